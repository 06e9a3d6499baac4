/*
 * Shows restaurants of kind 0 from a local SQLite database, sorted by name, in a list with a
 * custom typeface. A tap opens the restaurant screen, and a long press opens a dialog with five
 * actions. Both handlers first move the shared restaurantCursor to the touched row, and every
 * action then reads that row. A search intent is instead forwarded to the results screen and the
 * activity finishes without opening the database. A custom menu is toggled by the Menu key and
 * hidden on touch, pause, resume and list taps.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class reslist extends Activity implements CustomMenu.OnMenuItemSelectedListener {
	/**
	 * Backs the list adapter and is also the row source for every click and dialog action, so its
	 * position must be set before any action reads _id, Rname or the coordinates.
	 */
	Cursor restaurantCursor;
	SQLiteDatabase db ;
	/**
	 * Ids given to the two custom menu items; MenuItemSelectedEvent dispatches on caption, not on
	 * these ids.
	 */
	public static final int MENU_ITEM_1 = 1;
    public static final int MENU_ITEM_2 = 2;
	private static final int DIALOG_LONGCLICK      = 1;
	private CustomMenu       mMenu;
	/**
	 * Builds the dialog layout only; the action list and its click handling are attached in
	 * onPrepareDialog. Any id other than DIALOG_LONGCLICK returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	 AlertDialog dialogDetails = null;
     AlertDialog.Builder dialogbuilder = null;
     LayoutInflater inflater = null;
     View dialogview = null;
     switch (id)
     {
     case DIALOG_LONGCLICK:
         inflater = LayoutInflater.from(this);
         dialogview = inflater.inflate(R.layout.longclick_dialog, null);
         dialogbuilder = new AlertDialog.Builder(this);
         dialogbuilder.setView(dialogview);
         dialogDetails = dialogbuilder.create();
         dialogDetails.create(); // its views exist before onPrepareDialog looks them up
         break;
     }
     
     return dialogDetails;
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id)
        {
        case DIALOG_LONGCLICK:
        	ListView longlist =(ListView)dialog.findViewById(R.id.longlistview);
       
			// The index of each label is the position handled by the switch below, so reordering
			// labels requires reordering the cases.
			String[] mData = { 
								"مشاهده مشخصات",
								"مشاهده منو",
								"مشاهده روی نقشه",
								"رانندگی کنید به اینجا",
								"افزودن به جاهای خوب"
				 				 };
			myadaptor mAdapter = new myadaptor(this,mData);
			longlist.setAdapter(mAdapter);
			longlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long rowId) {
					// Every case dismisses the dialog first, then acts on the current cursor row.
					switch (position){
					// Adds to faved only when no row with this RID exists, so a second add shows
					// the other toast instead of inserting a duplicate. For _id 12 the lookup is
					// "select * from faved where RID=12".
					case 4: dismissDialog(DIALOG_LONGCLICK);Cursor exist = db.rawQuery("select * from faved where RID="+String.valueOf(restaurantCursor.getInt(restaurantCursor.getColumnIndex("_id"))),null);
					if(exist.getCount()>0){Toast.makeText(getApplicationContext(), "قبلا به علاقه مندی ها اظافه شده است", Toast.LENGTH_LONG).show();}
					else{db.execSQL("insert into faved (RID) values ("+String.valueOf(restaurantCursor.getInt(restaurantCursor.getColumnIndex("_id")))+");");
						Toast.makeText(getApplicationContext(), "به علاقه مندی ها اضافه شد", Toast.LENGTH_LONG).show();

					}
					// Closed on both branches, after the count has been used.
					exist.close();
							break;
					case 2: dismissDialog(DIALOG_LONGCLICK);
				// Builds a geo URI from trimmed coordinates with the name as the label; lat "35.7
				// ", lng "51.4" and name X give geo:35.7,51.4?q=35.7,51.4(X), opened by any app
				// that handles ACTION_VIEW for it.
				Intent intent2=new Intent(Intent.ACTION_VIEW,Uri.parse("geo:"+restaurantCursor.getString((restaurantCursor.getColumnIndex("navigation_GLat"))).trim()+","+restaurantCursor.getString((restaurantCursor.getColumnIndex("navigation_GLng"))).trim()+"?q="+restaurantCursor.getString((restaurantCursor.getColumnIndex("navigation_GLat"))).trim()+","+restaurantCursor.getString((restaurantCursor.getColumnIndex("navigation_GLng"))).trim()+"("+restaurantCursor.getString(restaurantCursor.getColumnIndex("Rname"))+")"));
					startActivity(intent2);
					break;
					case 1:dismissDialog(DIALOG_LONGCLICK);  
					Intent intent=new Intent(reslist.this,menu.class);
					// The menu screen receives RID as a string, like the restaurant screen.
					intent.putExtra("RID",String.valueOf(restaurantCursor.getInt(restaurantCursor.getColumnIndex("_id"))));
					startActivity(intent);
					break;
					case 0: dismissDialog(DIALOG_LONGCLICK); 
					Intent info = new Intent(reslist.this,restourant.class);   
                 	info.putExtra("RID",Integer.toString(restaurantCursor.getInt(restaurantCursor.getColumnIndex("_id"))));            		
                     startActivity(info);
					break;
					
					case 3: dismissDialog(DIALOG_LONGCLICK);
					// Unlike case 2, this passes latitude, longitude and name as separate extras
					// to the in-app map screen.
					Intent intent1=new Intent(reslist.this,map.class);   
                 	intent1.putExtra("navigation_GLat", restaurantCursor.getString((restaurantCursor.getColumnIndex("navigation_GLat"))).trim());
                 	intent1.putExtra("navigation_GLng", restaurantCursor.getString((restaurantCursor.getColumnIndex("navigation_GLng"))).trim());
                 	intent1.putExtra("Rname", restaurantCursor.getString(restaurantCursor.getColumnIndex("Rname")));
                    startActivity(intent1);
					break;
					}

					
				}
			}) ;
		
	}

}
	@Override
	public void onResume() {
		if ( mMenu.isShowing() )
			mMenu.hide();
		// Re-runs the list query so changes made on other screens appear when returning.
		restaurantCursor.requery();
		
		super.onResume();
		
	}
	@Override
	public void onPause() {
	if ( mMenu.isShowing() )
			mMenu.hide();
			super.onPause();
			
		}
	@Override
	protected void onDestroy() {
		if (db != null) // a search hands on without opening it
			db.close(); // the list cursor reads through this handle until the screen is gone
		super.onDestroy();
	}
	
	 /**
	  * The custom menu is built before the search check, so onResume and onPause can hide it on
	  * both paths.
	  */
	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.reslist);
	     mMenu = new CustomMenu(this, this, getLayoutInflater());
	     mMenu.setHideOnSelect(true);
	     mMenu.setItemsPerLineInPortraitOrientation(2);
	     mMenu.setItemsPerLineInLandscapeOrientation(2);
	     loadMenuItems();
	    final ListView l =(ListView)findViewById(R.id.listView1);
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Intent send = new Intent(this,searchresualt.class);
            send.putExtra("query1", query);
            // kind "0" matches the kind=0 filter used by this list.
            send.putExtra("kind", "0");
            startActivity(send);
            finish();
        } else{
             // Opens the database file by this name in read-write mode; the favorites insert needs
             // write access.
             db = openOrCreateDatabase ("qqa1.jpg",SQLiteDatabase.OPEN_READWRITE ,null);
              // SimpleCursorAdapter requires the _id column; only Rname is displayed, while the
              // coordinates are selected for the dialog actions.
              restaurantCursor = db.rawQuery ("SELECT _id,Rname,navigation_GLat,navigation_GLng FROM restaurant where kind=0 order by Rname",null);
             // Lets the activity deactivate and requery the cursor along with its own lifecycle.
             startManagingCursor(restaurantCursor);
             String[] from = new String[] {"Rname"};
            int[] to = new int[] {R.id.name}; 
            // Loaded once and shared by every row view the binder touches.
            final Typeface type = Typeface.createFromAsset(getAssets(),"BYEKAN.TTF");
             SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(this,R.layout.row1,restaurantCursor,from, to);        
             cursorAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder(){
            	 // Only sets the typeface; returning false makes the adapter still bind the Rname
            	 // text itself.
            	 public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                     TextView tv = (TextView) view;
                     tv.setTypeface(type);
          		return false;
            }});
             l.setAdapter(cursorAdapter);
             l.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				        
				 public boolean onItemLongClick(AdapterView<?> parent, View view,
		                                 int position, long rowId) {
		        	 // the dialog actions read the current cursor row
		        	 restaurantCursor.moveToPosition(position);
		        	 showDialog(DIALOG_LONGCLICK);
		        	 // Returning true consumes the long press so the plain click listener does not
		        	 // also fire.
		        	 return true;
		        	}});
			   l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				 
		public void onItemClick(AdapterView<?> parent, View view,
		                                 int position, long rowId) {
		        	 // While the menu is open, a tap only closes it and does not open the
		        	 // restaurant.
		        	 if ( mMenu.isShowing() )
		 				mMenu.hide();
		        	 else{
		        				restaurantCursor.moveToPosition(position);
		        				Intent info = new Intent(reslist.this,restourant.class);   
		                		info.putExtra("RID",Integer.toString(restaurantCursor.getInt(restaurantCursor.getColumnIndex("_id"))));
		                		
		                        startActivity(info);
		  
		        	 }
		        }});}
			}

	 @Override
	    public boolean onTouchEvent( MotionEvent e )
	    {
	        // A touch not consumed by a child view closes the menu before normal handling.
	        if ( mMenu.isShowing() )
	            mMenu.hide();

	        return super.onTouchEvent( e );
	    }
	 /**
	  * The Menu key toggles the custom menu and is consumed; all other keys go to the default
	  * handling.
	  */
	 public boolean onKeyDown( int keyCode, KeyEvent msg )
	    {
	        boolean result = true;

	        if ( keyCode == KeyEvent.KEYCODE_MENU)
	            doMenu();
	        else
	            result = super.onKeyDown( keyCode, msg );

	        return result;
	    }
	   
	    
	    
	    /**
	     * Builds the two items, search first and quick search second; they are installed only
	     * while the menu is hidden, and any failure is shown in an alert carrying the exception
	     * message.
	     */
	    private void loadMenuItems()
	    {
	        /* Load the menu items into the custom menu */
	        ArrayList<CustomMenuItem> menuItems = new ArrayList<CustomMenuItem>();
	        CustomMenuItem cmi = new CustomMenuItem();

	        cmi.setCaption( "adsearch" );
	        cmi.setImageResourceId( R.drawable.icon2 );
	        cmi.setId( MENU_ITEM_1 );
	        
	        menuItems.add( cmi );
 
	        cmi = new CustomMenuItem();
	        cmi.setCaption( "qsearch" );
	        cmi.setImageResourceId( R.drawable.icon1 );
	        cmi.setId( MENU_ITEM_2 );

	        menuItems.add( cmi );
	        
	        if ( !mMenu.isShowing() )
	        {
	            try
	            {
	                mMenu.setMenuItems( menuItems );
	            }
	            catch ( Exception e )
	            {
	                AlertDialog.Builder alert = new AlertDialog.Builder( this );

	                alert.setTitle( "Egads!" );
	                alert.setMessage( e.getMessage() );
	                alert.show();
	            }
	        }
	    }

	    /**
	     * Shows the menu anchored to the list view, or hides it if already open.
	     */
	    private void doMenu()
	    {
	        if ( mMenu.isShowing() )
	            mMenu.hide();
	        else
	        {
	            mMenu.show( findViewById( R.id.listView1) );
	        }
	    }

		/**
		 * Quick search opens the system search UI, whose query comes back as an ACTION_SEARCH
		 * intent handled in onCreate; the other caption starts the advanced search screen.
		 */
		public void MenuItemSelectedEvent(CustomMenuItem selection) {
			
	        String caption = selection.getCaption();
	         
	         if ( caption == "qsearch" ){
	        
	        	onSearchRequested();
	        	 if ( mMenu.isShowing() )
		        		mMenu.hide();
	         }
	         else if ( caption == "adsearch"){
	        	 Intent i = new Intent(this,adsearchall.class);
	 			startActivity(i);
	         }
		}
	}
