/*
 * When the file is new, the statements of a UTF-8 asset run in one transaction. If seeding fails,
 * the transaction rolls back, the new file is removed and the exception reaches the caller of
 * open. open must run before close, which uses the handle it stores.
 */
package com.app.kojakhoobe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Opens the app's database qqa1.jpg, making it from the seed asset on first start. */
public class sqlite {
	private static final String DB_NAME = "qqa1.jpg";
	private static final String SEED = "kojakhoobe.sql";
	private final Context context;
	private SQLiteDatabase db;

	public sqlite(Context context) {
		this.context = context;
	}

	public void open() {
		// Checked before opening, because openOrCreateDatabase creates the file and would make it
		// look present every time.
		boolean exists = context.getDatabasePath(DB_NAME).exists();
		db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		if (exists)
			return;
		boolean seeded = false;
		db.beginTransaction();
		try {
			// Statements are split at a semicolon followed by a newline. Pieces that are only
			// whitespace, such as the text after the last statement, are skipped.
			for (String statement : readSeed().split(";\n"))
				if (statement.trim().length() > 0)
					db.execSQL(statement);
			db.setTransactionSuccessful();
			seeded = true;
		} finally {
			db.endTransaction();
			if (!seeded) { // the next start seeds a new file, not this empty one
				db.close();
				context.deleteDatabase(DB_NAME);
			}
		}
	}

	public void close() {
		db.close();
	}

	private String readSeed() {
		try (InputStream in = context.getAssets().open(SEED)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException("seed " + SEED + " unreadable", e);
		}
	}
}
