/*
 * Centres a map view on location updates and marks each reported position with an item in one
 * overlay. The constructor takes the map controller, sets the zoom, and picks a provider from the
 * given or default criteria. requestUpdates and removeUpdates register this object as the listener
 * and unregister it. Each update converts degrees to microdegree GeoPoints, recentres the map, and
 * adds a labelled item.
 */
package com.app.kojakhoobe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class Locator implements LocationListener {
	private MapController mapController;
	private LocatorOverlay overlay;
	/**
	 * Live overlay list of the MapView. Adding the overlay here makes the map draw it.
	 */
	private List mapOverlays;

	LocationManager locManager;
	List providers;
	Criteria criteria;
	String bestProvider;

	private static final int ZOOM_LEVEL = 16;

	// Minimum time between GPS updates (milliseconds)
	private static final long MIN_TIME = 20000;
	// Minimum change in distance to trigger an update (meters)
	private static final float MIN_DISTANCE = 100.0f;

	/**
	 * A null crit means default Criteria. getBestProvider is called with enabledOnly false, so the
	 * chosen provider may be currently disabled.
	 */
	public Locator(Context context, MapView mapView, Criteria crit) {
		mapController = mapView.getController();
		mapController.setZoom(ZOOM_LEVEL);
		locManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		mapOverlays = mapView.getOverlays();
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.ic_action_search);
		// A single overlay receives every point for the life of this object.
		overlay = new LocatorOverlay(drawable, context);

		providers = locManager.getAllProviders();
		criteria = (crit == null) ? new Criteria() : crit;
		bestProvider = locManager.getBestProvider(criteria, false);

	}

	public List listAllProviders() {
		return this.providers;
	}

	public String getBestProvider() {
		return this.bestProvider;
	}

	public Location getLastKnownLocation() {
		return locManager.getLastKnownLocation(bestProvider);
	}

	/**
	 * Updates are asked for at least 20 s apart and after at least 100 m of movement.
	 */
	public void requestUpdates() {
		locManager.requestLocationUpdates(bestProvider, MIN_TIME, MIN_DISTANCE,
				this);
	}

	public void removeUpdates() {
		locManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// GeoPoint takes microdegrees, so 35.7 becomes 35700000. The int cast truncates toward
		// zero.
		int lat = (int) (location.getLatitude() * 1E6);
		int lng = (int) (location.getLongitude() * 1E6);
		GeoPoint point = new GeoPoint(lat, lng);
		mapController.setCenter(point);

		OverlayItem overlayitem = new OverlayItem(point, "Location Provider: "
				+ bestProvider, "Accuracy: " + getLastKnownLocation().getAccuracy() + " meters");
		overlay.addOverlay(overlayitem);
		// The overlay is added to the map once. Later items go into the same overlay.
		if (!mapOverlays.contains(overlay))
			mapOverlays.add(overlay);

	}

	/**
	 * Provider and status changes are ignored, and updates keep the provider chosen in the
	 * constructor.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
