/*
 * Immutable pairing of an int key with a string value.
 */
package cn.solvenor.android.games;

public final class KeyValuePair {

	public final int key;

	public final String value;

	public KeyValuePair(int key, String value) {
		this.key = key;
		this.value = value;
	}
}
