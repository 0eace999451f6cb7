package app.popup;

/**
 * 快速操作弹出层被隐藏时的回调。
 */
public interface DismissListener {
}
