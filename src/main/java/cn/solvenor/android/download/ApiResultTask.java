/*
 * Delivers one outcome: onResponse when a model came back, otherwise onError with the exception
 * text.
 */
package cn.solvenor.android.download;

import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.weibo.ApiCallback;
import cn.solvenor.android.weibo.BackgroundTask;

/**
 * Hands a request's outcome to its callback on the main thread.
 */
final class ApiResultTask extends BackgroundTask {

	private final ApiCallback callback;
	private final JsonModel model;
	private final String error;

	ApiResultTask(ApiCallback callback, JsonModel model, String error) {
		this.callback = callback;
		this.model = model;
		this.error = error;
	}

	@Override
	public final void execute() {
		if (model != null) {
			callback.onResponse(model);
		} else {
			callback.onError(error);
		}
		// onFinish runs after either branch, so callers can put cleanup there for success and
		// failure alike.
		callback.onFinish();
	}
}
