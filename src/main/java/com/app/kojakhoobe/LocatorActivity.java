/*
 * Shows the map layout with zoom controls and builds a Locator with default criteria. Location
 * updates are registered in onResume and removed in onPause, so they run only while the activity
 * is in the foreground.
 */
package com.app.kojakhoobe;

import android.os.Bundle;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;

public class LocatorActivity extends MapActivity {
	private MapView mapView;
	private Locator locator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		locator = new Locator(this, mapView, null);

	}

	@Override
	protected void onResume() {
		super.onResume();
		locator.requestUpdates();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		locator.removeUpdates();
	}
	
	/**
	 * The map shows no route.
	 */
	@Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}
	/**
	 * Reports to the maps library that the current location is displayed.
	 */
	@Override
	protected boolean isLocationDisplayed()
	{
		return true;
	}
	

}
