/*
 * Task that shows a short toast from either a string resource or plain text. A positive resId
 * takes precedence; with resId 0 the text is shown, and a null text shows nothing.
 */
package cn.solvenor.android;

import android.widget.Toast;

import cn.solvenor.android.weibo.BackgroundTask;

final class ToastTask extends BackgroundTask {

	private final int resId;
	private final int duration;
	private final String text;

	ToastTask(final int resId) {
		this.resId = resId;
		this.duration = Toast.LENGTH_SHORT;
		this.text = null;
	}

	ToastTask(final String text) {
		this.resId = 0;
		this.duration = Toast.LENGTH_SHORT;
		this.text = text;
	}

	@Override
	public final void execute() {
		if (resId > 0) {
			Toast.makeText(SolvenorApp.getInstance(), resId, duration).show();
		} else if (text != null) {
			Toast.makeText(SolvenorApp.getInstance(), text, duration).show();
		}
	}

}
