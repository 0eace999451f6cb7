package cn.solvenor.android.view;

/**
 * Hooks RefreshListView calls when a load fails or finishes on an empty list.
 */
public interface ViewStateListener {
    public void onLoadError();
    public void onShow();
}
