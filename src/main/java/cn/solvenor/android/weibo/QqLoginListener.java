package cn.solvenor.android.weibo;

import android.content.Context;

import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in: the open id and access token QQ answers with log the user in with the server.
 */
public class QqLoginListener implements IUiListener {

	public QqLoginListener(Context context, Tencent tencent) {
	}

	@Override
	public void onComplete(JSONObject response) {
		SignInCallback.signIn(1, response.optString("openid", null), response.optString("access_token", null));
	}

	@Override
	public void onError(UiError error) {
		SolvenorApp.showToastResource(R.string.login_failure);
	}

	@Override
	public void onCancel() {
	}
}
