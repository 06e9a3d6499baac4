/*
 * Shows the detail screen for one restaurant, whose id comes in the launching intent's "RID"
 * extra. onCreate opens the local database and runs one join query, which returns one row per
 * feature. That cursor fills the picture, the labels and the feature list, and onCreate wires
 * buttons for the map, directions, the menu, favorites and an SMS error report. The fields cc and
 * db are shared with the click listeners, so listeners read them long after onCreate returns.
 * onPause closes db and onResume reopens it, while cc is closed only in onDestroy. The report
 * dialog is built once in onCreateDialog, and its buttons are rebound in onPrepareDialog every
 * time it is shown.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class restourant extends Activity {
	/**
	 * Restaurant id from the intent; it is the parameter of every query here and the prefix of the
	 * report SMS.
	 */
	String RID;
	/**
	 * Joined restaurant/feature cursor, placed on its first row in onCreate and read later by the
	 * map listener.
	 */
	Cursor cc;
	SQLiteDatabase db;
	/**
	 * Id passed to showDialog and matched in onCreateDialog and onPrepareDialog.
	 */
	private static final int DIALOG_REPORT=1;
	SmsManager sms;
	ProgressDialog progressBar;
	Typeface type;
	
	@Override
	protected void onPause() {
		// The listeners read the db field when clicked, so after onResume reassigns it they use
		// the reopened handle.
		db.close();
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		// onResume also runs right after onCreate, when db is already open, so it reopens only a
		// closed handle, using the same file name as onCreate.
		if (!db.isOpen())
			db= openOrCreateDatabase("qqa1.jpg",MODE_PRIVATE,null);
		sms=SmsManager.getDefault();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		cc.close();
		super.onDestroy();
	}
	/**
	 * Opens the named asset, decodes it and closes the stream; a missing asset throws IOException,
	 * which onCreate catches to show the logo instead.
	 */
	private Bitmap getBitmapFromAsset(String strName) throws IOException
	{
	    AssetManager assetManager = getAssets();
	    InputStream istr = assetManager.open(strName);
	    Bitmap bitmap = BitmapFactory.decodeStream(istr);
	    istr.close();
	    return bitmap;
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialogDetails = null;

		// Only DIALOG_REPORT is handled; any other id returns null.
		switch (id) {
		case DIALOG_REPORT:
			LayoutInflater inflater = LayoutInflater.from(this);
			View dialogview = inflater.inflate(R.layout.report_dialog, null);
			AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
			dialogbuilder.setTitle("گزارش خطا");
			dialogbuilder.setView(dialogview);
			dialogDetails = dialogbuilder.create();
			dialogDetails.create(); // its views exist before onPrepareDialog looks them up
			break;
		}
		return dialogDetails;

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {

		case DIALOG_REPORT:
			Button reportsend = (Button) dialog
					.findViewById(R.id.report_send);
			Button reportcancel = (Button) dialog
					.findViewById(R.id.report_cancel);
			final EditText reporttxt = (EditText) dialog
					.findViewById(R.id.report_txt);
			sms = SmsManager.getDefault();
			reportsend.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					String phoneNo = "3000000000";
					// Message is RID, a fixed marker and the typed text joined by slashes, e.g.
					// RID "12" and text "abc" give "12/<marker>/abc".
					String message = RID+"/گزارش خرابی/"+reporttxt.getText().toString();
					// divideMessage splits long text into SMS-sized parts; no sent or delivery
					// intents are passed, so the toast follows without waiting for a result.
					sms.sendMultipartTextMessage(phoneNo, null, sms.divideMessage(message), null, null);
					Toast.makeText(getApplicationContext(),
							"گزارش با موفقیت ارسال شد", Toast.LENGTH_LONG)
							.show();
				}
			});
			reportcancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restourant);
		sms = SmsManager.getDefault();
		// Loaded once from assets and applied to the menu button and every label below.
		type=Typeface.createFromAsset(getAssets(),"BYEKAN.TTF");
		final ImageButton report = (ImageButton) findViewById(R.id.report);
		final ImageButton Maploc = (ImageButton) findViewById(R.id.maploc);
		final ImageButton Direction = (ImageButton) findViewById(R.id.direction);
		final Button Menu = (Button) findViewById(R.id.menu);
		Menu.setTypeface(type);
		final ImageButton faved = (ImageButton) findViewById(R.id.faved);
		final ImageButton addfaved = (ImageButton) findViewById(R.id.addfaved);
		
		Intent intent = getIntent();
		RID = intent.getStringExtra("RID");
		
		db = openOrCreateDatabase("qqa1.jpg", MODE_PRIVATE, null);
		cc = db.rawQuery(
				"SELECT * FROM  restaurant inner join CostType on restaurant.FK_IDCost=CostType._IDCost inner join RestaurantFeature on restaurant._id=RestaurantFeature.FK_RID inner join Feature on Feature._FeatureID=RestaurantFeature.FK_FeatureID where restaurant._id=?",
						new String[] { RID });
		// The column reads below all use the current row, so the cursor must be placed first.
		cc.moveToFirst();

		report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_REPORT);
			}
		});

		Bitmap img, imgscaled;
		// the frame drawable's height tells which scaled size fits it
		int height = BitmapFactory.decodeResource(getResources(),
				R.drawable.detail_kadr).getHeight();
		try {
			// Asset name is img_url with its first 18 characters dropped and spaces turned into
			// hyphens, e.g. a remainder "a b.jpg" becomes "a-b.jpg".
			img = getBitmapFromAsset(cc.getString(
					cc.getColumnIndex("img_url")).substring(18).replace(" ",
					"-"));
			// Each known frame height has its own target size, e.g. 314 gives 184x172; any other
			// height keeps the picture unscaled.
			if (height == 236) {
				imgscaled = Bitmap.createScaledBitmap(img, 138, 129, false);
			} else if (height == 314) {
				imgscaled = Bitmap.createScaledBitmap(img, 184, 172, false);
			} else if (height == 470) {
				imgscaled = Bitmap.createScaledBitmap(img, 275, 258, false);
			} else {
				imgscaled = img;
			}
			((ImageView) findViewById(R.id.imageView1)).setImageBitmap(imgscaled);
		} catch (IOException e) {
			// Same scaling applied to the bundled logo when the asset cannot be opened.
			img = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
			if (height == 236) {
				imgscaled = Bitmap.createScaledBitmap(img, 138, 129, false);
			} else if (height == 314) {
				imgscaled = Bitmap.createScaledBitmap(img, 184, 172, false);
			} else if (height == 470) {
				imgscaled = Bitmap.createScaledBitmap(img, 275, 258, false);
			} else {
				imgscaled = img;
			}
			((ImageView) findViewById(R.id.imageView1)).setImageBitmap(imgscaled);
		}
		
		//geo:38.899717,-77.036564?q=38.899717,-77.036564(Treasury)
		Maploc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds "geo:lat,lng?q=lat,lng(name)" from trimmed coordinates, e.g. lat "35.7",
				// lng "51.4", name "X" give "geo:35.7,51.4?q=35.7,51.4(X)".
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("" +
						"geo:"+cc.getString(cc.getColumnIndex("navigation_GLat")).trim()+","+cc.getString(cc.getColumnIndex("navigation_GLng")).trim()+
						"?q="+cc.getString(cc.getColumnIndex("navigation_GLat")).trim()+","+cc.getString(cc.getColumnIndex("navigation_GLng")).trim()+
						"(" + cc.getString(cc.getColumnIndex("Rname")) + ")"));
				startActivity(intent);
			}
		});

		// The menu button gets a listener only when the menu table has at least one row for this
		// RID; otherwise it just shows the disabled background.
		Cursor menuCursor = db.rawQuery("SELECT * FROM menu where RID=?", new String[] { RID });
		if (menuCursor.getCount() < 1) {
			Menu.setBackgroundResource(R.drawable.detail_menu_disable);
		} else {
			Menu.setBackgroundResource(R.drawable.detail_menu_selector);

			final Intent intent2 = new Intent(this, menu.class).putExtra("RID", RID);
			Menu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(intent2);
				}
			});
		}
		menuCursor.close();

		// run() is called directly, so this block executes synchronously on the calling thread
		// inside onCreate.
		new Runnable() {
			@Override
			public void run() {
				TextView Rname = (TextView) findViewById(R.id.Rname);
				Rname.setTypeface(type);
				
				TextView Kind = (TextView) findViewById(R.id.kind);
				Kind.setTypeface(type);
				
				TextView Tel = (TextView) findViewById(R.id.tel);
				Tel.setTypeface(type);
				
				TextView Cost = (TextView) findViewById(R.id.cost);
				Cost.setTypeface(type);
				
				TextView Feature = (TextView) findViewById(R.id.feature);
				Feature.setTypeface(type);
				
				TextView Parking = (TextView) findViewById(R.id.park);
				Parking.setTypeface(type);
				
				TextView Deliver = (TextView) findViewById(R.id.delivery);
				Deliver.setTypeface(type);
				
				TextView Address = (TextView) findViewById(R.id.address);
				Address.setTypeface(type);
				
				TextView Facility = (TextView) findViewById(R.id.facility);
				Facility.setTypeface(type);
				
				TextView Information = (TextView) findViewById(R.id.information);
				Information.setTypeface(type);
				
				TextView Sit = (TextView) findViewById(R.id.Sit);
				Sit.setTypeface(type);
				
				final TextView textview1 = (TextView) findViewById(R.id.textView1);
				final TextView textview2 = (TextView) findViewById(R.id.textView2);
				final TextView textview3 = (TextView) findViewById(R.id.textView3);
				final TextView textview4 = (TextView) findViewById(R.id.textView4);
				final TextView textview5 = (TextView) findViewById(R.id.textView5);
				final TextView textview6 = (TextView) findViewById(R.id.textView6);
				final TextView textview7 = (TextView) findViewById(R.id.textView7);
				final TextView textview8 = (TextView) findViewById(R.id.textView8);
				final TextView textview9 = (TextView) findViewById(R.id.textView9);
				textview1.setTypeface(type);
				textview2.setTypeface(type);
				textview3.setTypeface(type);
				textview4.setTypeface(type);
				textview5.setTypeface(type);
				textview6.setTypeface(type);
				textview7.setTypeface(type);
				textview8.setTypeface(type);
				textview9.setTypeface(type);
				
				
				Rname.setText(cc.getString(cc.getColumnIndex("Rname")));
				// A kind of 1 selects the coffee-shop label and any other number selects
				// restaurant; a non-numeric value throws NumberFormatException.
				if (Integer.parseInt(cc.getString(cc.getColumnIndex("kind"))) == 1) {
					Kind.setText("کافی شاپ");
				} else {
					Kind.setText("رستوران");
				}

				// Built once here, so the directions button passes the coordinates and name read
				// at creation time.
				final Intent intent = new Intent(restourant.this, map.class);
				intent.putExtra("navigation_GLat", cc.getString(cc.getColumnIndex("navigation_GLat")).trim());
				intent.putExtra("navigation_GLng", cc.getString(cc.getColumnIndex("navigation_GLng")).trim());
				intent.putExtra("Rname", cc.getString(cc.getColumnIndex("Rname")));

				Direction.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(intent);
					}
				});
				Tel.setText(cc.getString(cc.getColumnIndex("tel")).trim());
				Cost.setText(cc.getString(cc.getColumnIndex("CostComment")));
				
				// one joined row per feature
				cc.moveToFirst();
				// Appends each row's comment plus CRLF; the do-while reads the current row before
				// advancing, so it requires at least one row.
				String features = "";
				do {
					features = features.concat(cc.getString(cc.getColumnIndex("comment")) + "\r\n");
				} while (cc.moveToNext());
				Feature.setText(features);
				
				// The feature loop left the cursor past the last row, so it is rewound before
				// reading further restaurant columns.
				cc.moveToFirst();
				String parkid = Integer.toString(cc.getInt(cc.getColumnIndex("FK_ParkingID")));
				// parkid comes from getInt, so the concatenated value is always an integer
				// literal.
				Cursor parkCursor = db.rawQuery("SELECT comment FROM ParkingState where _ParkingID="+parkid, null);
				parkCursor.moveToFirst();
				Parking.setText(parkCursor.getString(parkCursor.getColumnIndex("comment")));
				parkCursor.close();
				
				String delive = cc.getString(cc.getColumnIndex("Delivery"));
				// Only the exact string "0" means no delivery; any other value, including null,
				// shows the "has" label.
				if("0".equals(delive)){
					Deliver.setText("ندارد");
				}
				else{
					Deliver.setText("دارد");
				}
				Address.setText(cc.getString(cc.getColumnIndex("address")));
				// Facilities come from a separate query, one row per facility, joined into text
				// the same way as features.
				Cursor cursor = db
						.rawQuery(
								"select comment from restaurant inner join RestaurantFacility on RestaurantFacility.FK_RID=restaurant._id inner join Facility on Facility._FacilityID=RestaurantFacility.FK_FacilityID where restaurant._id=?",
										new String[] { RID });
				cursor.moveToFirst();
				String Facility1 = "";
				do {
					Facility1 = Facility1.concat(cursor
							.getString(cursor.getColumnIndex("comment")) + "\r\n");
				} while (cursor.moveToNext());
				Facility.setText(Facility1);
				cursor.close();

				// information is stored as HTML; fromHtml plus toString leaves plain text without
				// markup.
				String Information1 = Html.fromHtml(cc.getString(cc.getColumnIndex("information"))).toString();
				Information.setText(Information1);
				// A capacity value of 0 shows the "has" label; any other value shows "has not".
				if (cc.getInt(cc.getColumnIndex("CapacityStateValue")) == 0) {
					Sit.setText("دارد");
				} else {
					Sit.setText("ندارد");
				}

				// If a favorite row exists for this RID, the filled icon replaces the add icon.
				Cursor c = db.rawQuery("select * from faved where RID=?", new String[] { RID });
	    		if(c.getCount()>0)
	    		{
	    			addfaved.setVisibility(View.GONE);
	    			faved.setVisibility(View.VISIBLE);
	    		}
	    		c.close();
	    		addfaved.setOnClickListener(new OnClickListener() {
	    			@Override
	    			public void onClick(View v) {
	    				// Inserts one row and swaps the icons; the remove listener deletes every
	    				// row for this RID, so duplicates are cleared together.
	    				db.execSQL("insert into faved (RID) values (?);", new Object[] { RID });
	    				v.setVisibility(View.GONE);
	    				faved.setVisibility(View.VISIBLE);
	    			}
	    		});
	    		faved.setOnClickListener(new OnClickListener() {
	    			@Override
	    			public void onClick(View v) {
	    				db.execSQL("delete from faved where (RID=?);", new Object[] { RID });
	    				v.setVisibility(View.GONE);
	    				addfaved.setVisibility(View.VISIBLE);
	    			}
	    		});

			}
		}.run();

	}
}
