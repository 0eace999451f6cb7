/*
 * Callback that receives the action id of the item picked in a popup.
 */
package app.popup;

/**
 * 快速操作弹出层中Item被选中时的回调。
 */
public interface ItemSelectListener {

    void onItemSelected(int actionId);
}
