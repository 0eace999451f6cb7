/*
 * Status panel for the nearby screen that switches between a loading text and an unavailable text.
 * Its two buttons report clicks to the fragment itself.
 */
package cn.solvenor.android.fragment;

import android.view.View;
import android.widget.TextView;

import cn.solvenor.android.R;
import cn.solvenor.android.util.ViewUtils;

public final class AroundStatusView {

	public AroundStatusView(AroundFragment outer, View root) {
		this.outer = outer;
		// Clicks on btn_action and btn_refresh go to the fragment, so the fragment serves as their
		// click listener.
		ViewUtils.setClickListenersInView(root, outer, R.id.btn_action, R.id.btn_refresh);
		textView = (TextView) root.findViewById(R.id.text);
		this.root = root;
	}

	final void hide() {
		root.setVisibility(View.GONE);
	}

	/**
	 * Loading hides the player list first; showEmpty below does not, so its callers hide the list
	 * themselves.
	 */
	public final void showLoading() {
		outer.refreshListView.hide();
		root.setVisibility(View.VISIBLE);
		textView.setText(R.string.location_loading);
	}

	public final void showEmpty() {
		root.setVisibility(View.VISIBLE);
		textView.setText(R.string.location_unavailable);
	}

	private TextView textView;
	View root;
	final AroundFragment outer;
}
