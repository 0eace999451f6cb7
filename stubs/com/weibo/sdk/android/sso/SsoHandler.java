// Stands in for the Weibo Android SDK's com.weibo.sdk.android.sso.SsoHandler: authorize asks the user to go on or
// cancel and then answers with an identity (uid and access token) made once for this device; no Weibo app or server
// is reached.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {

	private final Activity activity;
	private final SharedPreferences prefs;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.activity = activity;
		this.prefs = activity.getSharedPreferences("com.weibo.sdk.android." + weibo.appKey, Context.MODE_PRIVATE);
	}

	public void authorize(final WeiboAuthListener listener) {
		new AlertDialog.Builder(activity)
				.setTitle("Weibo")
				.setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onComplete(identity()))
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
				.setOnCancelListener(dialog -> listener.onCancel())
				.show();
	}

	// Authorization shows a dialog rather than starting the Weibo app, so no result is ever its own.
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	private Bundle identity() {
		if (!prefs.contains("uid")) {
			prefs.edit()
					.putString("uid", String.valueOf(1000000000L + new Random().nextInt(Integer.MAX_VALUE)))
					.putString("access_token", UUID.randomUUID().toString().replace("-", ""))
					.commit();
		}
		Bundle values = new Bundle();
		values.putString("uid", prefs.getString("uid", null));
		values.putString("access_token", prefs.getString("access_token", null));
		values.putString("expires_in", "157679999");
		return values;
	}
}
