/*
 * Handles a tap in the login-channel dialog: it dismisses the dialog, registers a fresh
 * user-changed receiver on the owning LoginHandler, logs an analytics event and starts QQ or Weibo
 * authorization.
 */
package cn.solvenor.android.assist;

import android.content.DialogInterface;
import android.content.IntentFilter;

import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.weibo.QqLoginListener;
import cn.solvenor.android.weibo.WeiboAuthListener;

import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

final class AuthDialogListener implements DialogInterface.OnClickListener {

	final LoginHandler handler;
	AuthDialogListener(LoginHandler handler) {
		this.handler = handler;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The earlier receiver may already have unregistered itself, and unregisterReceiver then
		// throws; the exception is swallowed so that only the new receiver ends up registered.
		if(handler.loginReceiver != null) {
			try {
				handler.activity.unregisterReceiver(handler.loginReceiver);
			} catch(Exception e) {}
		}
		handler.loginReceiver = new LoginHandler.LoginBroadcastReceiver(handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.solvenor.android.action.USER_CHANGED");
		handler.activity.registerReceiver(handler.loginReceiver, filter);
		// Item 0 is QQ and item 1 is Weibo, so this order must match R.array.login_channels; any
		// other index only re-registers the receiver.
		if(which == 0) {
			// qq auth
			MobclickAgent.onEvent(handler.activity, "qq_auth", CommonUtils.buildChannelParams());
			Tencent auth = handler.getQqAuth();
			auth.login(handler.activity, "all", new QqLoginListener(handler.activity, auth));
		} else if(which == 1) {
			// weibo auth
			MobclickAgent.onEvent(handler.activity, "weibo_auth", CommonUtils.buildChannelParams());
			handler.getWeiboAuth().authorize(new WeiboAuthListener(handler.activity));
		}
	}

}
