/*
 * Shows when the local data was last updated, gathers the newest row ids of five tables, and
 * starts a LongOperation with them when the update button is tapped. All database reads happen
 * once in onCreate, and the database is closed before the listener is set. The click handler
 * therefore works only from the final strings it captured. Without an active connection it shows a
 * blocking notice instead of starting the task.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class Update extends Activity {
	SQLiteDatabase db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		Typeface type = Typeface.createFromAsset(getAssets(), "BYEKAN.TTF");
		TextView text = (TextView) findViewById(R.id.update_text);
		text.setTypeface(type);

		TextView date = (TextView) findViewById(R.id.update_date);
		date.setTypeface(type);

		TextView text1 = (TextView) findViewById(R.id.update_desc);
		text1.setTypeface(type);

		TextView text2 = (TextView) findViewById(R.id.update_link);
		text2.setTypeface(type);

		db = openOrCreateDatabase("qqa1.jpg", SQLiteDatabase.OPEN_READWRITE,
				null);
		Cursor textdate = db
				.rawQuery(
						"select Dateshamsi from kojakhoobeapp where _id=1",
						null);
		// The result of moveToFirst is not checked. If kojakhoobeapp has no row with _id 1, the
		// getString that follows throws because the cursor has no current row.
		textdate.moveToFirst();
		String datetext = textdate.getString(textdate
				.getColumnIndex("Dateshamsi"));
		// Dots become slashes for display only, so a stored value a.b.c shows as a/b/c. The raw
		// Date column read below is what goes to the update task.
		datetext = datetext.replace(".", "/");
		date.setText(datetext);
		textdate.close();

		// max(_id) over an empty table still yields one row holding NULL, so moveToFirst succeeds
		// and getString returns null.
		Cursor restaurantCursor = db.rawQuery(
				"select max(_id) as a from restaurant", null);
		restaurantCursor.moveToFirst();
		final String restaurantId = restaurantCursor
				.getString(restaurantCursor.getColumnIndex("a"));
		restaurantCursor.close();

		Cursor dateCursor = db
				.rawQuery(
						"select Date from kojakhoobeapp where _id=1",
						null);
		dateCursor.moveToFirst();
		final String recordDate = dateCursor.getString(dateCursor
				.getColumnIndex("Date"));
		dateCursor.close();

		Cursor menuCursor = db.rawQuery(
				"select max(_id) as d from menu", null);
		menuCursor.moveToFirst();
		final String menuId = menuCursor.getString(menuCursor
				.getColumnIndex("d"));
		menuCursor.close();
		
		Cursor typeCursor = db.rawQuery(
				"select max(_id) as e from RestaurantTypeList",null);
		typeCursor.moveToFirst();
		final String typeId = typeCursor.getString(typeCursor.getColumnIndex("e"));
		typeCursor.close();
		
		Cursor featureCursor = db.rawQuery(
				"select max(_id) as f from RestaurantFeature", null);
		featureCursor.moveToFirst();
		final String featureId = featureCursor.getString(featureCursor.getColumnIndex("f"));
		featureCursor.close();
		
		Cursor facilityCursor = db.rawQuery("select max(_id) as g from RestaurantFacility", null);
		facilityCursor.moveToFirst();
		final String facilityId = facilityCursor.getString(facilityCursor.getColumnIndex("g"));
		facilityCursor.close();
		// Closing here works because every value the click handler needs is already held in a
		// final local and every cursor is closed.
		db.close();

		ImageButton btn = (ImageButton) findViewById(R.id.update_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
				// getActiveNetworkInfo returns null when no network is up, so the null check has
				// to come before isConnected.
				if (activeNetwork != null && activeNetwork.isConnected()) {
					// The seven strings go as varargs in this fixed order, with a constant key
					// second, so reordering them changes which value sits at each index the task
					// receives.
					new LongOperation(Update.this).execute(
							restaurantId, "YOUR_UPDATE_KEY",
							recordDate, menuId, typeId, featureId, facilityId);
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							Update.this);
					// Back and outside taps do not close the dialog; only OK does. Its empty
					// listener relies on the dialog dismissing itself after a button click.
					dialog.setCancelable(false);
					dialog.setMessage("\u0628\u0631\u0627\u06cc \u0622\u067e\u062f\u06cc\u062a \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0627\u0628\u062a\u062f\u0627 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0634\u0648\u06cc\u062f");
					dialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
								}

							});

					AlertDialog alert = dialog.create();
					alert.show();
				}

			}

		});
	}
}
