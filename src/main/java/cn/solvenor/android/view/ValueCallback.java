/*
 * Callback interface that hands back a single value of any type.
 */
package cn.solvenor.android.view;

public interface ValueCallback {
    void onValue(Object value);
}
