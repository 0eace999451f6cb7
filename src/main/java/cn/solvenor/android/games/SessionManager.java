/*
 * Holds the device uid and the logged-in user. load reads them lazily from the single
 * local_session row, and save writes them back by replacing that row. Every static accessor goes
 * through load, so the first call reads the table, while getInstance stays null until some call
 * has done so. login swaps the session and saves it; saving a null session writes a logged-out row
 * that still keeps the device uid.
 */
package cn.solvenor.android.games;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.ProductDetail;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.LocalDatabaseHelper;

/**
 * The device's registration with the server and the logged-in user, kept in local_session.
 */
public final class SessionManager {

	private static SessionManager instance;

	public Session session;

	public Long deviceUid;

	/**
	 * Null until the session has been read from local_session.
	 */
	public static SessionManager getInstance() {
		return instance;
	}

	/**
	 * Synchronized, so only the first caller reads the table and the others get its instance. Only
	 * the first row counts, and a null cursor still leaves an empty manager cached.
	 */
	static synchronized SessionManager load() {
		if (instance == null) {
			SessionManager manager = new SessionManager();
			Cursor cursor = LocalDatabaseHelper.rawQuery("SELECT token,device_uid,user_uid,username,nickname,avatar_url,logged_in,signature FROM local_session");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					if (!cursor.isNull(1)) {
						manager.deviceUid = cursor.getLong(1);
					}
					// logout marks the row logged_in = 2
					if (cursor.getInt(6) == 1 && !cursor.isNull(2)) {
						// A user is built only when logged_in is 1 and user_uid is set. A
						// logged_in 2 row, as save writes for a null session, still gives the
						// device uid.
						Session session = new Session();
						session.token = cursor.getString(0);
						session.userUid = cursor.getLong(2);
						session.username = cursor.getString(3);
						session.nickname = cursor.getString(4);
						session.avatarUrl = cursor.getString(5);
						session.signature = cursor.getString(7);
						manager.session = session;
					}
				}
				cursor.close();
			}
			instance = manager;
		}
		return instance;
	}

	/**
	 * True once this device is registered with the server.
	 */
	public static boolean isDeviceRegistered() {
		return load().deviceUid != null;
	}

	/**
	 * True while a user is logged in.
	 */
	public static boolean hasCompleteSession() {
		return load().session != null;
	}

	public static Long getUserUid() {
		Session session = load().session;
		return session != null ? session.userUid : null;
	}

	public static UserInfo getUserInfo() {
		Session session = load().session;
		if (session == null) {
			return null;
		}
		UserInfo user = new UserInfo();
		user.userId = session.userUid;
		user.nickname = session.nickname;
		user.signature = session.signature;
		return user;
	}

	/**
	 * Sends the device's details; DeviceReportCallback stores what the server answers.
	 */
	public static void reportDeviceInfo() {
		SolvenorApp app = SolvenorApp.getInstance();
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		ProductDetail device = new ProductDetail();
		device.model = Build.MODEL;
		device.brand = Build.BRAND;
		device.serial = AppSettings.getSerialNumber();
		device.width = metrics.widthPixels;
		device.height = metrics.heightPixels;
		device.geo = LocationTracker.getLastLocation();
		device.origin = AppInfo.getChannel();
		device.version = AppInfo.getVersionName();
		// the push service's binding, once it has answered
		device.alias = AppSettings.getPlatformAccount();
		device.refer = AppSettings.getPlatformUser();
		device.code = AppSettings.getPlatformCode();
		// The flag passed is whether a platform code was included in the report.
		ApiClient.send(device, new DeviceReportCallback(device.code != null));
	}

	/**
	 * Replaces the session with a newly logged-in user and stores it.
	 */
	public static void login(Session session) {
		SessionManager manager = load();
		manager.session = session;
		// save writes deviceUid along with the user, so logging in keeps the registration stored.
		manager.save();
	}

	final void save() {
		SQLiteDatabase db = LocalDatabaseHelper.getDatabase();
		if (db == null) {
			return;
		}
		Session s = session;
		// Deleting before each insert keeps local_session at one row, the one load reads first.
		db.execSQL("DELETE FROM local_session");
		if (s != null) {
			db.execSQL("INSERT INTO local_session (token,device_uid,user_uid,username,nickname,avatar_url,logged_in,signature) VALUES (?,?,?,?,?,?,1,?)",
			        new Object[] { s.token, deviceUid, s.userUid, s.username, s.nickname, s.avatarUrl, s.signature });
		} else {
			// With no session, the token column takes the serial number, and logged_in 2 makes
			// load skip the user columns.
			db.execSQL("INSERT INTO local_session (token,device_uid,logged_in) VALUES (?,?,2)",
			        new Object[] { AppSettings.getSerialNumber(), deviceUid });
		}
	}
}
