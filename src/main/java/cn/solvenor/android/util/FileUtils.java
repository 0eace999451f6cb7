/*
 * Helpers to delete a file, create a directory tree and read a whole file into memory.
 */
package cn.solvenor.android.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public final class FileUtils {

	public static boolean deleteFile(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		if (file.exists()) {
			// A path that does not exist counts as deleted and returns true; only a failed delete
			// of an existing file returns false.
			return file.delete();
		}
		return true;
	}

	public static boolean ensureDirectory(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		// Returns false when the path exists but is not a directory, because mkdirs then fails.
		return (file.exists() && file.isDirectory()) ? true : file.mkdirs();
	}

	public static byte[] readFileBytes(String path) {
		File file = new File(path);
		try {
			// The file is read in 8 KB chunks. A missing or non-regular file, or any read error,
			// returns null, and the stream is closed even when a read fails.
			if (!file.exists() || !file.isFile()) {
				return null;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream(8 * 1024);
			FileInputStream input = new FileInputStream(file);
			byte[] buffer = new byte[8 * 1024];
			try {
				for (int length; (length = input.read(buffer)) != -1;) {
					baos.write(buffer, 0, length);
				}
			} finally {
				input.close();
			}
			byte[] content = baos.toByteArray();
			baos.close();
			return content;
		}
		catch (Exception e) {
			return null;
		}
	}
}
