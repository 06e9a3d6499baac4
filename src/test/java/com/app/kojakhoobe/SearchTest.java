/*
 * Drives the app's search screens after activation: the advanced forms that adsearchall holds as
 * tabs, their results in ads_result, and the quick search that a list screen hands on to
 * searchresualt. The search helpers fill a form, click its button and build whatever activity the
 * form started through Screens.next. rows reads the name view of every adapter row, so results are
 * compared as ordered lists of strings. tap checks that a result row opens restourant with that
 * place's Rname. The last kind of test runs each search screen through a full lifecycle and checks
 * that no database handle it opened stays open.
 */
package com.app.kojakhoobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick search from the lists and the advanced search in adsearchall's two tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * The text of the single row a result list shows when nothing matches; rows reads it like any
	 * place name.
	 */
	static final String NONE = "نتیجه ای یافت نشد";
	MainActivity main;
	/**
	 * JUnit builds a new instance for each test, so this starts null in every test: the first tab
	 * call opens adsearchall and later calls reuse its TabHost.
	 */
	TabHost tabs;

	@Before
	public void activate() {
		// Screens.activated confirms the SMS dialog, so every test starts from an activated main
		// screen.
		main = Screens.activated();
	}

	/** Builds the tab's activity from the intent that tab of adsearchall (opened by btsearch) holds. */
	Activity tab(String tag) {
		if (tabs == null) {
			main.findViewById(R.id.btsearch).performClick();
			tabs = (TabHost) ((adsearchall) Screens.next(main)).findViewById(android.R.id.tabhost);
		}
		// The tab's own activity is not run. The intent its spec holds is built anew on each call,
		// so each call gives a fresh form with default spinners.
		return Screens.start(shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent());
	}

	static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		// getView with a null convert view inflates a new row for each position, so every row is
		// read, not only the visible ones.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
		return names;
	}

	/** Picks "داشته باشد" (item 1) on the given yes/no spinners, then searches. */
	static ads_result search(Activity form, int button, int... yes) {
		for (int id : yes)
			((Spinner) form.findViewById(id)).setSelection(1);
		// The spinners are set before the click, so the search built by the click sees them.
		form.findViewById(button).performClick();
		return Screens.next(form);
	}

	/** Taps the row and checks that the details of that place open. */
	static void tap(Activity from, ListView list, int row, String name) {
		// performItemClick needs a row view; passing row as both position and id means the handler
		// gets the same number whichever one it reads.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		restourant details = Screens.next(from);
		assertEquals(name, ((TextView) details.findViewById(R.id.Rname)).getText().toString());
	}

	@Test
	public void eachTabFindsItsKindByFilters() {
		// restaurants: delivery -> Shandiz, Golbahar; traditional food + salad -> Shandiz; dessert + breakfast -> Karim
		ads_result res = search(tab("res"), R.id.dosearch, R.id.delivery_spinner);
		ListView list = (ListView) res.findViewById(R.id.ads_result);
		assertEquals(Arrays.asList("رستوران شاندیز", "رستوران گلبهار"), rows(list));
		tap(res, list, 1, "رستوران گلبهار");
		Activity form = tab("res");
		((Spinner) form.findViewById(R.id.Feature_spinner)).setSelection(1); // غذای سنتی
		res = search(form, R.id.dosearch, R.id.salad_spinner); // a kind-1 feature list would find nothing
		assertEquals(Arrays.asList("رستوران شاندیز"), rows((ListView) res.findViewById(R.id.ads_result)));
		res = search(tab("res"), R.id.dosearch, R.id.deser_spinner, R.id.breakfast_spinner);
		assertEquals(Arrays.asList("رستوران پسران کریم"), rows((ListView) res.findViewById(R.id.ads_result)));

		// coffee shops: reserve by phone -> Arghavan only, though Shandiz (kind 0) has it too
		ads_result cof = search(tab("cof"), R.id.dosearcha, R.id.reserv_spinnera);
		list = (ListView) cof.findViewById(R.id.ads_result);
		assertEquals(Arrays.asList("کافی شاپ ارغوان"), rows(list));
		tap(cof, list, 0, "کافی شاپ ارغوان");
	}

	@Test
	public void noMatchAndQuotedNameShowNoResult() {
		Activity form = tab("res");
		((EditText) form.findViewById(R.id.name_text)).setText("شاندیز'");
		ads_result res = search(form, R.id.dosearch);
		ListView list = (ListView) res.findViewById(R.id.ads_result);
		assertEquals(Arrays.asList(NONE), rows(list));
		// A no-result list still has one row holding NONE; clicking it must start no activity.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(res).getNextStartedActivity());

		form = tab("cof");
		((EditText) form.findViewById(R.id.name_texta)).setText("O'Reilly");
		assertEquals(Arrays.asList(NONE), rows((ListView) search(form, R.id.dosearcha).findViewById(R.id.ads_result)));
	}

	static searchresualt quick(Class<? extends Activity> list, String query) {
		// ACTION_SEARCH with SearchManager.QUERY is the intent the platform sends to a searchable
		// activity. Only create() is run, and whatever activity it starts next is returned as
		// searchresualt.
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
		return Screens.next(Robolectric.buildActivity(list, intent).create().get());
	}

	@Test
	public void searchScreensCloseTheirDatabaseByTheEnd() {
		Screens.visit(search.class, null);
		Screens.visit(search_coffe.class, null);
		// searchresualt reads the name fragment from query1 and the place kind, as a string, from
		// kind.
		Screens.visit(searchresualt.class, new Intent(main, searchresualt.class).putExtra("query1", "گل").putExtra("kind", "0"));
		String places = "SELECT _id, Rname FROM restaurant where kind=";
		Screens.visit(ads_result.class, new Intent(main, ads_result.class).putExtra("Query", places + "0"));
		// No place has kind 2. Even on that empty path, the activity's cursor c must be closed
		// once it is destroyed.
		assertTrue(Screens.visit(ads_result.class, new Intent(main, ads_result.class).putExtra("Query", places + "2")).c.isClosed()); // no result
	}

	@Test
	public void quickSearchFindsByNameWithinTheKind() {
		searchresualt res = quick(reslist.class, "گل");
		ListView list = (ListView) res.findViewById(R.id.listView3);
		assertEquals(Arrays.asList("رستوران گلبهار"), rows(list));
		tap(res, list, 0, "رستوران گلبهار");
		assertEquals(Arrays.asList("کافه گلستان"), rows((ListView) quick(coffelist.class, "گل").findViewById(R.id.listView3)));
		assertEquals(Arrays.asList(NONE), rows((ListView) quick(reslist.class, "شاندیز'").findViewById(R.id.listView3)));
	}
}
