/*
 * Shows the about screen with four text views in the bundled BYEKAN font, and opens the site in a
 * browser when the link button is tapped.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class about_us extends Activity {
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);

		TextView text = (TextView) findViewById(R.id.about_text);
		TextView text1 = (TextView) findViewById(R.id.about_mail);
		TextView text2 = (TextView) findViewById(R.id.about_phone);
		TextView text3 = (TextView) findViewById(R.id.about_sms);

		Typeface type = Typeface.createFromAsset(getAssets(), "BYEKAN.TTF");
		text.setTypeface(type);
		text1.setTypeface(type);
		text2.setTypeface(type);
		text3.setTypeface(type);

		ImageButton imgbtn = (ImageButton) findViewById(R.id.about_link);
		imgbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// ACTION_VIEW with an http Uri lets the system choose a browser; if none can
				// handle it, startActivity throws ActivityNotFoundException.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://food-guide.example/"));
				startActivity(intent);
			}

		});
	};
}
