/*
 * String checks, trimming and a salted MD5 hex digest.
 */
package cn.solvenor.android.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtils {

	public static boolean isBlank(String source) {
		// trim drops characters up to U+0020, so tabs and newlines count as blank, but a
		// non-breaking space does not.
		return source == null || "".equals(source.trim());
	}

	public static boolean isNotBlank(String source) {
		return !isBlank(source);
	}

	public static String trimOrEmpty(String s) {
		return s != null ? s.trim() : "";
	}

	public static boolean hasDifferentChars(String str) {
		// For example, "aab" gives true and "aaa" gives false; null and one-character strings give
		// false.
		if (str == null || str.length() <= 1) {
			return false;
		}
		char[] src = str.toCharArray();
		final char first = src[0];
		for (char ch : src) {
			if (first != ch) {
				return true;
			}
		}
		return false;
	}

	public static String saltedMd5(String s) {
		// The input sits between two fixed strings before hashing, so the result differs from a
		// plain MD5 of the same input.
		return md5("SALT_PREFIX" + s + "SALT_SUFFIX");
	}

	public static String trimNonBreakingSpace(String s) {
		if (s == null) {
			return null;
		}
		if (s.indexOf('\u00A0') != -1) {
			char[] src = s.toCharArray();
			char[] dst;
			int start = 0;
			for (; start < src.length; start++) {
				if (src[start] != '\u00A0')
					break;
			}
			// a string made only of non-breaking spaces is kept whole
			if (start >= src.length) {
				start = 0;
			}
			int end = src.length - 1;
			if (end < start) {
				return null;
			}
			for (; end >= 0; end--) {
				if (src[end] != '\u00A0')
					break;
			}
			if (end < 0) {
				end = src.length - 1;
			}
			if (end < start) {
				return null;
			}
			dst = new char[end - start + 1];
			for (int i = start, j = 0; i <= end; i++, j++) {
				dst[j] = src[i];
			}
			return new String(dst).trim();
		}
		else {
			return s.trim();
		}
	}

	private static String md5(String src) {
		try {
			// A null input is hashed as the empty string; a missing algorithm or encoding returns
			// "".
			if (src == null) {
				src = "";
			}
			// "算法"
			MessageDigest md = MessageDigest.getInstance("MD5");

			// 返回密文
			byte[] buf = md.digest(src.getBytes("UTF-8"));

			// 密文转换
			if (buf == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder(buf.length * 2);

			for (int loop = 0; loop < buf.length; loop++) {
				int ch = buf[loop];
				// Each byte becomes two lowercase hex digits: masking with 0xff turns byte -1 into
				// ff, and values below 0x10 get a leading zero, so 10 becomes 0a.
				if ((ch & 0xff) < 0x10) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(ch & 0xff));
			}
			return sb.toString();
		}
		catch (NoSuchAlgorithmException noea) {
			return "";
		}
		catch (UnsupportedEncodingException uee) {
			return "";
		}
	}
}
