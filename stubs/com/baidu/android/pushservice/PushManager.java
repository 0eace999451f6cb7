// Stands in for the Baidu push SDK's com.baidu.android.pushservice.PushManager: binding answers at once with the
// push service's RECEIVE broadcast (method_bind) carrying an app id, channel id and user id made once for this device.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences("com.baidu.android.pushservice", Context.MODE_PRIVATE);
		if (!prefs.contains("user_id")) {
			Random random = new Random();
			prefs.edit()
					.putString("appid", String.valueOf(1000000 + random.nextInt(9000000)))
					.putString("channel_id", String.valueOf(random.nextLong() >>> 1))
					.putString("user_id", String.valueOf(random.nextLong() >>> 1))
					.commit();
		}
		String content = new JSONObject(Map.of("response_params", Map.of("appid", prefs.getString("appid", null),
				"channel_id", prefs.getString("channel_id", null), "user_id", prefs.getString("user_id", null)))).toString();
		context.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE")
				.setPackage(context.getPackageName())
				.putExtra("method", "method_bind")
				.putExtra("error_msg", 0)
				.putExtra("content", content.getBytes()));
	}
}
