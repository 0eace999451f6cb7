/*
 * Aliases the layout resources the popup inflates: a vertical or horizontal frame, the matching
 * item row, and a separator.
 */
package app.popup;

import cn.solvenor.android.R;

final class PopupLayouts {

    static final int LAYOUT_VERTICAL = R.layout.popup_vertical;

    static final int LAYOUT_HORIZONTAL = R.layout.popup_horizontal;

    static final int VERTICAL_ITEM = R.layout.action_item_vertical;

    static final int HORIZONTAL_ITEM = R.layout.action_item_horizontal;

    static final int SEPARATOR = R.layout.horiz_separator;
}
