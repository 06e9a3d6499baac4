/*
 * Builds a two-tab screen whose restaurant tab hosts search and whose coffee shop tab hosts
 * search_coffe. onCreate sets the layout, prepares the TabHost, then adds the tabs in order. The
 * restaurant tab is added first, so it is the one shown on open. Each tab's indicator comes from
 * createTabView, keyed by the same tag string.
 */
package com.app.kojakhoobe;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

public class adsearchall extends TabActivity {
	private TabHost mTabHost;

	/**
	 * This must run before setupTab, which reads mTabHost.
	 */
	private void setupTabHost() {

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.all);

		setupTabHost();

		setupTab(new TextView(this), "res", "search.class");
		setupTab(new TextView(this), "cof", "search_coffe.class");

	}

	private void setupTab(final View view, final String tag,
			final String className) {
		View tabview = createTabView(mTabHost.getContext(), tag);

		getTabHost();
		// Default target: a className that matches neither branch opens search.
		Intent intent = new Intent().setClass(this, search.class);
		if (className.equals("search.class")) {
			intent = new Intent().setClass(this, search.class);
		}
		if (className.equals("search_coffe.class")) {
			intent = new Intent().setClass(this, search_coffe.class);
		}

		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag)
				.setIndicator(tabview).setContent(intent);
		mTabHost.addTab(tabSpec);
	}

	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);

		LinearLayout Layout = (LinearLayout) view
				.findViewById(R.id.tabsLayout);
		ImageView TabImage = (ImageView) view.findViewById(R.id.tabsImage);
		TextView TabText = (TextView) view.findViewById(R.id.text);
		TabText.setTypeface(Typeface.createFromAsset(context.getAssets(), "BYEKAN.TTF"));
		// == compares references. It matches only because the tags are string literals from
		// onCreate, which Java interns to one instance. A tag built at runtime would match neither
		// branch and leave the tab unlabeled.
		if (text == "res") {
			Layout.setBackgroundResource(R.drawable.tab_bg_res_selector);

			TabImage.setBackgroundResource(R.drawable.tab_image_res_selector);
			TabText.setText("رستوران");

		}
		if (text == "cof") {
			Layout.setBackgroundResource(R.drawable.tab_bg_cof_selector);

			TabImage.setBackgroundResource(R.drawable.tab_image_cof_selector);
			TabText.setText("کافی شاپ");
		}

		return view;

	}

}
