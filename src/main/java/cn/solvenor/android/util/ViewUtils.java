/*
 * Null-checking wrappers for setting visibility, text and click listeners. Each throws
 * IllegalArgumentException when a view is null or an id is not found, so layout mistakes fail at
 * the call instead of being skipped.
 */
package cn.solvenor.android.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.solvenor.android.R;

public final class ViewUtils {
	public static void setClickListenerById(Activity container, View.OnClickListener listener) {
		// Looks up the title_button view of the activity, and the listener is set on that view.
		View target = container.findViewById(R.id.title_button);
		if (target == null) {
			throw new IllegalArgumentException("A view id not found in current container view.");
		}
		target.setOnClickListener(listener);
	}

	public static void setClickListeners(View.OnClickListener listener, View... targets) {
		// Views are checked one at a time, so a null stops the loop after earlier views already
		// got the listener.
		for (View target : targets) {
			if (target == null) {
				throw new IllegalArgumentException("A view id not found in current view array parameter.");
			}
			target.setOnClickListener(listener);
		}
	}

	public static void hide(View target) {
		if (target == null) {
			throw new IllegalArgumentException("parameter view is null.");
		}
		// GONE also takes the view out of layout, unlike makeInvisible, which keeps its space.
		target.setVisibility(View.GONE);
	}

	public static void setClickListenerInView(View container, View.OnClickListener listener, int id) {
		View target = container.findViewById(id);
		if (target == null) {
			throw new IllegalArgumentException("A view id not found in current container view.");
		}
		target.setOnClickListener(listener);
	}

	public static void setClickListenersInView(View container, View.OnClickListener listener, int... ids) {
		// A missing id stops the loop after earlier ids already got the listener.
		for (int i : ids) {
			View target = container.findViewById(i);
			if (target == null) {
				throw new IllegalArgumentException("A view id not found in current container view.");
			}
			target.setOnClickListener(listener);
		}
	}

	public static void setTextSafe(TextView textView, String text) {
		// sanity detect to text view.
		if (textView == null) {
			throw new IllegalArgumentException("parameter view is null.");
		}
		// The text is trimmed before it is shown.
		textView.setText(StringUtils.trimOrEmpty(text));
	}

	/**
	 * Hide all the targets quickly.
	 * 
	 * @param targets
	 *            All the targets one time.
	 */
	public static void hideAll(View... targets) {
		for (View target : targets) {
			if (target == null) {
				throw new IllegalArgumentException("A view is null in your current view array parameter.");
			}
			target.setVisibility(View.GONE);
		}
	}

	public static void makeInvisible(View target) {
		if (target == null) {
			throw new IllegalArgumentException("parameter view is null.");
		}
		// INVISIBLE hides the view but keeps its space in the layout.
		target.setVisibility(View.INVISIBLE);
	}

	public static void show(View target) {
		if (target == null) {
			throw new IllegalArgumentException("parameter view is null.");
		}
		target.setVisibility(View.VISIBLE);
	}
}
