/*
 * Aliases the animation styles for a popup shown above or below its anchor: left, centre and right
 * variants for each side, plus a Reflect style that the GROW names point at.
 */
package app.popup;

import cn.solvenor.android.R;

final class PopupStyles {

    static final int ABOVE_LEFT = R.style.Animations_PopUpMenu_Left;

    static final int ABOVE_CENTER = R.style.Animations_PopUpMenu_Center;

    static final int ABOVE_RIGHT = R.style.Animations_PopUpMenu_Right;

    static final int ABOVE_GROW = R.style.Animations_PopUpMenu_Reflect;

    static final int BELOW_LEFT = R.style.Animations_PopDownMenu_Left;

    static final int BELOW_CENTER = R.style.Animations_PopDownMenu_Center;

    static final int BELOW_RIGHT = R.style.Animations_PopDownMenu_Right;

    static final int BELOW_GROW = R.style.Animations_PopDownMenu_Reflect;
}
