/*
 * Shows restaurants of kind 1 from the local database in a list sorted by name. A tap opens the
 * detail screen, and a long press opens a five-action dialog. A search intent is instead forwarded
 * to the search result screen, and the activity finishes without opening the database. The list
 * listeners move the shared cursor `c` to the touched row before the dialog handlers read `_id`,
 * coordinates and name from it, so the dialog always acts on the last pressed row. A `CustomMenu`
 * built in `onCreate` is toggled by the menu key and hidden on touch, pause, resume and list taps.
 * Its selections start quick search or the advanced search screen.
 */
package com.app.kojakhoobe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class coffelist extends Activity implements CustomMenu.OnMenuItemSelectedListener {
	/**
	 * Cursor over the restaurant query; it is the single shared position the dialog actions read,
	 * so it must be moved to a row before the dialog is shown. It stays null on the search path.
	 */
	Cursor c;
	public static final int MENU_ITEM_1 = 1;

	private CustomMenu mMenu;
	public static final int MENU_ITEM_2 = 2;
	SQLiteDatabase db;

	/**
	 * Id passed to `showDialog`; the framework calls `onCreateDialog` once per id and
	 * `onPrepareDialog` before every showing.
	 */
	private static final int DIALOG_LONGCLICK = 1;

	/**
	 * Only `DIALOG_LONGCLICK` is built, from the `longclick_dialog` layout; any other id returns
	 * null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialogDetails = null;
		switch (id) {
		case DIALOG_LONGCLICK:
			LayoutInflater inflater = LayoutInflater.from(this);
			View dialogview = inflater.inflate(R.layout.longclick_dialog, null);
			AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
			dialogbuilder.setView(dialogview);
			dialogDetails = dialogbuilder.create();
			dialogDetails.create(); // its views exist before onPrepareDialog looks them up
			break;
		}
		return dialogDetails;
	}

	/**
	 * Runs before each showing, so the adapter and click listener are set again each time; the
	 * listener reads `c` at click time, when it still holds the long-pressed row.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {

		case DIALOG_LONGCLICK:

			final ListView longlist = (ListView) dialog
					.findViewById(R.id.longlistview);
			String mData[];
			// The array index of each caption is the position handled by the switch below, so
			// reordering captions means reordering the cases too.
			mData = new String[5];

			mData[0] = "مشاهده مشخصات";
			mData[1] = "مشاهده منو";
			mData[2] = "مشاهده روی نقشه";
			mData[3] = "رانندگی کنید به اینجا";
			mData[4] = "افزودن به جاهای خوب";

			myadaptor mAdapter = new myadaptor(this, mData);
			longlist.setAdapter(mAdapter);
			longlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Position 0 opens details, 1 the menu, 2 an external geo view, 3 the in-app
					// map, 4 adds a favorite; each case dismisses the dialog before acting.
					switch (position) {

					case 0:
						dismissDialog(DIALOG_LONGCLICK);
						Intent info1 = new Intent(coffelist.this,
								restourant.class);
						// The restaurant `_id` goes out as a string extra under "RID", the same
						// key the list tap uses.
						info1.putExtra(
								"RID",
								Integer.toString(c.getInt(c
										.getColumnIndex("_id"))));
						startActivity(info1);
						break;

					case 1:
						dismissDialog(DIALOG_LONGCLICK);
						Intent intent2 = new Intent(coffelist.this, menu.class);
						intent2.putExtra(
								"RID",
								String.valueOf(c.getInt(c
										.getColumnIndex("_id"))));
						startActivity(intent2);

						break;

					case 2:
						dismissDialog(DIALOG_LONGCLICK);
						// Builds `geo:lat,lng?q=lat,lng(name)` from trimmed coordinates; for
						// example " 35.7 " and "51.4" with name Cafe give
						// `geo:35.7,51.4?q=35.7,51.4(Cafe)`, which `ACTION_VIEW` hands to an app
						// that handles geo URIs.
						Intent intent5 = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse("geo:"
										+ c.getString(
												c.getColumnIndex("navigation_GLat"))
												.trim()
										+ ","
										+ c.getString(
												c.getColumnIndex("navigation_GLng"))
												.trim()
										+ "?q="
										+ c.getString(
												c.getColumnIndex("navigation_GLat"))
												.trim()
										+ ","
										+ c.getString(
												c.getColumnIndex("navigation_GLng"))
												.trim()
										+ "("
										+ c.getString(c.getColumnIndex("Rname"))
										+ ")"));
						startActivity(intent5);
						break;
					case 3:
						dismissDialog(DIALOG_LONGCLICK);
						Intent intent1 = new Intent(coffelist.this, map.class);
						intent1.putExtra(
								"navigation_GLat",
								c.getString(
										c.getColumnIndex("navigation_GLat"))
										.trim());
						intent1.putExtra(
								"navigation_GLng",
								c.getString(
										c.getColumnIndex("navigation_GLng"))
										.trim());
						intent1.putExtra("Rname",
								c.getString(c.getColumnIndex("Rname")));
						startActivity(intent1);
						break;
					case 4:
						dismissDialog(DIALOG_LONGCLICK);
						// Looks up `faved` by restaurant id first, so a restaurant is inserted at
						// most once; a non-empty result only shows a toast.
						Cursor exist = db
								.rawQuery(
										"select * from faved where RID="
												+ String.valueOf(c.getInt(c
														.getColumnIndex("_id"))),
										null);
						if (exist.getCount() > 0) {
							Toast.makeText(getApplicationContext(),
									"قبلا به علاقه مندی ها اظافه شده است", Toast.LENGTH_LONG)
									.show();
						} else {
							db.execSQL("insert into faved (RID) values ("
									+ String.valueOf(c.getInt(c
											.getColumnIndex("_id"))) + ");");
							Toast.makeText(getApplicationContext(),
									"به علاقه مندی ها اضافه شد",
									Toast.LENGTH_LONG).show();
						}
						// The lookup cursor is closed on both branches.
						exist.close();
						break;

					}

				}

			});
			break;

		}
	}

	/**
	 * The search path calls `finish()` inside `onCreate`, so the activity is destroyed without
	 * reaching `onResume`, and the null `c` is not requeried here.
	 */
	public void onResume() {
		if (mMenu.isShowing()) {
			mMenu.hide();
		}
		// Rereads the query so rows changed while another screen was in front are shown.
		c.requery();
		super.onResume();
	}

	public void onPause() {
		if (mMenu.isShowing()) {
			mMenu.hide();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (db != null) // a search hands on without opening it
			db.close(); // the list cursor reads through this handle until the screen is gone
		super.onDestroy();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffelist);
		// The menu is created before the search branch because `onPause` and `onResume`
		// dereference `mMenu`.
		mMenu = new CustomMenu(this, this, getLayoutInflater());
		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(2);
		mMenu.setItemsPerLineInLandscapeOrientation(2);
		loadMenuItems();
		Intent intent = getIntent();
		// The query is forwarded with kind "1", matching the `kind=1` filter of this list.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			Intent send = new Intent(coffelist.this, searchresualt.class);
			send.putExtra("query1", query);
			send.putExtra("kind", "1");
			startActivity(send);
			finish();
		}

		else {

			db = openOrCreateDatabase("qqa1.jpg", Context.MODE_PRIVATE, null);
			ListView l = (ListView) findViewById(R.id.listView2);
			c = db
					.rawQuery(
							"SELECT _id,Rname,navigation_GLat,navigation_GLng FROM restaurant where kind=1 order by Rname",
							null);
			// Lets the activity deactivate, requery and close the cursor along its lifecycle.
			startManagingCursor(c);
			final Typeface type = Typeface.createFromAsset(getAssets(),
					"BYEKAN.TTF");

			// Only `Rname` is bound, into `R.id.name` of `row1`.
			String[] from = { "Rname" };
			int[] to = { R.id.name };
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(coffelist.this,
					R.layout.row1, c, from, to);
			// Sets the asset font on each bound view and returns false, so the adapter still
			// writes the text itself.
			adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Cursor cursor,
						int columnIndex) {
					((TextView) view).setTypeface(type);
					return false;
				}
			});
			l.setAdapter(adapter);
			l.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {
					// Positions the shared cursor before `showDialog`, because the dialog actions
					// read the current row of `c`.
					c.moveToPosition(position);
					showDialog(DIALOG_LONGCLICK);

					// Returning true consumes the long press, so the item click listener does not
					// also fire.
					return true;
				}
			});
			l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// While the menu is open, a tap only closes it and opens nothing.
					if (mMenu.isShowing()) {
						mMenu.hide();
					}

					else {
						c.moveToPosition(position);
						Intent i = new Intent(coffelist.this, restourant.class);
						i.putExtra("RID",
								Integer.toString(c.getInt(c
										.getColumnIndex("_id"))));
						startActivity(i);
					}
				}
			});

		}

	}

	public boolean onTouchEvent(MotionEvent event) {

		if (mMenu.isShowing()) {
			mMenu.hide();
		}

		return super.onTouchEvent(event);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the custom menu and is consumed; other keys go to default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			doMenu();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Two items with ids 1 and 2; `MenuItemSelectedEvent` dispatches on their captions, not on
	 * their ids.
	 */
	private void loadMenuItems() {
		ArrayList<CustomMenuItem> menuItems = new ArrayList<CustomMenuItem>();
		CustomMenuItem cmi = new CustomMenuItem();
		cmi.setCaption("adsearch");
		cmi.setImageResourceId(R.drawable.icon2);
		cmi.setId(MENU_ITEM_1);
		menuItems.add(cmi);

		CustomMenuItem cmi1 = new CustomMenuItem();
		cmi1.setCaption("qsearch");
		cmi1.setImageResourceId(R.drawable.icon1);
		cmi1.setId(MENU_ITEM_2);
		menuItems.add(cmi1);

		if (!mMenu.isShowing()) {
			try {
				mMenu.setMenuItems(menuItems);
			} catch (Exception e) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("Egads!");
				alert.setMessage(e.getMessage());
				alert.show();
			}
		}
	}

	private void doMenu() {
		if (mMenu.isShowing()) {
			mMenu.hide();
		} else {
			mMenu.show(findViewById(R.id.listView2));
		}
	}

	@Override
	public void MenuItemSelectedEvent(CustomMenuItem selection) {
		String caption = selection.getCaption();
		// "qsearch" opens the system search UI; a search intent delivered back to this activity is
		// forwarded in `onCreate`.
		if (caption == "qsearch") {
			onSearchRequested();
			if (mMenu.isShowing()) {
				mMenu.hide();
			}
		} else if (caption == "adsearch") {
			Intent i = new Intent(coffelist.this, adsearchall.class);
			startActivity(i);
		}

	}
}
