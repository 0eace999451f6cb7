/*
 * Holds a popup entry's title, icon and action id, with getters only. QuickActionPopup reads them
 * to build a row, and ItemClickListener reads isEnabled.
 */
package app.popup;

import android.graphics.drawable.Drawable;

/**
 * 表示一个快速操作按钮或链接。
 */
public final class PopupItem {

    private String text;

    private Drawable icon;

    private int actionId = -1; 

    /**
     * No constructor assigns this, so it keeps Java's default of false.
     */
    private boolean enabled;

    /**
     * 创建一个未命名的按钮。
     */
    public PopupItem() {
        // Title and icon are both null here, so QuickActionPopup hides both views of the row.
        this(-1, null, null);
    }

    /**
     * 创建一个命名的按钮。
     * 
     * @param actionId 表示动作的ID
     * @param title 按钮标题
     */
    public PopupItem(int actionId, String title) {
        this(actionId, title, null);
    }

    /**
     * 创建一个带图标的命名按钮。
     * 
     * @param actionId 表示动作的ID
     * @param title 按钮标题
     * @param icon 按钮图标
     */
    public PopupItem(int actionId, String title, Drawable icon) {
        this.text = title;
        this.icon = icon;
        this.actionId = actionId;
    }

    public final String getText() {
        return text;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final int getActionId() {
        return actionId;
    }

    public final boolean isEnabled() {
        return enabled;
    }

}
