// Stands in for com.google.android.maps.MapActivity of the Google Maps add-on for Android, API v1; a plain stand-in, no map rendering.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();

	protected boolean isLocationDisplayed() {
		return false;
	}
}
