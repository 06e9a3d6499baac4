package com.app.kojakhoobe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs the app as its user does: the launcher first, activated through its SMS dialog, then screen by screen. */
final class Screens {
	private Screens() {
	}

	/**
	 * The first start shows the activation dialog, and its positive button activates the app and
	 * sends the SMS (see StartTest). That needs a fresh database, because an activated app opens
	 * no dialog to click.
	 */
	static MainActivity activated() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(DialogInterface.BUTTON_POSITIVE);
		return main;
	}

	/** Starts the activity that the given one asked for last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) {
		// Robolectric removes the intent it returns here, so each call gets the next started
		// activity, or null once none is left.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("no activity started by " + from);
		return (T) start(intent);
	}

	static Activity start(Intent intent) {
		try {
			// The class comes from the intent's component, so only explicit intents work. An
			// implicit intent has a null component and fails here.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's listener runs from a message on the main looper, so its effects show only
		// after idle().
		dialog.getButton(button).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The database handles open now: SQLiteDatabase lists each one until it is closed. */
	@SuppressWarnings("unchecked")
	static List<SQLiteDatabase> openDatabases() {
		try {
			// getActiveDatabases is private and static, so it is reached by reflection and invoked
			// with no instance.
			Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
			active.setAccessible(true);
			return (List<SQLiteDatabase>) active.invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void assertClosedSince(List<SQLiteDatabase> before) {
		List<SQLiteDatabase> left = openDatabases();
		// Handles that were already open before don't count. Only ones opened since then and still
		// open make this fail.
		left.removeAll(before);
		if (!left.isEmpty())
			throw new AssertionError(left.size() + " database handles left open");
	}

	/** Opens the screen, goes to another one and back, then leaves it: by then each handle it opened is closed. */
	static <T extends Activity> T visit(Class<T> type, Intent intent) {
		List<SQLiteDatabase> before = openDatabases();
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		// Going away and back runs onRestart, onStart and onResume again, so handles reopened
		// there are checked too.
		screen.pause().stop().restart().start().resume();
		screen.pause().stop().destroy();
		assertClosedSince(before);
		return screen.get();
	}
}
