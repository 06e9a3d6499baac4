/*
 * Tests the update screen end to end against UpdateService on a loopback port. The proxy system
 * properties send the app's HTTP call there, the AsyncTask executor runs the background work at
 * once on the click, and Screens.idle then delivers the result to the screen. Each test opens
 * Update from the activated main screen and presses its button. It then checks what the service
 * received through lastRequest, the dialog or toast shown, and the rows the answer inserted. After
 * each test the proxy properties are cleared and the service is stopped, so neither outlives the
 * test.
 */
package com.app.kojakhoobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import updates.UpdateService;

/** Update → LongOperation → CallSoap against the update-service stand-in, reached through the proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * The ids and date the seeded database sends. The service answers with every row whose _id is
	 * above the id sent for its table.
	 */
	private static final String SEED_IDS = "{ResID=6, Key=YOUR_UPDATE_KEY, LastDate=2012-10-01, MenuID=3, RTID=6, RFID=8, RFAID=7}";
	private static final String FAILED = "بروزرسانی انجام نشد";
	private UpdateService service;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		service = new UpdateService(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// HttpURLConnection reads these properties, so the SOAP POST goes to the service, which
		// accepts the absolute URI a proxied client sends.
		System.setProperty("http.proxyPort", String.valueOf(service.port()));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the background runs on click, onPostExecute on idle
		main = Screens.activated();
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		service.stop();
	}

	@Test
	public void updateBringsNewerRowsDateAndNewVersion() {
		Update update = open();
		// The date stored in the seeded database, before any update.
		assertEquals("1391/07/10", text(update, R.id.update_date));
		press(update);
		// lastRequest is a LinkedHashMap filled in PARAMETERS order, so this string comparison
		// also checks the order of the parameters.
		assertEquals(SEED_IDS, service.lastRequest().toString());
		// The new-version dialog appears because the LastDate sent is older than the service's
		// Date.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("نسخه جدید"));
		Screens.click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://food-guide.example/download", shadowOf(update).getNextStartedActivity().getDataString());
		// A fresh Update screen shows the Dateshamsi that the answer's update statement wrote.
		assertEquals("1391/08/30", text(open(), R.id.update_date));

		Activity list = Screens.start(new Intent(main, reslist.class));
		ListView rows = list.findViewById(R.id.listView1);
		int i = 0;
		// Finds the position of _id 7, the restaurant the update added. If that row were missing,
		// the loop would run past the end of the list and throw.
		while (((Cursor) rows.getItemAtPosition(i)).getInt(0) != 7)
			i++;
		rows.performItemClick(null, i, rows.getItemIdAtPosition(i));
		assertEquals("رستوران هانی", text(Screens.next(list), R.id.Rname));
	}

	@Test
	public void secondUpdateAddsNothingTwice() {
		Update first = open();
		press(first);
		press(first); // the same screen resends the seed's ids: the rows come again and their keys refuse them
		assertEquals(SEED_IDS, service.lastRequest().toString());
		// A new screen reads the ids as they stand after the first update, so every id in the
		// request rises.
		press(open());
		assertEquals("{ResID=7, Key=YOUR_UPDATE_KEY, LastDate=2012-11-20, MenuID=4, RTID=7, RFID=10, RFAID=8}",
				service.lastRequest().toString());
		SQLiteDatabase db = main.openOrCreateDatabase("qqa1.jpg", 0, null);
		Cursor counts = db.rawQuery("select (select count(*) from restaurant) || ',' || (select count(*) from menu) || ','"
				+ " || (select count(*) from RestaurantTypeList) || ',' || (select count(*) from RestaurantFeature) || ','"
				+ " || (select count(*) from RestaurantFacility)", null);
		counts.moveToFirst();
		// The five table counts joined in one string; each added row appears once, despite the
		// repeated press.
		assertEquals("7,4,7,10,8", counts.getString(0));
		counts.close();
		db.close();
	}

	@Test
	public void failedUpdateIsNotShownAsSuccess() {
		Update update = open();
		StartTest.exec("drop table menu"); // a statement of the answer throws
		// The snapshot is taken after the drop, so assertClosedSince checks only the handles the
		// failing update opened.
		List<SQLiteDatabase> before = Screens.openDatabases();
		press(update);
		assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
		Screens.assertClosedSince(before);
		service.stop(); // the call itself fails
		press(update);
		assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutNetworkAsksToConnect() {
		Update update = open();
		// With no active network, the app asks the user to connect and sends nothing, so
		// lastRequest stays null.
		shadowOf(update.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		press(update);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("اینترنت متصل"));
		assertNull(service.lastRequest());
	}

	private Update open() {
		main.findViewById(R.id.update).performClick();
		return Screens.next(main);
	}

	/**
	 * The click runs the background work through the overridden executor; idle then runs the
	 * result on the main looper.
	 */
	private static void press(Update update) {
		update.findViewById(R.id.update_btn).performClick();
		Screens.idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
