/*
 * Callback interface that delivers one result made of two strings.
 */
package cn.solvenor.android.view;

public interface PairCallback {
	public void onResult(String first, String second);
}
