/*
 * Background update task. doInBackground fetches a response through CallSoap, splits it into SQL
 * statements and runs them on the app's private database. onPostExecute reports success or failure
 * on the UI thread, reads the url column of row _id 1, and offers to open that address unless it
 * is "0". params must be seven strings in the order ResID, Key, LastDate, MenuID, RTID, RFID,
 * RFAID, with indexes 0 and 3 to 6 parsable as ints.
 */
package com.app.kojakhoobe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

class LongOperation extends AsyncTask<String, Void, String> {
	SQLiteDatabase db;
	private final Context mContext;

	public LongOperation(Context context) {
		mContext = context;
	}

	ProgressDialog progressDialog;
	private String resp;

	@Override
	protected String doInBackground(String... params) {
		CallSoap cs = new CallSoap();
		String[] statements;
		// A number parse failure, a null response or a database error all lead to the catch, which
		// makes the result null.
		try {
			resp = cs.Call(Integer.parseInt(params[0]),
					params[1], params[2],
					Integer.parseInt(params[3]),
					Integer.parseInt(params[4]),
					Integer.parseInt(params[5]),
					Integer.parseInt(params[6]));
			// The response is a list of SQL statements separated by "/n/t"
			statements = resp.split("/n/t");
			// The split separator is the literal characters slash n slash t, which have no special
			// meaning as a regex. The loop runs every element except the last one the split
			// produces.
			db = mContext.openOrCreateDatabase("qqa1.jpg", Context.MODE_PRIVATE, null);
			for (int i = 0; i < statements.length - 1; i++)
				try {
					// Constraint violations are skipped so the remaining statements still run.
					// Other SQL errors end the loop through the outer catch.
					db.execSQL(statements[i]);
				} catch (SQLiteConstraintException ex) {
				}
			db.close();
	
		} catch (Exception err) {
			if (db != null)
				db.close();
			resp = null;
		}
		return resp;
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog was created in onPreExecute. A null result picks the failure message and any
		// other result picks the success message.
		progressDialog.dismiss();
		Toast.makeText(mContext, result == null ? "بروزرسانی انجام نشد" : "بروزرسانی با موفقیت انجام شد",
				Toast.LENGTH_LONG).show();

		// The url row is read whether or not the update succeeded.
		db = mContext.openOrCreateDatabase("qqa1.jpg", Context.MODE_PRIVATE, null);
		Cursor urlCursor = db.rawQuery("select url from kojakhoobeapp where _id=1", null);
		urlCursor.moveToFirst();
		final String url = urlCursor.getString(urlCursor.getColumnIndex("url"));
		urlCursor.close();
		db.close();
		// "0" means there is no newer version to offer.
		if (!url.equals("0")) {

			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setCancelable(false);
			dialog.setMessage("نسخه جدید این نرم افزار تولید شده است برای رفتن به صفحه دانلود  بر روی دکمه زیر کلید کنید");
			dialog.setPositiveButton("ورود به صفحه دانلود",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Opens the stored address with ACTION_VIEW, usually in a browser.
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							mContext.startActivity(intent);
						}
					});
			// This later call wins, so the dialog can be cancelled.
			dialog.setCancelable(true);
			dialog.setNegativeButton("انصراف",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			dialog.show();
		}

	}

	@Override
	protected void onPreExecute() {
		// An indeterminate progress dialog covers the background work and is dismissed in
		// onPostExecute.
		progressDialog = ProgressDialog.show(mContext, "در حال بروزرسانی نرم افزار",
				"لطفا کمی صبر کنید...", true);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	}
}
