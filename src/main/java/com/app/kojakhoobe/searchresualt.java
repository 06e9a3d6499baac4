/*
 * Lists the restaurants whose kind equals the "kind" extra and whose name contains the "query1"
 * extra, sorted by name, and opens the restourant screen for the row the user taps. The cursor
 * lives as long as the screen: onResume requeries it and onDestroy closes the database it reads
 * through.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.content.Context;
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

public class searchresualt extends Activity 
{

	SQLiteDatabase db;String query,kind;Cursor cc;
	 @Override
	 public void onResume()
	 {  
	    	// cc is set in onCreate, which runs before the first onResume, and requerying
	    	// refreshes the rows each time the screen returns.
	    	cc.requery();
			super.onResume();
	 }
	 @Override
	 protected void onDestroy()
	 {
		db.close(); // the results cursor reads through this handle until the screen is gone
		super.onDestroy();
	 }
	 @Override
	 public void onCreate( Bundle savedInstanceState )
	 {
	       super.onCreate( savedInstanceState );
	       setContentView(R.layout.sresualt);
	 
	       Intent intent=getIntent();
	       query=intent.getStringExtra("query1");
	       kind=intent.getStringExtra("kind");
		   ListView l=(ListView)findViewById(R.id.listView3);
		   ArrayList<String> ss=new ArrayList<String>();
		   db=this.openOrCreateDatabase("qqa1.jpg", Context.MODE_PRIVATE, null);
		   // the kind and the search text are passed as bound arguments
		   cc=db.rawQuery("SELECT _id,Rname FROM restaurant where kind=? and Rname LIKE '%' || ? || '%' order by Rname",new String[]{String.valueOf(kind),String.valueOf(query)});
		   // The activity deactivates and requeries this cursor along with its own lifecycle, and
		   // nothing here closes it directly.
		   startManagingCursor(cc);
		   final Typeface type = Typeface.createFromAsset(getAssets(), "BYEKAN.TTF");
		   
		   if(cc.getCount()>0)
			{    
			   String[] from = {"Rname"};int[] to = {R.id.name};
			   SimpleCursorAdapter cursorAdapter =new SimpleCursorAdapter(this,R.layout.row1,cc,from,to);
			   cursorAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() 
			   {
		            // Returning false after setting the font leaves the adapter to put the Rname
		            // text into the view itself.
		            public boolean setViewValue(View view, Cursor cursor, int columnIndex) 
		            {
		                TextView textView = (TextView) view;
		                textView.setTypeface(type);
		                return false;
		            }
		        });
			   l.setAdapter(cursorAdapter);
			   
			   l.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			     {
				        public void onItemClick(AdapterView<?> l,View v, int position, long id)
				        {
				        	Intent info = new Intent(searchresualt.this,restourant.class);
				        	// The adapter is built directly on cc, so the list position equals the
				        	// cursor row, and moving there selects the tapped restaurant. Its _id
				        	// is sent as a string under "RID".
				        	cc.moveToPosition(position);
							   info.putExtra("RID",Integer.toString(cc.getInt(cc.getColumnIndex("_id"))));
							   startActivity(info);
				        }
			     });
			}
		   else
			{	 
			// When there are no rows, a single message row is shown through a plain adapter and no
			// click listener is set, so tapping it does nothing.
			ss.add(0,"نتیجه ای یافت نشد");
		    ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.row1,R.id.name ,ss);
			l.setAdapter(adapter);
			}
	 }
}
