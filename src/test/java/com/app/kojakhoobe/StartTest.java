/*
 * Covers the launcher's first start and what surrounds it: activation through the SMS dialog, the
 * seeding of the database named qqa1.jpg, the new-version dialog, the screen each main button
 * opens, the outside links and the Farsi text helpers. query and exec open that database directly
 * and close their cursor and handle, so a test can read or change between launches the state that
 * MainActivity reads.
 */
package com.app.kojakhoobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static String query(String sql) {
		// The same database MainActivity seeds, which is why its counts can be checked here.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("qqa1.jpg", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery(sql, null);
		// Only the first column of the first row is returned; a query with no rows would make
		// getString throw.
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		db.close();
		return value;
	}

	static void exec(String sql) {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("qqa1.jpg", Context.MODE_PRIVATE, null);
		db.execSQL(sql);
		db.close();
	}

	@Test
	public void firstStartAsksForActivationBySms() {
		MainActivity main = Screens.activated();
		// A positive answer sets IsActive to 1, sends the SMS to that number, and leaves six
		// seeded restaurants and no favourites.
		assertEquals("1", query("select IsActive from kojakhoobeapp where _id=1"));
		assertEquals("5550100", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("0", query("select count(*) from faved"));
		assertEquals("6", query("select count(*) from restaurant"));
		assertTrue(!main.isFinishing());

		// The reset clears the dialog the first launch showed, so the null check sees only the
		// second launch. An activated app shows no dialog and does not seed again, so the count
		// stays at 6.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("6", query("select count(*) from restaurant"));
	}

	@Test
	public void aFirstStartThatCannotSeedLeavesNoEmptyDatabase() {
		// A context whose getAssets always throws, so sqlite.open fails partway through seeding.
		Context unreadable = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				throw new IllegalStateException("assets unreadable");
			}
		};
		try {
			new sqlite(unreadable).open();
			fail();
		} catch (IllegalStateException expected) {
		}
		// A normal activation after that failure still finds all six restaurants, so the failed
		// attempt left no half-made database that would be taken as seeded.
		Screens.activated();
		assertEquals("6", query("select count(*) from restaurant"));
	}

	@Test
	public void cancellingActivationFinishes() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
		// Cancelling finishes the launcher and leaves IsActive at 0.
		assertEquals("0", query("select IsActive from kojakhoobeapp where _id=1"));
	}

	@Test
	public void newVersionDialogOpensTheUrl() {
		Screens.activated();
		// Once url is set on row 1, the next launch shows the new-version dialog, and its positive
		// button starts ACTION_VIEW on that url.
		exec("update kojakhoobeapp set url='http://food-guide.example/new.apk' where _id=1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.click(DialogInterface.BUTTON_POSITIVE);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://food-guide.example/new.apk", view.getDataString());
	}

	@Test
	public void eachButtonStartsItsScreen() {
		MainActivity main = Screens.activated();
		int[] buttons = { R.id.update, R.id.lbtn, R.id.ImageButton06, R.id.mbtn, R.id.fave, R.id.btsearch, R.id.resrand, R.id.coffrand };
		Class<?>[] screens = { Update.class, all.class, about_us.class, map.class, allfaved.class, adsearchall.class, kojakhooberand.class, tbkojakhoobe.class };
		// The two arrays pair up by index. getNextStartedActivity removes the intent it returns,
		// so each loop checks only the screen its own click started.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aboutAndAdvertOpenTheirSites() {
		MainActivity main = Screens.activated();
		main.findViewById(R.id.ImageButton06).performClick();
		Activity about = Screens.next(main);
		about.findViewById(R.id.about_link).performClick();
		assertEquals("http://food-guide.example/", shadowOf(about).getNextStartedActivity().getDataString());

		main.findViewById(R.id.coffrand).performClick();
		Activity advert = Screens.next(main);
		advert.findViewById(R.id.gokojakhoobe).performClick();
		assertEquals("http://listing.example/site/", shadowOf(advert).getNextStartedActivity().getDataString());
	}

	@Test
	public void farsiShapesAndUnshapes() {
		// The escapes are base Arabic-block letters. Convert maps them to presentation-form code
		// points, ConvertToRealFarsi maps them back, and ConvertForDrawOnBitmap gives the shaped
		// text reversed.
		String word = "\u06a9\u062c\u0627 \u062e\u0648\u0628\u0647";
		String shaped = Farsi.Convert(word);
		assertNotEquals(word, shaped);
		assertEquals("\ufb90\ufea0\ufe8e \ufea7\ufeee\ufe91\ufeea", shaped);
		assertEquals(word, Farsi.ConvertToRealFarsi(shaped));
		assertEquals(new StringBuilder(shaped).reverse().toString(), Farsi.ConvertForDrawOnBitmap(word));
		assertNotNull(Farsi.GetFarsiFont(RuntimeEnvironment.getApplication()));
	}
}
