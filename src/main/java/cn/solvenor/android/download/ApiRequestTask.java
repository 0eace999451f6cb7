/*
 * Wraps one request so that it runs through ApiClient.execute, turning any exception into its
 * toString text for the callback.
 */
package cn.solvenor.android.download;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.model.parcel.JsonBean;
import cn.solvenor.android.weibo.ApiCallback;
import cn.solvenor.android.weibo.BackgroundTask;

/**
 * Sends one request in the background and posts its outcome to the main thread.
 */
final class ApiRequestTask extends BackgroundTask {

	private final JsonBean request;
	private final ApiCallback callback;

	ApiRequestTask(JsonBean request, ApiCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void execute() {
		JsonModel model = null;
		String error = null;
		try {
			model = ApiClient.execute(request);
		} catch (Exception e) {
			error = e.toString();
		}
		// With no callback the result and any error are dropped; otherwise exactly one
		// ApiResultTask is posted to the main handler.
		if (callback != null) {
			SolvenorApp.getMainHandler().post(new ApiResultTask(callback, model, error));
		}
	}
}
