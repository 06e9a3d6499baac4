/*
 * Adds nothing to MyLocationOverlay; it only passes the context and map view to its constructor.
 */
package com.app.kojakhoobe;

import android.content.Context;

import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

public class MyCustomLocationOverlay extends MyLocationOverlay {

	public MyCustomLocationOverlay(Context context, MapView mapView) {
		super(context, mapView);
	}

}
