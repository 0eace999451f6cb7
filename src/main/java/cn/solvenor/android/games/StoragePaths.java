package cn.solvenor.android.games;

import android.os.Environment;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.MediaItem;

/**
 * Where the app keeps its files: the solvenor folder on external storage, or the app's own files.
 */
public final class StoragePaths {

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSolvenorDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/solvenor/";
	}

	/**
	 * Null without external storage.
	 */
	public static StringBuilder getGameDirectory() {
		return isExternalStorageMounted() ? new StringBuilder(getSolvenorDirectory()).append("games/") : null;
	}

	/**
	 * The folder that openFileOutput writes to.
	 */
	public static String getFilesDirectoryPath() {
		return SolvenorApp.getInstance().getFilesDir().getAbsolutePath() + "/";
	}

	public static String buildApkFileName(MediaItem game) {
		return game.path + "_" + game.version + ".apk";
	}
}
