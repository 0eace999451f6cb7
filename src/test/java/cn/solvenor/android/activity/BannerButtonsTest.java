/*
 * Robolectric checks of two top-bar buttons: the feedback page's submit button and the friend
 * list's top button. Before each test the service URL is set to port 1 on localhost and the config
 * is reloaded. Both checks therefore run with no reachable server. The submit check still expects
 * a success toast and a finishing page.
 */
package cn.solvenor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.solvenor.android.R;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.model.data.ProfileMessage;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BannerButtonsTest {

	@Before
	public void noServer() {
		// No server listens there: requests fail at once.
		AppSettings.serviceUrl = "http://localhost:1/";
		AppSettings.loadConfig();
	}

	@Test
	public void feedbackSubmitSendsAndCloses() {
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.contentInput)).setText("下载后打不开");
		activity.findViewById(R.id.submit).performClick();
		// The success toast is expected even though nothing listens at the configured address.
		assertEquals(activity.getString(R.string.feedback_send_success), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void friendListTopButtonOpensFriendSearch() {
		ProfileMessage params = new ProfileMessage();
		// Code 1 with user 9001 as the owner is the same ProfileMessage the friend tests use for a
		// following list, passed as a JSON extra.
		params.code = 1;
		params.detail = new UserInfo();
		params.detail.userId = 9001L;
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, params);
		FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class, intent).setup().get();
		// R.id.message is the top button here; the check reads the intent it started rather than
		// opening the search page.
		activity.findViewById(R.id.message).performClick();
		assertEquals(FriendSearchActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
