/*
 * Runs the SQL passed in the Query extra and lists each result row's Rname, or a single not-found
 * line when nothing matches. Tapping a row opens restourant with that row's _id as the RID extra.
 * The query must return _id and Rname, since the cursor adapter and the click handler read both.
 * The database stays open for the activity's life and is closed in onDestroy.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ads_result extends Activity {
	/**
	 * Kept as a field so the click handler can move it to the tapped row.
	 */
	Cursor c;
	SQLiteDatabase db;
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adsearch_result);

		final String Query = getIntent().getStringExtra("Query");

		db = openOrCreateDatabase("qqa1.jpg",
				SQLiteDatabase.OPEN_READWRITE, null);

		ListView l = (ListView) findViewById(R.id.ads_result);
		c =  db
				.rawQuery(Query, null);

		// On an empty result the cursor is closed at once. A one-item ArrayAdapter shows the
		// message in the same row layout, and with no click listener, tapping it does nothing.
		if (c.getCount() < 1) {
			ArrayList<String> ss = new ArrayList<String>();
			ss.add("\u0646\u062a\u06cc\u062c\u0647 \u0627\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f");

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ads_result.this,
					R.layout.row1, R.id.name, ss);
			l.setAdapter(adapter);
			c.close();
		} else {
			// The activity now manages the cursor through its lifecycle, so it is not closed here.
			startManagingCursor(c);
			String[] from = { "Rname" };
			int[] to = { R.id.name };

			final Typeface type = Typeface.createFromAsset(getAssets(),
					"BYEKAN.TTF");

			SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(
					this, R.layout.row1, c, from, to);
			cursorAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, final Cursor cursor,
						int columnIndex) {
					TextView textView = (TextView) view;
					textView.setTypeface(type);
					// Returning false lets the adapter still do its default binding: the font is
					// set here and the Rname text comes from the adapter.
					return false;
				}
			});

			l.setAdapter(cursorAdapter);
			l.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent info = new Intent(ads_result.this,
							restourant.class);
					// the adapter leaves the cursor on the last bound row
					c.moveToPosition(position);
					info.putExtra("RID", Integer.toString(c.getInt(c.getColumnIndex("_id"))));

					startActivity(info);

				}
			});
		}
	};

	@Override
	protected void onDestroy() {
		db.close(); // the results cursor reads through this handle until the screen is gone
		super.onDestroy();
	}
}
