/*
 * Base SQLite helper whose databases open either at the helper's default location or, when
 * showInLauncher is false, at a file named after the database under FileUtils.getRootDir(). Both
 * getters run onCreate on every open, so a subclass's schema code must tolerate being run
 * repeatedly.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

abstract class FileDbHelper extends SQLiteOpenHelper {

	FileDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,boolean showInLauncher) {
		super(context, name, factory, version);
		// A null file selects the standard SQLiteOpenHelper path, and a non-null file bypasses it.
		tmpDbFile=showInLauncher?null:FileUtils.getFile(FileUtils.getRootDir(), name);
	}

	private File tmpDbFile;

	@Override
	public SQLiteDatabase getReadableDatabase() {
		// In file mode, openOrCreateDatabase skips the helper's version tracking, so onUpgrade is
		// not reached from here and each call returns a new connection.
		SQLiteDatabase db = tmpDbFile == null ? super.getReadableDatabase() : SQLiteDatabase.openOrCreateDatabase(tmpDbFile,
				null);
		onCreate(db);
		return db;
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = tmpDbFile == null ? super.getWritableDatabase() : SQLiteDatabase.openOrCreateDatabase(tmpDbFile,
				null);
		onCreate(db);
		return db;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
