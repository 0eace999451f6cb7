/*
 * Checks that tapping an item in a shown QuickActionPopup passes that item's action id, and only
 * that id, to the listener.
 */
package app.popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuickActionPopupTest {

    @Test
    public void tappedItemReachesItemSelectListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        QuickActionPopup popup = new QuickActionPopup(activity, 0);
        popup.addItem(new PopupItem(7, "first"));
        popup.addItem(new PopupItem(9, "second"));
        final List<Integer> selected = new ArrayList<Integer>();
        popup.setListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int actionId) {
                selected.add(actionId);
            }
        });
        popup.show(activity.findViewById(android.R.id.content));

        // Items are found by their text, not their position, so the test does not depend on the
        // order the popup lays them out in.
        ViewGroup items = (ViewGroup) popup.contentView.findViewById(PopupIds.ITEM_CONTAINER);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            TextView text = (TextView) item.findViewById(PopupIds.ITEM_TEXT);
            if (text != null && "second".equals(text.getText().toString())) {
                item.performClick();
            }
        }

        // Exactly one entry, 9, shows the click reached the listener once, with the second item's
        // id and not the first's 7.
        assertEquals(Arrays.asList(9), selected);
    }
}
