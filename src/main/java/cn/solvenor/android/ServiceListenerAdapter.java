/*
 * API callback whose response and error handlers are both empty, so any result or error message
 * passed to it is discarded.
 */
package cn.solvenor.android;

import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.weibo.ApiCallback;

final class ServiceListenerAdapter extends ApiCallback {

	final SolvenorService service;

	ServiceListenerAdapter(SolvenorService service) {
		this.service = service;
	}

	@Override
	public final void onResponse(JsonModel result) {
	}

	@Override
	public final void onError(String errorMessage) {
	}

}
