/*
 * Robolectric tests of the map screens, fed through the shadowed LocationManager. They cover the
 * around-me map, its GPS and internet prompts, the route hand-off for directions, and the centring
 * of LocatorActivity. setUp opens the main screen and enables GPS for every test. fix delivers one
 * location and idles the looper, so listeners see it before the test goes on.
 */
package com.app.kojakhoobe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	private MainActivity main;
	private LocationManager lm;

	@Before
	public void setUp() {
		main = Screens.activated();
		lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	private void fix(String provider, double lat, double lng) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lng);
		// The fix is stamped with the current elapsed realtime, so it reads as just taken.
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
		Screens.idle();
	}

	private map aroundMe() {
		main.findViewById(R.id.mbtn).performClick();
		return Screens.next(main);
	}

	private static void assertAt(GeoPoint p, int lat, int lng) {
		// E6 values are degrees times a million: 36.3125 becomes 36312500.
		assertEquals(lat, p.getLatitudeE6());
		assertEquals(lng, p.getLongitudeE6());
	}

	@Test
	public void aroundMeMarksRestaurantsWithinAMileOnceThereIsAFix() {
		map m = aroundMe();
		MapView mv = m.findViewById(R.id.mapview1);
		int toasts = ShadowToast.shownToastCount();
		// Before any fix, tapping the locate button shows a single waiting toast and adds no
		// overlay beyond the first.
		m.findViewById(R.id.mloc1).performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("Wating for location... ", ShadowToast.getTextOfLatestToast());
		assertEquals(1, mv.getOverlays().size());

		fix(LocationManager.GPS_PROVIDER, 36.3125, 59.5750);
		m.findViewById(R.id.mloc1).performClick();
		assertAt(mv.getMapCenter(), 36312500, 59575000);
		// The markers form the second overlay, titled 1 and 2 in that order. This fix lies 0.0025°
		// of latitude, about 280 m, south of the 36.3150,59.5750 point that BrowseTest shows for
		// place 1.
		LocatorOverlay marks = (LocatorOverlay) mv.getOverlays().get(1);
		assertEquals(2, marks.size());
		assertEquals("1", marks.getItem(0).getTitle());
		assertEquals("2", marks.getItem(1).getTitle());
	}

	@Test
	public void aroundMeAsksForGpsAndInternet() {
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		map m = aroundMe();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("مکانیاب"));
		// With GPS off, the positive button opens location settings and finishes the map screen.
		Screens.click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());
		assertTrue(m.isFinishing());

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A Wi-Fi network in the disconnected state must bring up the internet prompt.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		m = aroundMe();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(d).getMessage().toString().contains("اینترنت"));
		// The internet prompt only closes itself; the map screen stays open.
		Screens.click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(d.isShowing());
		assertFalse(m.isFinishing());
	}

	@Test
	public void directionsOpenTheRouteAtTheFirstFix() {
		Intent intent = new Intent(main, map.class).putExtra("navigation_GLat", "36.3400")
				.putExtra("navigation_GLng", "59.5200").putExtra("Rname", "Golbahar");
		map m = (map) Screens.start(intent);
		// The first fix alone triggers the route: an ACTION_VIEW with the fix as saddr and the
		// extras as daddr, after which the screen finishes.
		fix(LocationManager.GPS_PROVIDER, 36.3125, 59.5625);
		Intent route = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		assertEquals("http://maps.google.com/maps?saddr=36.3125,59.5625(My location) &daddr=36.3400,59.5200(Golbahar)",
				route.getDataString());
		assertTrue(m.isFinishing());
	}

	@Test
	public void locatorCentresOnAFixUntilPaused() {
		ActivityController<LocatorActivity> c = Robolectric.buildActivity(LocatorActivity.class).setup();
		MapView mv = c.get().findViewById(R.id.mapview);
		// Uses the best provider for an empty Criteria, enabled or not, because the provider name
		// is part of the marker title.
		String provider = lm.getBestProvider(new android.location.Criteria(), false);
		fix(provider, 36.3125, 59.5625);
		assertAt(mv.getMapCenter(), 36312500, 59562500);
		LocatorOverlay overlay = (LocatorOverlay) mv.getOverlays().get(0);
		assertEquals("Location Provider: " + provider, overlay.getItem(0).getTitle());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)); // Locator's MIN_TIME
		// After the wait, the second fix, 0.01° further north, moves the centre, and the marker is
		// replaced rather than added, which keeps one overlay.
		fix(provider, 36.3225, 59.5625);
		assertAt(mv.getMapCenter(), 36322500, 59562500);
		assertEquals(1, mv.getOverlays().size());
		// Pausing must remove every location listener.
		c.pause();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}
}
