/*
 * Panel that stays hidden until asked, then shows either a content area or an empty layout with a
 * message, an icon and up to two buttons. Each message or action call replaces the click callback,
 * and both buttons pass their tag, taken from the data argument, to that callback's onValue.
 */
package cn.solvenor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvenor.android.R;
import cn.solvenor.android.util.ViewUtils;

public class EmptyView extends LinearLayout implements View.OnClickListener {

	public EmptyView(Context context) {
		super(context);
		init(context);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View root = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
		contentView = root.findViewById(R.id.content_layout);
		emptyLayout = root.findViewById(R.id.empty_layout);
		emptyText = (TextView) emptyLayout.findViewById(R.id.empty_title);
		emptyIcon = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
		actionButton = (TextView) emptyLayout.findViewById(R.id.action);
		secondaryButton = (TextView) emptyLayout.findViewById(R.id.secondary_action);
		actionButton.setOnClickListener(this);
		secondaryButton.setOnClickListener(this);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(root, params);
		// Starts gone; every show method makes the whole panel visible again before switching its
		// inner layouts.
		setVisibility(View.GONE);
	}

	/**
	 * Used by the message and action calls: swaps the content area for the empty layout and
	 * replaces the click callback, with null if given.
	 */
	private void showWithListener(ValueCallback callback) {
		setVisibility(View.VISIBLE);
		ViewUtils.hide(contentView);
		ViewUtils.show(emptyLayout);
		listener = callback;
	}

	/**
	 * Shows the content area in place of the empty layout and keeps the current callback.
	 */
	public final void showProgress() {
		setVisibility(View.VISIBLE);
		ViewUtils.show(contentView);
		ViewUtils.hide(emptyLayout);
	}

	/**
	 * A resId of 0 or below passes null to showMessage, which then leaves emptyText's text and
	 * visibility as they were.
	 */
	public final void showMessageRes(int resId) {
		String message = null;

		if (resId > 0) {
			message = this.getResources().getString(resId);
		}

		showMessage(message);
	}

	/**
	 * A resource id of 0 or below hides its view. Example: showActions(msg, -1, retry, cb, 1)
	 * shows the message and only the secondary button, and a click on it calls cb.onValue(1).
	 */
	public final void showActions(int messageRes, int acttionRes, int secondaryRes, ValueCallback callback, Object data) {
		showWithListener(callback);

		if (messageRes > 0) {
			emptyText.setText(messageRes);
			ViewUtils.show(emptyText);
		} else {
			ViewUtils.hide(emptyText);
		}

		emptyIcon.setImageResource(R.drawable.ic_empty);
		ViewUtils.show(emptyIcon);

		if (acttionRes > 0) {
			actionButton.setText(acttionRes);
			ViewUtils.show(actionButton);
		} else {
			ViewUtils.hide(actionButton);
		}

		actionButton.setTag(data);

		if (secondaryRes > 0) {
			secondaryButton.setText(secondaryRes);
			ViewUtils.show(secondaryButton);
		} else {
			ViewUtils.hide(secondaryButton);
		}

		secondaryButton.setTag(data);
	}

	/**
	 * Load-failed message with a primary try-again button whose click passes the Integer 1.
	 */
	public final void showRetry(ValueCallback callback) {
		showActions(R.string.error_load_failed, R.string.error_try_again, -1, callback, 1);
	}

	/**
	 * Same screen as showRetry, but the button hands the caller's data to the callback.
	 */
	public final void showRetryWith(ValueCallback callback, Object data) {
		showActions(R.string.error_load_failed, R.string.error_try_again, -1, callback, data);
	}

	public final void showMessage(String message) {
		showWithListener(null);

		if (message != null) {
			emptyText.setText(message);
			ViewUtils.show(emptyText);
		}

		// The icon image is reset while its visibility stays as earlier calls left it; both
		// buttons are hidden and their tags cleared.
		emptyIcon.setImageResource(R.drawable.ic_empty);
		ViewUtils.hide(actionButton);
		actionButton.setTag(null);
		ViewUtils.hide(secondaryButton);
		secondaryButton.setTag(null);
	}

	public final void show() {
		setVisibility(View.VISIBLE);
	}

	public final void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * Sets the message's top margin to 40 pixels; RefreshListView calls this when it embeds the
	 * panel.
	 */
	public final void adjustTopMargin() {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) emptyText.getLayoutParams();
		params.topMargin = 40;
		emptyText.setLayoutParams(params);
	}

	@Override
	public void onClick(View view) {
		try {
			int viewId = view.getId();

			// The two buttons call the same onValue; each passes its own tag, which showActions
			// sets to the same data. Exceptions from the callback are caught and dropped.
			if (viewId == R.id.action) {
				if (listener != null) {
					listener.onValue(view.getTag());
				}
			} else if (viewId == R.id.secondary_action) {
				if (listener != null) {
					listener.onValue(view.getTag());
				}
			}
		} catch (Exception ex) {
		}
	}

	private View emptyLayout;
	private View contentView;
	private TextView emptyText;
	private ImageView emptyIcon;
	private TextView actionButton;
	private TextView secondaryButton;
	private ValueCallback listener;
}
