/*
 * Shows a text in the asset font and a button that opens a fixed web address through an
 * ACTION_VIEW intent. Android passes that intent to an app able to display the address.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class tbkojakhoobe extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tbkojakhoobe);
		
		final TextView text =(TextView)findViewById(R.id.tbkhtext);
		final Typeface type = Typeface.createFromAsset(getAssets(), "BYEKAN.TTF");
		text.setTypeface(type);
		
		final Button tbkh=(Button)findViewById(R.id.gokojakhoobe);
		tbkh.setOnClickListener(new Button.OnClickListener() 
	       {
		    	 public void onClick(View v) 
		    	   {
		    		 Intent intent =new Intent(Intent.ACTION_VIEW,
		    			        Uri.parse("http://listing.example/site/"));
		    			startActivity(intent);
		    	   }
	       });
	}

}
