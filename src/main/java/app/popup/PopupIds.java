/*
 * Gives the popup code short aliases for the view ids of its item container, both arrows, scroller
 * and item rows.
 */
package app.popup;

import cn.solvenor.android.R;

final class PopupIds {

    static final int ITEM_CONTAINER = R.id.tracks;

    static final int ARROW_ABOVE = R.id.arrow_up;

    static final int ARROW_BELOW = R.id.arrow_down;

    static final int SCROLL_VIEW = R.id.scroller;

    static final int ITEM_ICON = R.id.iv_icon;

    static final int ITEM_TEXT = R.id.tv_title;
}
