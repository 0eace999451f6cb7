/*
 * The instance fields describe one installed game for display, as loadInstalledGames fills them.
 * The static side shares knownPackages under its own lock: startMonitor fills it from local_game,
 * openGame adds the game being launched, and InstalledGamesCallback adds what the server reports
 * after uploadInstalledApps. Version, channel and label lookups go through SolvenorApp's
 * PackageQuery and give null or 0 when nothing is found.
 */
package cn.solvenor.android.games;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import cn.solvenor.android.PackageQuery;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.SolvenorService;
import cn.solvenor.android.cache.ItemEntry;
import cn.solvenor.android.cache.ItemList;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.LocalDatabaseHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * An installed game as the Game tab shows it, and the app's dealings with installed packages: the
 * games the server knows among them (local_game), the app's own version, launching and installing.
 */
public final class AppInfo {

	public Drawable icon;

	public String name;

	public String packageName;

	/**
	 * Game uid from local_game; null when that row's uid column is null.
	 */
	public Long uid;

	/**
	 * package name -> game uid (null when not known yet) of the games whose play is tracked
	 */
	private static final HashMap knownPackages = new HashMap();

	private static PackageInfo getOwnPackage() {
		SolvenorApp app = SolvenorApp.getInstance();
		return SolvenorApp.getPackageQuery().getPackageInfo(app.getPackageName(), 0);
	}

	public static String getChannel() {
		SolvenorApp app = SolvenorApp.getInstance();
		ApplicationInfo ai = SolvenorApp.getPackageQuery().getAppInfo(app.getPackageName(), PackageManager.GET_META_DATA);
		// The UMENG_CHANNEL meta-data entry is read, which is why GET_META_DATA is passed; without
		// that flag metaData would be null.
		return ai != null && ai.metaData != null ? ai.metaData.getString("UMENG_CHANNEL") : null;
	}

	public static int getVersionCode() {
		PackageInfo pi = getOwnPackage();
		return pi != null ? pi.versionCode : 0;
	}

	public static String getVersionName() {
		PackageInfo pi = getOwnPackage();
		return pi != null ? pi.versionName : null;
	}

