/*
 * Opens one shared SQLite database, local.db, and offers static helpers to run SQL on it. The
 * database is opened lazily and kept in a static field. The helpers return null or do nothing when
 * it cannot be opened, and they swallow SQL errors. onCreate builds four tables and inserts a
 * starting message. onUpgrade drops and rebuilds every table, so stored data is lost whenever the
 * version rises.
 */
package cn.solvenor.android.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;

public class LocalDatabaseHelper extends SQLiteOpenHelper {

	private static SQLiteDatabase database = null;

	public static SQLiteDatabase getDatabase() {
		try {
			if (database == null) {
				synchronized (LocalDatabaseHelper.class) {
					// Checked again inside the class lock, so two threads racing here open the
					// database only once.
					if (database == null) {
						LocalDatabaseHelper databaseHelper = new LocalDatabaseHelper(
						        SolvenorApp.getInstance());
						database = databaseHelper.getWritableDatabase();
					}
				}
			}
			return database;
		}
		catch (Exception e) {
			return null;
		}
	}

	public static void executeSql(String sql) {
		try {
			SQLiteDatabase db = getDatabase();
			if (db != null) {
				db.execSQL(sql);
			}
			return;
		}
		catch (Exception e) {
			return;
		}
	}

	public static Cursor rawQuery(String sql) {
		try {
			SQLiteDatabase db = getDatabase();
			if (db != null) {
				// The caller owns the returned cursor and must close it; null means no database or
				// a failed query.
				return db.rawQuery(sql, null);
			}
		}
		catch (Exception e) {
			return null;
		}
		return null;
	}

	public static SQLiteStatement compileStatement(String sql) {
		try {
			SQLiteDatabase db = getDatabase();
			if (db != null) {
				// The caller must close the statement, as LocalMessageDao.hasLocalMessage does.
				return db.compileStatement(sql);
			}
		}
		catch (Exception e) {
			return null;
		}
		return null;
	}

	private LocalDatabaseHelper(Context context) {
		// Version 23: a device holding an older stored version goes through onUpgrade.
		super(context, "local.db", null, 23);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (db == null) {
			return;
		}

		// ON CONFLICT REPLACE on each primary key makes an insert with an existing key replace
		// that row instead of failing.
		db.execSQL("CREATE TABLE local_game (package_name TEXT PRIMARY KEY ON CONFLICT REPLACE,uid LONG,name TEXT,last_played INTEGER DEFAULT CURRENT_TIMESTAMP,time_installed INTEGER DEFAULT CURRENT_TIMESTAMP,installed INTEGER DEFAULT 1)");

		db.execSQL("CREATE INDEX PACKAGE_NAME ON local_game (package_name)");

		db.execSQL("CREATE INDEX LAST_PLAYED ON local_game (last_played)");

		db.execSQL("CREATE TABLE local_session (token TEXT PRIMARY KEY ON CONFLICT REPLACE, device_uid LONG, user_uid LONG, username TEXT, nickname TEXT, avatar_url TEXT, logged_in INTEGER DEFAULT 1, signature TEXT)");

		db.execSQL("CREATE TABLE local_message (uid LONG PRIMARY KEY ON CONFLICT REPLACE,created_time LONG, type INTEGER, user TEXT, game TEXT, dynamic TEXT, title TEXT, content TEXT, url TEXT, status INTEGER DEFAULT 1, user_uid LONG)");

		db.execSQL("CREATE TABLE local_app (package_name TEXT PRIMARY KEY ON CONFLICT REPLACE)");

		// insert the initial message
		Context context = SolvenorApp.getInstance();
		// The seed message uses a fixed uid and the server-adjusted current time, with status 1
		// like the column default.
		String uid = "-99999999";
		String createdTime = "" + TimeUtils.getServerTime();
		String type = "1";
		String title = context.getString(R.string.dialog_title_warning);
		String content = context.getString(R.string.service_string_wallpaper);
		String status = "1";
		db.execSQL(
		        "INSERT INTO local_message(uid,created_time,type,title,content,status) VALUES (?,?,?,?,?,?)",
		        new String[] { uid, createdTime, type, title, content,
		                status });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (db == null) {
			return;
		}
		// No table references another, so the drop order does not matter. onCreate then recreates
		// the tables and inserts the seed message again.
		db.execSQL("DROP TABLE IF EXISTS local_game");
		db.execSQL("DROP TABLE IF EXISTS local_session");
		db.execSQL("DROP TABLE IF EXISTS local_message");
		db.execSQL("DROP TABLE IF EXISTS local_app");
		onCreate(db);
	}
}
