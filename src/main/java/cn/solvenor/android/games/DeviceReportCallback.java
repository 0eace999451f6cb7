/*
 * Handles the answer to a device report; platformSent decides whether a successful answer also
 * marks user data as uploaded.
 */
package cn.solvenor.android.games;

import cn.solvenor.android.cache.ShareInfo;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.TimeUtils;
import cn.solvenor.android.weibo.ApiCallback;

/**
 * Stores the server's answer to a device report: the device uid ("d"), server time and config.
 */
final class DeviceReportCallback extends ApiCallback {

	private final boolean platformSent;

	DeviceReportCallback(boolean platformSent) {
		this.platformSent = platformSent;
	}

	@Override
	public final void onResponse(JsonModel model) {
		ShareInfo info = model.isSuccess() ? model.instantiate(ShareInfo.class) : null;
		// A failed call, an unparseable body or a missing date (the device uid) ends here, storing
		// nothing, not even the server time.
		if (info == null || info.date == null) {
			return;
		}
		if (info.time != null) {
			TimeUtils.setServerTimeOffset(info.time.longValue());
		}
		AppSettings.setConfig(info.content);
		if (platformSent) {
			AppSettings.markUserDataUploaded();
		}
		// The uid is set on a freshly loaded SessionManager and saved, after the time offset and
		// config are already stored.
		SessionManager manager = SessionManager.load();
		manager.deviceUid = info.date;
		manager.save();
	}

	@Override
	public final void onError(String message) {
	}
}