	/**
	 * When this version was installed, e.g. "2013-05-20 14:30".
	 */
	public static String getVersionTime() {
		PackageInfo pi = getOwnPackage();
		// lastUpdateTime is in epoch milliseconds and is formatted in the device's default time
		// zone.
		return pi != null ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(pi.lastUpdateTime)) : null;
	}

	public static String getAppLabel(String packageName) {
		PackageQuery query = SolvenorApp.getPackageQuery();
		ApplicationInfo ai = query.getAppInfo(packageName, 0);
		return ai != null ? query.getAppLabel(ai).toString() : null;
	}

	public static String getForegroundPackage() {
		ActivityManager am = (ActivityManager) SolvenorApp.getService(Context.ACTIVITY_SERVICE);
		List tasks = am.getRunningTasks(1);
		// getRunningTasks(1) asks for just the top task; its top activity's package is the one in
		// front, and null comes back when no task is listed.
		return tasks != null && !tasks.isEmpty() ? ((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity.getPackageName() : null;
	}

	public static boolean isKnownPackage(String packageName) {
		synchronized (knownPackages) {
			return knownPackages.containsKey(packageName);
		}
	}

	public static void addKnownPackage(String packageName) {
		synchronized (knownPackages) {
			// The containsKey check keeps a uid already stored from being overwritten with null.
			if (!knownPackages.containsKey(packageName)) {
				knownPackages.put(packageName, null);
			}
		}
	}

	static void putKnownPackage(String packageName, Long uid) {
		synchronized (knownPackages) {
			knownPackages.put(packageName, uid);
		}
	}

	static void removeKnownPackage(String packageName) {
		synchronized (knownPackages) {
			knownPackages.remove(packageName);
		}
	}

	public static Long getUidByPackage(String packageName) {
		synchronized (knownPackages) {
			// Returns null both for an unknown package and for a known one without a uid;
			// isKnownPackage tells them apart.
			return (Long) knownPackages.get(packageName);
		}
	}

	/**
	 * Reads the games of local_game into the known packages, whose play the service tracks.
	 */
	public static void startMonitor() {
		// A null cursor leaves the map unchanged; each row goes through putKnownPackage, so a
		// row's uid, even a null one, overwrites what the map held.
		Cursor cursor = LocalDatabaseHelper.rawQuery("SELECT package_name,uid FROM local_game");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				putKnownPackage(cursor.getString(0), cursor.isNull(1) ? null : cursor.getLong(1));
			}
			cursor.close();
		}
	}

	/**
	 * Sends the installed apps once a day.
	 */
	public static void refreshInstalledGames() {
		// The day is marked before the upload is queued, so a failed upload is not retried here
		// until isDailyCheckDone turns false again.
		if (!AppSettings.isDailyCheckDone()) {
			AppSettings.markDailyCheckDone();
			uploadInstalledApps();
		}
	}

	/**
	 * Sends the installed apps (not the system's); the server answers with the games among them.
	 */
	public static void uploadInstalledApps() {
		PackageQuery query = SolvenorApp.getPackageQuery();
		String own = SolvenorApp.getInstance().getPackageName();
		List packages = query.getInstalledPackages(0);
		ArrayList entries = new ArrayList();
		for (Object o : packages) {
			PackageInfo pi = (PackageInfo) o;
			// Skips system apps by FLAG_SYSTEM and this app itself; packages without
			// applicationInfo are skipped too.
			if (pi.applicationInfo != null && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
			        && !own.equals(pi.packageName)) {
				entries.add(buildEntry(pi, null));
			}
		}
		ItemList list = new ItemList();
		list.items = (ItemEntry[]) entries.toArray(new ItemEntry[entries.size()]);
		// The false flag makes InstalledGamesCallback read the answer as an ItemListResponse.
		ApiClient.send(list, new InstalledGamesCallback(false));
	}

	static ItemEntry buildEntry(PackageInfo pi, Integer change) {
		ItemEntry entry = new ItemEntry();
		entry.path = pi.packageName;
		entry.name = SolvenorApp.getPackageQuery().getAppLabel(pi.applicationInfo).toString();
		entry.version = pi.versionCode;
		entry.type = change;
		return entry;
	}

	/**
	 * The games of local_game that are installed, the last played first.
	 */
	public static List loadInstalledGames() {
		ArrayList games = new ArrayList();
		PackageQuery query = SolvenorApp.getPackageQuery();
		Cursor cursor = LocalDatabaseHelper.rawQuery("SELECT package_name,uid,name FROM local_game ORDER BY last_played DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Rows whose package is no longer installed give a null ApplicationInfo and are
				// skipped, but stay in local_game.
				ApplicationInfo ai = query.getAppInfo(cursor.getString(0), 0);
				if (ai != null) {
					AppInfo info = new AppInfo();
					info.packageName = ai.packageName;
					info.uid = cursor.isNull(1) ? null : cursor.getLong(1);
					info.name = query.getAppLabel(ai).toString();
					info.icon = ai.loadIcon(query.getPackageManager());
					games.add(info);
				}
			}
			cursor.close();
		}
		return games;
	}

	public static boolean hasLocalGame(MediaItem game) {
		// MediaItem.path is taken as a package name; the game counts as installed when a
		// PackageInfo is found for it.
		return SolvenorApp.getPackageQuery().getPackageInfo(game.path, 0) != null;
	}

	public static void launchGame(Context context, MediaItem game) {
		openGame(context, game.path, game.groupId);
	}

	/**
	 * Starts the game's launcher activity; the service then reports its play under uid.
	 */
	public static void openGame(Context context, String packageName, Long uid) {
		// getLaunchIntentForPackage gives null for a package that is not installed or has no
		// launcher activity, and then nothing happens, not even the tracking below.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// A known uid overwrites the map entry; without one, addKnownPackage keeps any uid
			// stored earlier.
			if (uid != null) {
				putKnownPackage(packageName, uid);
			} else {
				addKnownPackage(packageName);
			}
			// The package is handed to SolvenorService before the activity starts.
			SolvenorService.setPendingGame(packageName);
			// NEW_TASK lets these intents start from a non-activity context such as the
			// application or a service.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void openMarket(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void uninstallApp(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Only builds the intent; the caller starts it. The MIME type is the one Android's installer
	 * handles for APK files.
	 */
	public static Intent buildInstallIntent(String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
