/*
 * Handles a click on one popup row. It passes the row's action id to the owner's
 * ItemSelectListener, if one is set, and dismisses the popup when the item at the stored position
 * reports isEnabled() false.
 */
package app.popup;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    private final int position;

    private final int actionId;

    final QuickActionPopup owner;

    ItemClickListener(QuickActionPopup owner, int pos, int actionId) {
        this.owner = owner;
        position = pos;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemSelected(actionId);
        }
        if (!owner.getItem(position).isEnabled()) {
            owner.dismissed = true;
            owner.dismiss();
        }
    }
}
