/*
 * Clicks on a cell go to the one listener given at construction, and the popup closes afterwards
 * while hideOnSelect is true. Call the setters first, then show with any view of the window; hide
 * or a selecting click dismisses the popup. The isShowing flag links show, hide and setMenuItems.
 * Each show builds a new grid from the current items, so a changed count per line takes effect on
 * the next show.
 */
package com.app.kojakhoobe;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

/** A menu of icons shown in a popup at the bottom of the screen, a row holding so many items as set for the orientation. */
public class CustomMenu {

	/**
	 * Receives the clicked item itself, so a handler can tell items apart by getId.
	 */
	public interface OnMenuItemSelectedListener {
		void MenuItemSelectedEvent(CustomMenuItem selection);
	}

	private final Context context;
	private final OnMenuItemSelectedListener listener;
	private final LayoutInflater inflater;
	private ArrayList<CustomMenuItem> menuItems = new ArrayList<CustomMenuItem>();
	private PopupWindow popup;
	private boolean isShowing = false;
	private boolean hideOnSelect = true;
	/**
	 * Both counts must be positive. show takes the remainder by the count for the current
	 * orientation, and zero makes that throw ArithmeticException.
	 */
	private int itemsPerLinePortrait = 3;
	private int itemsPerLineLandscape = 6;

	public CustomMenu(Context context, OnMenuItemSelectedListener listener, LayoutInflater inflater) {
		this.context = context;
		this.listener = listener;
		this.inflater = inflater;
	}

	public void setHideOnSelect(boolean hideOnSelect) {
		this.hideOnSelect = hideOnSelect;
	}

	public void setItemsPerLineInPortraitOrientation(int count) {
		itemsPerLinePortrait = count;
	}

	public void setItemsPerLineInLandscapeOrientation(int count) {
		itemsPerLineLandscape = count;
	}

	/**
	 * Keeps the caller's list object, not a copy. The check reads only the flag, so the list can
	 * be replaced again once hide has run.
	 */
	public void setMenuItems(ArrayList<CustomMenuItem> items) throws Exception {
		if (isShowing)
			throw new Exception("Menu list may not be modified while menu is displayed.");
		menuItems = items;
	}

	public boolean isShowing() {
		return isShowing;
	}

	public void show(View anchor) {
		isShowing = true;
		// The orientation is read once per show, so the row length follows the orientation at the
		// moment the popup opens.
		boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		int itemsPerLine = landscape ? itemsPerLineLandscape : itemsPerLinePortrait;
		View layout = inflater.inflate(R.layout.custom_menu, null);
		TableLayout table = (TableLayout) layout.findViewById(R.id.custom_menu_table);
		TableRow row = null;
		final Typeface type = Typeface.createFromAsset(context.getAssets(), "BYEKAN.TTF");
		for (int i = 0; i < menuItems.size(); i++) {
			// A new row starts at each multiple of itemsPerLine: five items at three per line give
			// rows of three and two.
			if (i % itemsPerLine == 0) {
				row = new TableRow(context);
				table.addView(row);
			}
			final CustomMenuItem item = menuItems.get(i);
			// Passing the row as parent with attachToRoot false gives the cell row-compatible
			// layout params without adding it; row.addView below does the adding.
			View itemView = inflater.inflate(R.layout.custom_menu_item, row, false);
			((ImageView) itemView.findViewById(R.id.custom_menu_item_icon)).setImageResource(item.getImageResourceId());
			TextView caption = (TextView) itemView.findViewById(R.id.text);
			caption.setTypeface(type);
			caption.setText(item.getCaption());
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.MenuItemSelectedEvent(item);
					if (hideOnSelect)
						hide();
				}
			});
			row.addView(itemView);
		}
		popup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public void hide() {
		isShowing = false;
		if (popup != null)
			popup.dismiss();
	}
}
