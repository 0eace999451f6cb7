// Stands in for the QQ open SDK's com.tencent.tauth.Tencent: login asks the user to go on or cancel and then answers
// with an identity (open id and access token) made once for this device; no QQ app or server is reached.
package com.tencent.tauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class Tencent {

	private final SharedPreferences prefs;

	private Tencent(String appId, Context context) {
		prefs = context.getSharedPreferences("com.tencent.tauth." + appId, Context.MODE_PRIVATE);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		new AlertDialog.Builder(activity)
				.setTitle("QQ")
				.setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onComplete(identity()))
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
				.setOnCancelListener(dialog -> listener.onCancel())
				.show();
	}

	// Login shows a dialog rather than starting an activity, so no result is ever its own.
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	private JSONObject identity() {
		if (!prefs.contains("openid")) {
			prefs.edit()
					.putString("openid", UUID.randomUUID().toString().replace("-", "").toUpperCase())
					.putString("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase())
					.commit();
		}
		return new JSONObject(Map.of("ret", 0, "openid", prefs.getString("openid", null),
				"access_token", prefs.getString("access_token", null), "expires_in", 7776000));
	}
}
