/*
 * Two shared text values and two methods whose bodies are empty.
 */
package cn.solvenor.android.util;

public final class Defaults {

	public static String emptyText = "";

	public static String nullText = "null";
	
	public static void warmUp() {
	}

	public static void prepareImageLoad() {
	}
}
