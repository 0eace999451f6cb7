package cn.solvenor.android.wxapi;

import android.app.Activity;

import cn.solvenor.android.R;
import cn.solvenor.android.util.CommonUtils;

/**
 * Invites to Weixin. Without a Weixin library the invitation goes through Android's share sheet,
 * titled with the invite dialog's item for the scene.
 */
public class WXEntryActivity extends Activity {

	/**
	 * scene is 0 for a chat and 1 for the timeline, the indexes of share_action_items.
	 */
	public static void shareToWeixin(Activity activity, int scene) {
		String title = activity.getResources().getStringArray(R.array.share_action_items)[scene];
		CommonUtils.shareText(activity, title, CommonUtils.getFallbackText());
	}

}
