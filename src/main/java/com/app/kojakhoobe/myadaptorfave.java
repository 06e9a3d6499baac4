package com.app.kojakhoobe;

import android.content.Context;

/** The favourites' long-press dialog rows: as myadaptor's, the last one deleting. */
public class myadaptorfave extends myadaptor {

	public myadaptorfave(Context context, String[] data) {
		super(context, data, R.drawable.longclick_deletedicon);
	}
}
