// Stands in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent): page resume/pause and events are recorded
// nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event, String... label) {
	}
}
