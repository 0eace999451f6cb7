/*
 * Background task that deletes partial download files, those whose names end in z, untouched for
 * over two hours, from the external game directory and the internal files directory.
 */
package cn.solvenor.android.download;

import cn.solvenor.android.games.StoragePaths;
import cn.solvenor.android.weibo.BackgroundTask;

import java.io.File;

final class CacheCleaner extends BackgroundTask {
	
	private static void deleteStaleFiles(final String path) {
		long now;
		File dir = new File(path);
		if(!dir.exists() || !dir.isDirectory())
			return;
		File[] files = dir.listFiles();
		if(files == null || files.length <= 0)
			return;
		for(File f : files) {
			if(f.getName().endsWith("apkz") || f.getName().endsWith("z")) {
				long time = f.lastModified();
				now = System.currentTimeMillis();
				// unfinished downloads older than two hours
				if(time > 0 && (now - time) > 7200000L) {
					if(f != null) {
						f.delete();
					}
				}
			}
		}
	}
	@Override
	public final void execute() {
		// 1. clean sdcard resources
		StringBuilder gameDir = StoragePaths.getGameDirectory();
		// Without an external game directory only internal storage is cleaned.
		if(gameDir != null) {
			deleteStaleFiles(gameDir.toString());
		}
		// 2. clean internal storage 
		deleteStaleFiles(StoragePaths.getFilesDirectoryPath());
	}

}
