/*
 * Handles Baidu push broadcasts. A pushed message payload is parsed into a ChatSync batch and
 * handed to NotificationHelper. A bind result stores the push appid, channel id and user id in the
 * default preferences, then triggers a device-info report when the device is unregistered or user
 * data is still waiting to be uploaded. A null intent or action returns at once.
 */
package cn.solvenor.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.solvenor.android.cache.ChatSync;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.model.JsonWrapper;
import cn.solvenor.android.safe.SafeBroadcastReceiver;
import cn.solvenor.android.util.AppSettings;

public class PushMessageReceiver extends SafeBroadcastReceiver {

	@Override
	public final void doReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (action == null) {
			return;
		}

		if ("com.baidu.android.pushservice.action.MESSAGE".equals(action)) {
			String messageString = intent.getStringExtra("message_string");
			intent.getStringExtra("extra_extra_custom_content");

			if (messageString != null) {
				ChatSync uncheckedMessages = new ChatSync();
				// The batch goes to NotificationHelper only when parsing produced a non-null
				// messages list.
				uncheckedMessages.fromJsonString(messageString);
				if (uncheckedMessages.messages != null) {
					NotificationHelper.getInstance().handleMessageBatch(uncheckedMessages);
				}
			}
		} else if ("com.baidu.android.pushservice.action.RECEIVE".equals(action)) {
			String method = intent.getStringExtra("method");
			// A missing error extra reads as 0, which the bind branch treats as success.
			int errorCode = intent.getIntExtra("error_msg", 0);
			String response = null;
			byte[] contentBytes = intent.getByteArrayExtra("content");
			if (contentBytes != null) {
				// Decoded with the platform's default charset.
				response = new String(contentBytes);
			}

			if (PushMessageReceiver.METHOD_BIND.equals(method)) {
				// 通过百度推送服务绑定的时候，获取百度推送参数
				if (errorCode == 0 && response != null) {
					try {
						JsonWrapper jsonContent = new JsonWrapper(response);
						JsonWrapper params = jsonContent
								.getChild(PushMessageReceiver.RESPONSE_PARAMS);
						// Returning here also skips the device-info report below. An exception, by
						// contrast, is caught and the report still runs.
						if (params == null) {
							return;
						}
						String appid = params.getString(PushMessageReceiver.APPID);
						String channelId = params.getString(PushMessageReceiver.CHANNEL_ID);
						String userId = params.getString(PushMessageReceiver.USER_ID);

						// All three ids must be present. They are written together under the keys
						// pa, pc and pu, and commit writes them synchronously.
						if (appid != null && channelId != null && userId != null) {
							SharedPreferences preferences = AppSettings.getDefaultPrefs();
							SharedPreferences.Editor preferencesEditor = preferences.edit();
							preferencesEditor.putString("pa", appid);
							preferencesEditor.putString("pc", channelId);
							preferencesEditor.putString("pu", userId);
							preferencesEditor.commit();
						}
					} catch (Exception ex) {
					}
				}
				// 提交设备信息
				if (!SessionManager.isDeviceRegistered()
						|| (!AppSettings.isUserDataUploaded() && AppSettings.getPlatformCode() != null)) {
					// Runs for every bind result, whatever its error code, when the device is not
					// registered, or when user data is not uploaded and a platform code exists.
					SessionManager.reportDeviceInfo();
				}
			}
		} else if ("com.baidu.android.pushservice.action.notification.CLICK".equals(action)) {
			intent.getStringExtra("notification_title");
			intent.getStringExtra("notification_content");
			intent.getStringExtra("extra_extra_custom_content");
		}
	}

	/**
	 * Key names read from the bind response JSON.
	 */
	private static final String METHOD_BIND = "method_bind";

	private static final String RESPONSE_PARAMS = "response_params";

	private static final String APPID = "appid";

	private static final String CHANNEL_ID = "channel_id";

	private static final String USER_ID = "user_id";
}
