/*
 * Shows a string resource as a toast when run, resolving the text only at run time; ToastUtils
 * posts it with a delay.
 */
package cn.solvenor.android.util;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.weibo.BackgroundTask;

final class DelayedToastTask extends BackgroundTask {

	private final int resId;

	DelayedToastTask(int resId) {
		this.resId = resId;
	}

	@Override
	public final void execute() {
		ToastUtils.showToast(SolvenorApp.getInstance().getString(resId));
	}
}
