// Stands in for com.google.android.maps.MapController of the Google Maps add-on for Android, API v1; a plain stand-in, no map rendering.
package com.google.android.maps;

public final class MapController {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;

	MapController() {
	}

	public int setZoom(int level) {
		zoom = level;
		return zoom;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}
