/*
 * Turns a QQ or Weibo sign-in into a server login. signIn sends the identity as a FinalRecord, and
 * onResponse builds a Session from that record and the user the server returns, saves it through
 * SessionManager.login, and broadcasts USER_CHANGED. Any failure shows the login failure toast and
 * leaves the session as it was.
 */
package cn.solvenor.android.weibo;

import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.DefaultResponse;
import cn.solvenor.android.cache.FinalRecord;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.games.Session;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.model.JsonModel;

/**
 * Logs in with the server with a sign-in's identity and keeps the user it answers with as the
 * session.
 */
final class SignInCallback extends ApiCallback {

	/**
	 * Kept so that onResponse can copy the sign-in's token and user name into the session, rather
	 * than taking them from the answer.
	 */
	private final FinalRecord credentials;

	SignInCallback(FinalRecord credentials) {
		this.credentials = credentials;
	}

	/**
	 * userType 1 is QQ, 2 Weibo.
	 */
	static void signIn(int userType, String openId, String accessToken) {
		FinalRecord credentials = new FinalRecord();
		credentials.userType = userType;
		credentials.userName = openId;
		credentials.authToken = accessToken;
		ApiClient.send(credentials, new SignInCallback(credentials));
	}

	@Override
	public final void onResponse(JsonModel model) {
		DefaultResponse user = model.isSuccess() ? model.instantiate(DefaultResponse.class) : null;
		// An answer without a user id counts as a failure, since the session needs userUid.
		if (user == null || user.userId == null) {
			SolvenorApp.showToastResource(R.string.login_failure);
			return;
		}
		Session session = new Session();
		session.token = credentials.authToken;
		session.userUid = user.userId;
		session.username = credentials.userName;
		session.nickname = user.nickName;
		session.avatarUrl = user.avatarUrl;
		session.signature = user.signature;
		SessionManager.login(session);
		SolvenorApp.broadcastAction("cn.solvenor.android.action.USER_CHANGED");
	}

	@Override
	public final void onError(String message) {
		SolvenorApp.showToastResource(R.string.login_failure);
	}
}
