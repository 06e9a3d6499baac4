/*
 * Builds the app's home screen. On creation it opens the database file "qqa1.jpg", makes sure a
 * faved table exists, and reads IsActive and url from the first row of kojakhoobeapp. If IsActive
 * is 0, a dialog either sets it to 1 and sends an SMS, or closes the screen. If url is not "0", a
 * second dialog offers to open that address. Each image button then starts one other activity.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.Toast;

public class MainActivity extends Activity {

	
	/**
	 * Closed at the end of the startup query, so the activation listener reopens it before
	 * writing.
	 */
	SQLiteDatabase db;
	SmsManager sms;
	@Override
	protected void onResume() {
		super.onResume();
		// Fetched again on every resume as well as in onCreate, so the activation listener always
		// finds it set.
		sms = SmsManager.getDefault();
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sms = SmsManager.getDefault();
		
		// The helper is opened and closed before the raw open below. The query that follows relies
		// on kojakhoobeapp already existing in that file, since it is not created here.
		sqlite ddb = new sqlite(this);
		ddb.open();
		ddb.close();
		db = openOrCreateDatabase("qqa1.jpg", Context.MODE_PRIVATE, null);
		// "if not exists" makes this safe to run on every launch without touching existing faved
		// rows.
		db.execSQL("Create Table if not exists faved (_id INTEGER PRIMARY KEY autoincrement, RID int);");
		
		Cursor c1 = db.rawQuery("SELECT * FROM kojakhoobeapp", null);
		// Only the first row is read. If the table is empty, moveToFirst returns false and the
		// getInt below fails.
		c1.moveToFirst();
		int active = c1.getInt(c1.getColumnIndex("IsActive"));
		// A url of "0" means no newer version is offered.
		final String url = c1.getString(c1.getColumnIndex("url"));
		c1.close();
		db.close();
		// Both dialogs can show on one launch. The update dialog is shown last, so it appears on
		// top of the activation one.
		if(active == 0)
		{

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// The user cannot dismiss this dialog and must either activate or leave.
		dialog.setCancelable(false);
		dialog.setMessage("برای استفاده از نرم افزار ابتدا باید آن را فعال کنید. فعال سازی این نرم افزار از طریق پیامک صورت می گیرد");
		// Positive Answer
		dialog.setPositiveButton("فعال سازی" ,
				new DialogInterface.OnClickListener() {

				 public void onClick(DialogInterface dialog, int id) {
						db = openOrCreateDatabase("qqa1.jpg", Context.MODE_PRIVATE, null);
						// The flag is written before the SMS is sent, and only for _id=1, while
						// the startup read took whichever row came first.
						db.execSQL("update kojakhoobeapp set IsActive=1 where _id=1");
						db.close();
							String phoneNo = "5550100";
							String message =  "نرم افزار آندروید";

							// No sent or delivery intents are passed, so the success toast appears
							// whatever happens to the message.
							sms.sendTextMessage(phoneNo, null, message, null,
									null);
							Toast.makeText(getApplicationContext(),
									"نرم افزار با موفقیت فعال شد", Toast.LENGTH_LONG)
									.show();
		
							   }
							  });

						// Negative Answer
		dialog.setNegativeButton("انصراف",
								new DialogInterface.OnClickListener() {
									// Declining activation finishes the home screen.
									@Override
									public void onClick(DialogInterface dialog,
											int id) {

										// finish activity
										MainActivity.this.finish();
									}
								});
		
		// Show
		dialog.show();
		}
		
		if(!url.equals("0"))
		{

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(false);
		dialog.setMessage("نسخه جدید این نرم افزار تولید شده است برای رفتن به صفحه دانلود  بر روی دکمه زیر کلیک کنید");
		// Positive Answer
		
		dialog.setPositiveButton("ورود به صفحه دانلود" ,
				new DialogInterface.OnClickListener() {

				 public void onClick(DialogInterface dialog, int id) {
					 
					 // The stored url is parsed exactly as read from the database.
					 Intent intent1 = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
					 startActivity(intent1);
								   }
								  });
		// This replaces the earlier setCancelable(false), so the back key can dismiss the update
		// dialog.
		dialog.setCancelable(true);
		// Negative Answer
dialog.setNegativeButton("انصراف",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {

								dialog.dismiss();
							}
						});

// Show
dialog.show();
		}
		
	ImageButton Update = (ImageButton) findViewById(R.id.update);
	Update.setOnClickListener(new OnClickListener() {
	
		@Override
		public void onClick(View v) {
			
			// Update.class names the Update activity class, not the local button of the same name,
			// because a class literal takes a type.
			startActivity(new Intent(MainActivity.this, Update.class));
		}
	});
		
		ImageButton lbtn = (ImageButton) findViewById(R.id.lbtn);
		lbtn.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(MainActivity.this, all.class));
			}
		});
		ImageButton About = (ImageButton) findViewById(R.id.ImageButton06);
		About.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(MainActivity.this, about_us.class));
			}
		});
		ImageButton mbtn = (ImageButton) findViewById(R.id.mbtn);
		mbtn.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(MainActivity.this, map.class));
			}
		});
		ImageButton fave = (ImageButton) findViewById(R.id.fave);
		fave.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(MainActivity.this, allfaved.class));
			}
		});
		
		ImageButton Search = (ImageButton) findViewById(R.id.btsearch);
		Search.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(MainActivity.this, adsearchall.class));
			}
		});
		ImageButton Randomres = (ImageButton) findViewById(R.id.resrand);
		Randomres.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each button starts its target with a bare intent, carrying no extras.
				Intent info = new Intent(MainActivity.this, kojakhooberand.class);
				startActivity(info);
			}
		});
		ImageButton Advert = (ImageButton) findViewById(R.id.coffrand);
		Advert.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent info = new Intent(MainActivity.this, tbkojakhoobe.class);
				startActivity(info);
			}
		});
	}

}
