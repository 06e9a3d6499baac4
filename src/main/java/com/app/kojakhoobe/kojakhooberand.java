/*
 * Picks a random restaurant for the user: one button draws from kind 0 rows and the other from
 * kind 1 rows. Each click shows the shared progress dialog and starts a worker thread. The worker
 * opens the database into the shared db field, steps a cursor a random number of rows and closes
 * both. It then dismisses the dialog and opens the details screen with the chosen _id as RID.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Random;

public class kojakhooberand extends Activity {
	
	SQLiteDatabase db;
	ProgressDialog progressBar;

	/**
	 * With 5 rows, steps is 1 to 5; steps 3 decrements to 2, 1 and 0 while moveToNext lands on
	 * rows 0, 1 and 2, stopping on row 2.
	 */
	void rest(){
		new Thread(new Runnable() {
		    @Override
		    public void run() {
		    	db = openOrCreateDatabase("qqa1.jpg", MODE_PRIVATE, null);
		    	Cursor c=db.rawQuery("SELECT _id,Rname FROM restaurant where kind=0 ", null);
		    	Random r = new Random();
				int Low = 1;
				int High = c.getCount() + 1;
				// nextInt needs a positive bound, so the table must hold at least one kind-0 row.
				int steps = r.nextInt(High-Low) + Low;	
				// step the cursor forward from before the first row: 1 to count steps reach each row
				do {
					steps--;
				   
				}while (c.moveToNext() && steps > 0);
		    	 Intent info = new Intent(kojakhooberand.this,restourant.class);
				 info.putExtra("RID",Integer.toString(c.getInt(c.getColumnIndex("_id"))));
				 c.close();
				 db.close();
				 progressBar.dismiss();
				 startActivity(info);
		    }
		    }).start();
		
	}
	
	/**
	 * Same random pick as rest, drawing from kind=1 rows.
	 */
	void coffe(){
		   
		    		new Thread(new Runnable() {
		    		    @Override
		    		    public void run() {
		    		    	db = openOrCreateDatabase("qqa1.jpg", MODE_PRIVATE, null);
		    		    	Cursor c=db.rawQuery("SELECT _id,Rname FROM restaurant where kind=1 ", null);
		    		    	Random r = new Random();
		    				int Low = 1;
		    				int High = c.getCount()+1;
		    				int steps = r.nextInt(High-Low) + Low;		
		    					

	    				do {
		    					steps--;
		    				   
		    				}while (c.moveToNext()&& steps > 0);
		    		    	Intent info = new Intent(kojakhooberand.this,restourant.class);
		    				info.putExtra("RID",Integer.toString(c.getInt(c.getColumnIndex("_id"))));
		    				c.close();
		    				db.close();
		    				progressBar.dismiss();
		    				startActivity(info);
		    		    }
		    		    }).start();
		    

		}



     @Override
      protected void onCreate(Bundle savedInstanceState) {
    	 
         super.onCreate(savedInstanceState);
         setContentView(R.layout.kojakhoobe_rand);
         
         // One dialog serves both buttons; the worker thread dismisses it just before starting the
         // details screen.
         progressBar = new ProgressDialog(this);
         
         TextView text = (TextView) findViewById(R.id.textView112a12);
         final Typeface font = Typeface.createFromAsset(getAssets(), "BYEKAN.TTF");
         text.setTypeface(font);
         
             
         ImageButton rest = (ImageButton) findViewById(R.id.kojakhoobe_rest);
 		 rest.setOnClickListener(new View.OnClickListener() {
 			    @Override
 			    public void onClick(View v) {

				progressBar.show();
				rest();
 			    }
			});
 		 
   
 		 ImageButton coffe = (ImageButton) findViewById(R.id.kojakhoobe_coffe);
 		 coffe.setOnClickListener(new View.OnClickListener() {
 			  @Override
 			  public void onClick(View v) {
 				 progressBar.show();
 				coffe();
 			  
 			    }
			});
   }
      
    }
