/*
 * Robolectric tests that drive the list, details, favourites, random-pick and tab screens through
 * their views. They check what those screens start, show and store. list and details open a screen
 * after Screens.activated, listOf waits for bound rows, tap and longPress drive a ListView, and
 * started reads a string extra of the next intent. The faved table is read and written through
 * StartTest.query and StartTest.exec. In the asserted data, RIDs 1 to 3 are restaurants and 4 to 6
 * are coffee shops.
 */
package com.app.kojakhoobe;

import static com.app.kojakhoobe.StartTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/** reslist (kind 0) or coffelist (kind 1) as the all screen's tab starts it. */
	static Activity list(Class<? extends Activity> type) {
		Screens.activated();
		return Screens.start(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	static ListView listOf(Activity activity, int id) {
		ListView l = (ListView) activity.findViewById(id);
		// Rows are counted only after Screens.idle, so an empty list fails here rather than at a
		// later getChildAt.
		Screens.idle();
		assertTrue("rows bound", l.getChildCount() > 0);
		return l;
	}

	static String name(ListView l, int position) {
		// Reads the R.id.name label of a child view, so position counts from the first row on
		// screen.
		return ((TextView) l.getChildAt(position).findViewById(R.id.name)).getText().toString();
	}

	static void tap(ListView l, int position) {
		// The item id comes from the adapter, as a real click would pass it.
		l.performItemClick(l.getChildAt(position), position, l.getItemIdAtPosition(position));
	}

	/** Long-presses a row, then picks an action of its dialog; the long press is consumed, so no tap follows it. */
	static void longPress(ListView l, int position, int action) {
		assertTrue("long press consumed", l.getOnItemLongClickListener().onItemLongClick(l, l.getChildAt(position), position, position));
		// The action list is taken from the most recent dialog, the one the long press just
		// opened; its position doubles as the id.
		ListView actions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.longlistview);
		actions.performItemClick(null, action, action);
	}

	static String started(Activity from, String extra) {
		// Each call takes the next started intent off the queue, so consecutive checks see
		// consecutive launches.
		return shadowOf(from).getNextStartedActivity().getStringExtra(extra);
	}

	@Test
	public void listsShowTheirKindByNameAndOpenTheTappedRow() {
		Activity res = list(reslist.class);
		ListView l = listOf(res, R.id.listView1);
		assertEquals(3, l.getCount());
		assertEquals("رستوران شاندیز", name(l, 0));
		tap(l, 1);
		assertEquals("2", started(res, "RID"));

		Activity coffee = list(coffelist.class);
		l = listOf(coffee, R.id.listView2);
		assertEquals(3, l.getCount());
		assertEquals("کافه نادری", name(l, 0));
		// Row 1 of the coffee list is RID 4, so its rows are not in RID order.
		tap(l, 1);
		assertEquals("4", started(coffee, "RID"));
	}

	@Test
	public void longPressActions() {
		Activity res = list(reslist.class);
		// Action 0 of the long-press dialog opens the pressed place: restaurant row 2 gives RID 3.
		longPress(listOf(res, R.id.listView1), 2, 0);
		assertEquals("3", started(res, "RID"));
		Activity coffee = Screens.start(new Intent(res, coffelist.class));
		ListView l = listOf(coffee, R.id.listView2);
		ListView actions;
		// Coffee row 1 is RID 4. Its actions in order open details, the food menu, a geo link and
		// in-app directions, and action 4 adds it to the favourites.
		longPress(l, 1, 0);
		Intent details = shadowOf(coffee).getNextStartedActivity();
		assertEquals(restourant.class.getName(), details.getComponent().getClassName());
		assertEquals("4", details.getStringExtra("RID"));
		longPress(l, 1, 1);
		Intent menu = shadowOf(coffee).getNextStartedActivity();
		assertEquals(menu.class.getName(), menu.getComponent().getClassName());
		assertEquals("4", menu.getStringExtra("RID"));
		longPress(l, 1, 2);
		// The geo URI repeats the coordinates as the query and adds the name in parentheses.
		assertEquals("geo:36.2880,59.6100?q=36.2880,59.6100(کافه گلستان)", shadowOf(coffee).getNextStartedActivity().getDataString());
		longPress(l, 1, 3);
		Intent drive = shadowOf(coffee).getNextStartedActivity();
		assertEquals(map.class.getName(), drive.getComponent().getClassName());
		assertEquals("36.2880", drive.getStringExtra("navigation_GLat"));
		assertEquals("59.6100", drive.getStringExtra("navigation_GLng"));
		assertEquals("کافه گلستان", drive.getStringExtra("Rname"));
		longPress(l, 1, 4);
		assertEquals("به علاقه مندی ها اضافه شد", ShadowToast.getTextOfLatestToast());
		assertEquals("4", query("select RID from faved"));
		// A second add leaves one faved row and shows a different toast.
		longPress(l, 1, 4);
		assertEquals("قبلا به علاقه مندی ها اظافه شده است", ShadowToast.getTextOfLatestToast());
		assertEquals("1", query("select count(*) from faved"));
		actions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.longlistview);
		// Item 4 of the latest dialog's adapter is the label of the add action.
		assertEquals("افزودن به جاهای خوب", actions.getAdapter().getItem(4));
	}

	@Test
	public void menuKeyShowsTheCustomMenu() {
		Activity res = list(reslist.class);
		// The menu key opens the CustomMenu popup, whose first row holds two items.
		res.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ViewGroup row = (ViewGroup) ((ViewGroup) popup.findViewById(R.id.custom_menu_table)).getChildAt(0);
		assertEquals(2, row.getChildCount());
		assertEquals("adsearch", ((TextView) row.getChildAt(0).findViewById(R.id.text)).getText().toString());
		row.getChildAt(0).performClick();
		assertEquals(adsearchall.class.getName(), shadowOf(res).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	static restourant details(String rid) {
		Screens.activated();
		return (restourant) Screens.start(new Intent(RuntimeEnvironment.getApplication(), restourant.class).putExtra("RID", rid));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowThePlace() {
		Activity res = list(reslist.class);
		tap(listOf(res, R.id.listView1), 0);
		// Screens.next returns the activity that the tap launched.
		restourant place = (restourant) Screens.next(res);
		assertEquals("رستوران شاندیز", text(place, R.id.Rname));
		assertEquals("رستوران", text(place, R.id.kind));
		assertEquals("0511 7654321", text(place, R.id.tel));
		assertEquals("گران", text(place, R.id.cost));
		// Multi-row fields join their entries with each one followed by \r\n, the last one
		// included.
		assertEquals("غذای سنتی\r\nفست فود\r\n", text(place, R.id.feature));
		assertEquals("پارکینگ اختصاصی", text(place, R.id.park));
		assertEquals("دارد", text(place, R.id.delivery));
		assertEquals("بلوار سجاد، سجاد ۱۲", text(place, R.id.address));
		assertEquals("موسیقی زنده\r\nفضای باز\r\n", text(place, R.id.facility));
		assertEquals("کباب و غذای سنتی", text(place, R.id.information));
		assertEquals("ندارد", text(place, R.id.Sit));

		// The three buttons open a geo URI, the driving map with the place's longitude, and the
		// food menu with two rows.
		place.findViewById(R.id.maploc).performClick();
		assertEquals("geo:36.3150,59.5750?q=36.3150,59.5750(رستوران شاندیز)", shadowOf(place).getNextStartedActivity().getDataString());
		place.findViewById(R.id.direction).performClick();
		assertEquals("59.5750", started(place, "navigation_GLng"));
		place.findViewById(R.id.menu).performClick();
		menu food = (menu) Screens.next(place);
		ListView rows = listOf(food, R.id.listmenu);
		assertEquals(2, rows.getCount());
		assertEquals("کباب برگ", ((TextView) rows.getChildAt(0).findViewById(R.id.menu_name)).getText().toString());

		// Place 5 is a coffee shop without a food menu: the menu button starts nothing and shows
		// the disabled background.
		restourant coffee = details("5");
		assertEquals("کافی شاپ", text(coffee, R.id.kind));
		assertEquals("ندارد", text(coffee, R.id.delivery));
		coffee.findViewById(R.id.menu).performClick();
		assertNull(shadowOf(coffee).getNextStartedActivity());
		assertEquals(R.drawable.detail_menu_disable, shadowOf(coffee.findViewById(R.id.menu).getBackground()).getCreatedFromResId());
	}

	@Test
	public void detailsFavouriteAndReport() {
		restourant place = details("2");
		View add = place.findViewById(R.id.addfaved), remove = place.findViewById(R.id.faved);
		add.performClick();
		assertEquals("2", query("select RID from faved"));
		assertEquals(View.GONE, add.getVisibility());
		// Starting the same intent again also hides the add button, so the hidden state holds for
		// a new instance of the screen, not only this one.
		assertEquals(View.GONE, Screens.start(place.getIntent()).findViewById(R.id.addfaved).getVisibility());
		remove.performClick();
		assertEquals("0", query("select count(*) from faved"));
		assertEquals(View.VISIBLE, add.getVisibility());

		place.findViewById(R.id.report).performClick();
		Dialog report = ShadowDialog.getLatestDialog();
		// a phone's SMS service, which the splitting of a message asks for; Robolectric has none
		ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] { ISms.class },
				(proxy, method, args) -> method.getName().equals("asBinder") ? new Binder() : ReflectionHelpers.defaultValueForType(method.getReturnType().getName())));
		String text = "تلفن عوض شده و آدرس هم درست نیست، لطفا هر دو را در نسخه بعدی برنامه اصلاح کنید. با تشکر";
		((EditText) report.findViewById(R.id.report_txt)).setText(text); // longer than one SMS of Persian letters
		// The text is sent in several parts. Joined back, they give RID 2, a fixed label and the
		// typed text separated by slashes, all sent to a fixed number.
		report.findViewById(R.id.report_send).performClick();
		TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("3000000000", sent.getDestinationAddress());
		assertTrue(sent.getParts().size() > 1);
		assertEquals("2/گزارش خرابی/" + text, String.join("", sent.getParts()));
	}

	@Test
	public void screensCloseTheirDatabaseByTheEnd() {
		Screens.activated();
		Context app = RuntimeEnvironment.getApplication();
		Screens.visit(reslist.class, null);
		Screens.visit(coffelist.class, null);
		assertTrue(Screens.visit(restourant.class, new Intent(app, restourant.class).putExtra("RID", "1")).cc.isClosed());
		assertTrue(Screens.visit(favedres.class, null).c.isClosed()); // an empty list
		// The insert gives favedcoff a row, so its visit runs with a list that is not empty, after
		// favedres ran with an empty one.
		StartTest.exec("insert into faved (RID) values (4)");
		Screens.visit(favedcoff.class, null);
	}

	@Test
	public void favouritesListTapAndDelete() {
		Screens.activated();
		Activity empty = Screens.start(new Intent(RuntimeEnvironment.getApplication(), favedres.class));
		// With no favourites, the screen shows a toast and sets no adapter.
		assertEquals("لیست خالی است", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ((ListView) empty.findViewById(R.id.favedres)).getAdapter());

		// Of RIDs 4, 6 and 1, only 1 is a restaurant, so the restaurant tab gets one row and the
		// coffee tab two.
		StartTest.exec("insert into faved (RID) values (4), (6), (1)");
		Activity res = Screens.start(new Intent(RuntimeEnvironment.getApplication(), favedres.class));
		longPress(listOf(res, R.id.favedres), 0, 0);
		assertEquals("1", started(res, "RID"));
		Activity coffee = Screens.start(new Intent(RuntimeEnvironment.getApplication(), favedcoff.class));
		ListView l = listOf(coffee, R.id.favedcoff);
		assertEquals(2, l.getCount());
		tap(l, 0);
		// Row 0 of the favourite coffee shops is RID 6, ahead of 4.
		assertEquals("6", started(coffee, "RID"));
		// Action 4 of the favourites dialog deletes: RID 4 leaves the table and the list shrinks
		// to one row at once.
		longPress(l, 1, 4);
		assertEquals("حذف با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
		assertEquals("1,6", query("select group_concat(RID) from (select RID from faved order by RID)"));
		assertEquals(1, l.getCount());
	}

	@Test
	public void randomPickOpensAPlaceOfTheKind() throws InterruptedException {
		MainActivity main = Screens.activated();
		main.findViewById(R.id.resrand).performClick();
		Activity rand = Screens.next(main);
		Set<String> restaurants = new TreeSet<String>(), coffeeShops = new TreeSet<String>();
		for (int i = 0; i < 60; i++) { // each of three rows, the first and last too, within 60 picks
			restaurants.add(pick((kojakhooberand) rand, R.id.kojakhoobe_rest));
			coffeeShops.add(pick((kojakhooberand) rand, R.id.kojakhoobe_coffe));
		}
		assertEquals("[1, 2, 3]", restaurants.toString());
		assertEquals("[4, 5, 6]", coffeeShops.toString());
	}

	/** Taps a random button: the progress shows while the pick runs aside, then the place opens and it hides. */
	static String pick(kojakhooberand rand, int button) throws InterruptedException {
		rand.findViewById(button).performClick();
		// The progress dialog must already show right after the click, before any waiting.
		assertTrue(rand.progressBar.isShowing());
		Intent details;
		// Waits for the started intent up to 500 times 10 ms, five seconds in all. Screens.idle
		// then lets the progress dialog close before it is checked.
		for (int i = 0; (details = shadowOf(rand).getNextStartedActivity()) == null && i < 500; i++)
			Thread.sleep(10);
		Screens.idle();
		assertTrue(!rand.progressBar.isShowing());
		return details.getStringExtra("RID");
	}

	@Test
	public void tabScreensHoldTheirTwoLists() {
		MainActivity main = Screens.activated();
		// lbtn opens the browse tabs and fave the favourites tabs. The content of each tab is an
		// intent for its list activity.
		main.findViewById(R.id.lbtn).performClick();
		assertTabs(Screens.next(main), reslist.class, coffelist.class);
		main.findViewById(R.id.fave).performClick();
		assertTabs(Screens.next(main), favedres.class, favedcoff.class);
	}

	static void assertTabs(Activity tabs, Class<?> first, Class<?> second) {
		TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
		// Tags "res" and "cof" name the two tabs; only the indicator text of the second tab is
		// checked.
		assertEquals(first.getName(), shadowOf(shadowOf(host).getSpecByTag("res")).getContentAsIntent().getComponent().getClassName());
		assertEquals(second.getName(), shadowOf(shadowOf(host).getSpecByTag("cof")).getContentAsIntent().getComponent().getClassName());
		assertEquals("کافی شاپ", ((TextView) shadowOf(shadowOf(host).getSpecByTag("cof")).getIndicatorAsView().findViewById(R.id.text)).getText().toString());
	}
}
