package cn.solvenor.android.weibo;

import android.app.Activity;
import android.os.Bundle;

/**
 * Weibo sign-in: the uid and access token Weibo answers with log the user in with the server.
 */
public final class WeiboAuthListener implements com.weibo.sdk.android.WeiboAuthListener {

	public WeiboAuthListener(Activity activity) {
	}

	@Override
	public final void onComplete(Bundle values) {
		SignInCallback.signIn(2, values.getString("uid"), values.getString("access_token"));
	}

	@Override
	public final void onCancel() {
	}
}
