// Stands in for com.google.android.maps.GeoPoint of the Google Maps add-on for Android, API v1; a plain stand-in, no map rendering.
package com.google.android.maps;

public class GeoPoint {
	private final int latE6;
	private final int lonE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		latE6 = latitudeE6;
		lonE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latE6;
	}

	public int getLongitudeE6() {
		return lonE6;
	}
}
