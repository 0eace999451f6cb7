// Stands in for the Baidu push SDK's com.baidu.android.pushservice.PushSettings; the stand-in writes no debug log.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

	public static void enableDebugMode(Context context, boolean debug) {
	}
}
