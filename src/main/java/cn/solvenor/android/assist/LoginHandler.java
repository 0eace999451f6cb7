/*
 * Drives third-party login for one activity: showLoginDialog lists the channels,
 * AuthDialogListener starts the chosen flow with the clients created lazily here, and
 * LoginBroadcastReceiver tells the UserChangeListener once a user-changed broadcast arrives with a
 * complete session. The activity must forward its onActivityResult here so the QQ and Weibo
 * clients can finish their flows. The activity, listener and receiver fields are package-visible
 * because AuthDialogListener reads and replaces them.
 */
package cn.solvenor.android.assist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.solvenor.android.R;
import cn.solvenor.android.games.SessionManager;

import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

public final class LoginHandler {

	Activity activity;
	UserChangeListener listener;
	/**
	 * QQ 授权
	 */
	private Tencent qqAuth;
	/**
	 * 微博授权
	 */
	private Weibo weiboAuth;
	private SsoHandler weiboAuthClient;
	
	public static class LoginBroadcastReceiver extends BroadcastReceiver {
		final LoginHandler loginHandler;
		public LoginBroadcastReceiver(LoginHandler loginHandler) {
			this.loginHandler = loginHandler;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts that arrive before the session is complete are ignored and the receiver
			// stays registered; on success it unregisters itself, so the listener is called once
			// per registration.
			if("cn.solvenor.android.action.USER_CHANGED".equals(action) && SessionManager.hasCompleteSession()) {
				if(loginHandler.loginReceiver != null) {
					try {
						loginHandler.activity.unregisterReceiver(loginHandler.loginReceiver);
					} catch(Exception e) {}
				}
				loginHandler.listener.onUserChanged();
			}
		}
	}
	/**
	 * Replaced by AuthDialogListener on each dialog tap; it is not cleared after it unregisters
	 * itself.
	 */
	BroadcastReceiver loginReceiver;
	
	public LoginHandler(Activity activity, UserChangeListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public final Tencent getQqAuth() {
		if(qqAuth == null)
			qqAuth = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		return qqAuth;
	}
	
	public final SsoHandler getWeiboAuth() {
		if(weiboAuthClient == null)
			weiboAuthClient = new SsoHandler(activity, weiboAuth());
		return weiboAuthClient;
	}
	
	public final void showLoginDialog() {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.tip_login_hint)
				.setItems(R.array.login_channels, new AuthDialogListener(this))
				.create().show();
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(qqAuth != null)
			qqAuth.onActivityResult(requestCode, resultCode, data);
		if(weiboAuthClient != null)
			weiboAuthClient.authorizeCallBack(requestCode, resultCode, data);
	}
	
	private Weibo weiboAuth() {
		if(weiboAuth == null) {
			weiboAuth = Weibo.getInstance(
					"YOUR_WEIBO_APP_KEY", "http://login.example/auth/weibo");
		}
		return weiboAuth;
	}

}
