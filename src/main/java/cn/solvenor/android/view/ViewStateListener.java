package cn.solvenor.android.view;

/**
 * Hooks a view exposes for registering its receiver and for being shown.
 */
public interface ViewStateListener {
    public void registerDeclaredReceiver();
    public void onShow();
}
