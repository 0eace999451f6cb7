/*
 * Handles a pick in the invite dialog by item position. Positions 0 and 1 share to WeChat through
 * WXEntryActivity, passing 0 or 1, and any other position sends an SMS with CommonUtils' fallback
 * text. Each choice also logs a Umeng event named after it.
 */
package cn.solvenor.android.activity.base;

import android.content.DialogInterface;

import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

final class ShareDialogListener implements DialogInterface.OnClickListener {
	
	/**
	 * The activity is read from this fragment at click time.
	 */
	final MainMenuFragment mFragment;
	
	ShareDialogListener(MainMenuFragment fragment) {
		this.mFragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(which == 0)
		{
			// 聊天
			WXEntryActivity.shareToWeixin(mFragment.getActivity(), 0);
			MobclickAgent.onEvent(mFragment.getActivity(), "share_to_weixin_session");
		}
		else if(which == 1)
		{
			// 朋友圈
			WXEntryActivity.shareToWeixin(mFragment.getActivity(), 1);
			MobclickAgent.onEvent(mFragment.getActivity(), "share_to_weixin_timeline");
		}
		else
		{
			// 短信
			CommonUtils.sendSms(mFragment.getActivity(), CommonUtils.getFallbackText());
			MobclickAgent.onEvent(mFragment.getActivity(), "share_to_sms");
		}
	}

}
