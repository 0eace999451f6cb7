/*
 * Shows text toasts with a custom layout near the top of the screen, either at once or after a
 * delay through the main handler.
 */
package cn.solvenor.android.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;

public final class ToastUtils {

	/**
	 * Shows the given string resource as a toast after 1.5 seconds.
	 * 
	 * @param stringId
	 *            string resource id
	 */
	public static void showDelayedToast(int stringId) {
		// When the delay ends, the task resolves the string and builds the toast on the main
		// thread.
		SolvenorApp.getMainHandler().postDelayed(
		        new DelayedToastTask(stringId), 1500);
	}

	public static void showToast(String message) {
		LayoutInflater inflater = LayoutInflater.from(SolvenorApp
		        .getInstance());
		View contentView = inflater.inflate(R.layout.toast_message, null);
		TextView contentLabel = (TextView) contentView
		        .findViewById(R.id.toast_message_content);
		contentLabel.setText(message);

		Toast toast = new Toast(SolvenorApp.getInstance());
		// The toast sits at the top, centred horizontally, 100 px below the top edge, and uses the
		// long duration.
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(contentView);
		toast.show();
	}
}
