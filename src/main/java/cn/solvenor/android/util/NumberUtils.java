/*
 * Helpers for random ints and null-safe number handling.
 */
package cn.solvenor.android.util;

public final class NumberUtils {

	public static int randomInt(int min, int max) {
		// Both bounds are inclusive. For randomInt(3, 5), Math.random() is scaled by 3 and
		// truncated to 0..2, then 3 is added, giving 3, 4 or 5.
		return (int) ((max - min + 1) * Math.random()) + min;
	}

	public static Integer orZero(Integer source) {
		return source != null ? source : 0;
	}

	public static Long orZeroLong(Long source) {
		return source != null ? source : 0;
	}

	public static boolean doubleEquals(Double first, Double second) {
		return first != null && second != null ? first.equals(second) : false;
	}
}
