package cn.solvenor.android.weibo;

import cn.solvenor.android.model.JsonModel;

/**
 * The answer of an ApiClient request, on the main thread: onResponse with the server's envelope,
 * or onError when the HTTP call failed; onFinish after either.
 */
public abstract class ApiCallback {

	public abstract void onResponse(JsonModel model);

	public abstract void onError(String message);

	public void onFinish() {
	}
}
