// Stands in for com.google.android.maps.MyLocationOverlay of the Google Maps add-on for Android, API v1; a plain stand-in, no map rendering.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay implements LocationListener {
	private final LocationManager locationManager;
	private final List<Runnable> firstFix = new ArrayList<Runnable>();
	private GeoPoint fix;

	public MyLocationOverlay(Context context, MapView mapView) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Listens to GPS only in this stub; the real overlay also uses the network provider.
	 */
	public boolean enableMyLocation() {
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			return false;
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		return true;
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	public GeoPoint getMyLocation() {
		return fix;
	}

	public boolean runOnFirstFix(Runnable runnable) {
		if (fix == null) {
			firstFix.add(runnable);
			return false;
		}
		runnable.run();
		return true;
	}

	/**
	 * Always false here, unlike the real overlay's compass support.
	 */
	public boolean enableCompass() {
		return false;
	}

	public void disableCompass() {
	}

	@Override
	public void onLocationChanged(Location location) {
		fix = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		while (!firstFix.isEmpty())
			firstFix.remove(0).run();
	}
}
