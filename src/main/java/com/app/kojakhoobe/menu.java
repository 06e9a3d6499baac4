/*
 * Lists the menu entries stored for one place. It reads the place id from the RID intent extra,
 * selects the matching names from the menu table of the local qqa1.jpg database, and shows them in
 * listmenu with the BYEKAN font.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/** The food menu of the place whose id comes as extra RID. */
public class menu extends Activity {
	SQLiteDatabase db;
	Cursor c;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		String RID = getIntent().getStringExtra("RID");
		db = openOrCreateDatabase("qqa1.jpg", MODE_PRIVATE, null);
		c = db.rawQuery("SELECT _id,name FROM menu where RID=?", new String[] { RID });
		// Hands the cursor to the activity, which deactivates, requeries and closes it with the
		// lifecycle; the database is closed separately in onDestroy.
		startManagingCursor(c);
		final Typeface type = Typeface.createFromAsset(getAssets(), "BYEKAN.TTF");
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.menu_row, c,
				new String[] { "name" }, new int[] { R.id.menu_name });
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
				((TextView) view).setTypeface(type);
				// Returning false leaves the text binding to the adapter, so this hook only
				// changes the font.
				return false;
			}
		});
		((ListView) findViewById(R.id.listmenu)).setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
