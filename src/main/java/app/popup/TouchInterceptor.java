/*
 * Dismisses its popup when a touch lands outside it (ACTION_OUTSIDE) and consumes that event.
 */
package app.popup;

import android.view.MotionEvent;
import android.view.View;

final class TouchInterceptor implements View.OnTouchListener {

    final BasePopup owner;

    TouchInterceptor(BasePopup owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.dismiss();
            return true;
        }
        // Returning false leaves every other touch for the view's normal handling.
        return false;
    }
}
