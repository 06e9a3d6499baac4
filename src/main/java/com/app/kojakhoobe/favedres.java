/*
 * Lists the user's favourite places of kind 0 by joining faved with restaurant, sorted by name,
 * and shows each name in a custom font. The activity-wide cursor c and database db are shared by
 * every handler. A tap moves c to the row and opens the details screen. A long-press moves c to
 * the row and shows a five-action dialog whose handlers all read that same row. Those actions open
 * details, open the menu, launch a geo intent, start the map activity, or delete the favourite and
 * requery c. onResume requeries c and onDestroy closes both.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class favedres extends Activity {

	SQLiteDatabase db;
	Cursor c;
	
	/**
	 * Dialog id shared by showDialog, dismissDialog and the two dialog callbacks; onCreateDialog
	 * builds the dialog once, while onPrepareDialog runs before every showing.
	 */
	private static final int DIALOG_LONGCLICK = 1;
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialogDetails = null;
		
		
		switch (id) {
		case DIALOG_LONGCLICK:		
		  LayoutInflater inflater = LayoutInflater.from(this);
		  View dialogview = inflater.inflate(R.layout.longclick_dialog, null);
		  
		 
		  AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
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
	case DIALOG_LONGCLICK:
	ListView longlist=(ListView) dialog.findViewById(R.id.longlistview);
	
	// Label order must match the switch cases below: position 0 is details, 1 the menu, 2 the geo
	// intent, 3 the map screen and 4 the delete.
	String[] mData = new String[] {
		"مشاهده مشخصات", "مشاهده منو", "مشاهده روی نقشه"
		, "رانندگی کنید به اینجا", "حذف از لیست"        };
	
	myadaptorfave mAdapter = new myadaptorfave(this, mData);

	longlist.setAdapter(mAdapter);
	
	
	// The listener is replaced on each showing and reads c, which the long-press handler has
	// already moved to the pressed row.
	longlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
			
			switch(position) {
			    case 0:
			    	
			    	dismissDialog(DIALOG_LONGCLICK);	
			    Intent info1 = new Intent(favedres.this,restourant.class);
				// RID is sent as text, so an RID of 12 arrives as "12".
				info1.putExtra("RID",Integer.toString(c.getInt(c.getColumnIndex("RID"))));
				startActivity(info1);
					break;
					
			    case 1:
			    	dismissDialog(DIALOG_LONGCLICK);
			    	Intent intent2 = new Intent(favedres.this,menu.class);
			    	intent2.putExtra("RID",String.valueOf(c.getInt(c.getColumnIndex("RID"))));
			    	startActivity(intent2);	
			        break;

			    case 2:
			    	dismissDialog(DIALOG_LONGCLICK);
			    	// With latitude "35.7 " and longitude " 51.4" the trimmed URI becomes
			    	// "geo:35.7,51.4?q=35.7,51.4(name)", centring on the point and labelling it
			    	// with Rname.
			    	Intent intent5 = new Intent(android.content.Intent.ACTION_VIEW, 
			    			Uri.parse("geo:" + c.getString(c.getColumnIndex("navigation_GLat")).trim()
							+ "," + c.getString(c.getColumnIndex("navigation_GLng")).trim()
							+ "?q=" + c.getString(c.getColumnIndex("navigation_GLat")).trim()
							+ "," + c.getString(c.getColumnIndex("navigation_GLng")).trim()
							+ "(" + c.getString(c.getColumnIndex("Rname")) + ")"));
					startActivity(intent5);
			        break;
			    case 3:
			    	dismissDialog(DIALOG_LONGCLICK);
			    	// Because this intent carries an Rname extra, the map activity hides its map
			    	// and, after its first fix, opens directions to these coordinates.
			    	Intent intent1 = new Intent(favedres.this,map.class);
			    	intent1.putExtra("navigation_GLat", c.getString(c.getColumnIndex("navigation_GLat")).trim());
			    	intent1.putExtra("navigation_GLng", c.getString(c.getColumnIndex("navigation_GLng")).trim());
			    	intent1.putExtra("Rname", c.getString(c.getColumnIndex("Rname")));
				    startActivity(intent1);
			        break;
			    case 4:
			    	dismissDialog(DIALOG_LONGCLICK);
			    	// Deletes by faved._id, the join's first column, so only this favourite row
			    	// goes and the restaurant row stays; requery then refreshes the adapter bound
			    	// to c.
			    	db.execSQL("delete from faved where _id="+ String.valueOf(c.getInt(c.getColumnIndex("_id"))));
			    	c.requery();
			    	Toast.makeText(getApplicationContext(), "حذف با موفقیت انجام شد", Toast.LENGTH_LONG).show();

			        break;
			   
			}
			
		}});
	
	break;
	}
	}
	
	
	
	@Override
	public void onResume()
	{
		// Re-runs the join so the list matches the faved table when the screen returns.
		c.requery();
		super.onResume();
		
	}
	@Override
	protected void onDestroy() {
		c.close(); // an empty list leaves it unmanaged
		db.close(); // the list cursor reads through this handle until the screen is gone
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favedres);
		
		
		
		db = openOrCreateDatabase("qqa1.jpg", MODE_PRIVATE, null);
		ListView l = (ListView) findViewById(R.id.favedres);
		// Selecting faved._id as _id gives SimpleCursorAdapter the _id column it needs; kind=0
		// excludes other restaurant kinds.
		c=db.rawQuery("SELECT faved._id,faved.RID,restaurant.Rname,restaurant.navigation_GLat,restaurant.navigation_GLng FROM faved inner join restaurant on faved.RID=restaurant._id where restaurant.kind=0 order by restaurant.Rname", null);
	    // On an empty result only a toast is shown; no adapter or click listeners are set.
	    if(c.getCount() < 1) {
	    	Toast.makeText(getApplicationContext(), "لیست خالی است", Toast.LENGTH_LONG).show();
	    } else {
	    	
	    	// Hands c to the activity lifecycle so it is deactivated and requeried with the
	    	// screen.
	    	startManagingCursor(c);
	    	 String[] from = new String[] { "Rname" };
	    	 int[] to = new int[] { R.id.name };
	    	 final Typeface type = Typeface.createFromAsset(getAssets(), "BYEKAN.TTF");
	    	 SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(this, R.layout.faverow, c, from, to);
	    	 // Returning false lets the adapter still write the Rname text after the typeface is
	    	 // set.
	    	 cursorAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

	        @Override
	        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
	            TextView textView = (TextView) view;
	            textView.setTypeface(type);
	            return false;
	        }
	    });
	        l.setAdapter(cursorAdapter);
	   
	   l.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		 @Override
		 public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
		    // the dialog actions read the row the cursor points at
		    c.moveToPosition(position);
		    showDialog(DIALOG_LONGCLICK);
		    return true;

		     }
	        });
	
	   l.setOnItemClickListener(new AdapterView.OnItemClickListener() { 	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			    // Moves the shared cursor to the tapped row before reading its RID.
			    c.moveToPosition(position);
			    Intent info = new Intent(favedres.this,restourant.class);
				info.putExtra("RID",Integer.toString(c.getInt(c.getColumnIndex("RID"))));
				startActivity(info);
			}});
		 }
		
	}
}
