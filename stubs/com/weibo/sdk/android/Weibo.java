// Stands in for the Weibo Android SDK's com.weibo.sdk.android.Weibo: the app key that SsoHandler signs in with.
package com.weibo.sdk.android;

public class Weibo {

	public final String appKey;

	private Weibo(String appKey) {
		this.appKey = appKey;
	}

	public static Weibo getInstance(String appKey, String redirectUrl) {
		return new Weibo(appKey);
	}
}
