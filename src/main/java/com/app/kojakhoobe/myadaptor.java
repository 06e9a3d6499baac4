/*
 * Fills a list with one longlist_row per string. Each row shows its string in the BYEKAN font,
 * next to the icon at the same position in a five-entry table. The public constructor puts the
 * favourite icon in the last slot.
 */
package com.app.kojakhoobe;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** The long-press dialog's rows: details, menu, map, driving, then add to favourites. */
public class myadaptor extends BaseAdapter {
	private final LayoutInflater inflater;
	private final String[] mData;
	private final int[] icons;
	private final Typeface type;

	public myadaptor(Context context, String[] data) {
		this(context, data, R.drawable.longclick_faveicon);
	}

	/**
	 * Package-private so a subclass can change only the fifth icon while the first four stay
	 * fixed.
	 */
	myadaptor(Context context, String[] data, int lastIcon) {
		inflater = LayoutInflater.from(context);
		mData = data;
		icons = new int[] { R.drawable.longclick_detailicon, R.drawable.longclick_menuicon,
				R.drawable.longclick_seeonmapicon, R.drawable.longclick_drivingicon, lastIcon };
		// The font is loaded once here and shared by every row instead of being loaded again for
		// each one.
		type = Typeface.createFromAsset(context.getAssets(), "BYEKAN.TTF");
	}

	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public Object getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, because its text, font and icon are all set again
		// below.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.longlist_row, parent, false);
		TextView text = (TextView) convertView.findViewById(R.id.longlist_text);
		text.setTypeface(type);
		text.setText(mData[position]);
		((ImageView) convertView.findViewById(R.id.longlist_icon)).setImageResource(icons[position]);
		return convertView;
	}
}
