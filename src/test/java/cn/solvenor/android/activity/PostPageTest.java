/*
 * Drives the post screen, DynamicActivity, under Robolectric against the test server, and reaches
 * each post the way a user does. It opens a user page, taps that user's first post, and keeps the
 * intent that tap started. openPost waits until the list has rows or the empty view shows. reply
 * types into the comment box, taps send and returns the toast text. The tests then read the
 * outcome from that toast, the adapter and the app's broadcasts. The tests that need an account
 * call signIn first, and the refused-reply test stays signed out.
 */
package cn.solvenor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.ChatRecord;
import cn.solvenor.android.cache.EmptyResponse2;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.weibo.ApiCallback;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The post page: a post's replies page by page, and a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class PostPageTest extends AppTestBase {

	@Before
	public void loadImages() {
		// Runs before every test, so the user and post screens opened below find the app's image
		// loader set up.
		SolvenorApp.getInstance().initImageLoader();
	}

	/** The intent that a tap on the user's first post starts, on the user page. */
	private static Intent tapFirstPostOf(long userId) throws Exception {
		UserInfo user = new UserInfo();
		user.userId = userId;
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, user);
		UserActivity page = open(UserActivity.class, intent);
		// The tap below needs a first row, so this waits until the user's posts have loaded.
		waitUntil(() -> !page.adapter.isEmpty());
		// Simulates a tap on row 0, passing null for the parent and the view.
		page.adapter.onItemClick(null, null, 0, 0);
		// The started intent is returned without being opened, so a test can open the same post
		// more than once.
		return shadowOf(page).getNextStartedActivity();
	}

	private static DynamicActivity openPost(Intent intent) throws Exception {
		DynamicActivity activity = open(DynamicActivity.class, intent);
		// A post with no replies shows the empty view instead of rows, so either condition ends
		// the wait.
		waitUntil(() -> activity.emptyView.getVisibility() == View.VISIBLE || !activity.adapter.isEmpty());
		return activity;
	}

	private static String reply(DynamicActivity activity, String text) throws Exception {
		// Cleared first, so the wait below matches the toast for this send and not one shown
		// earlier.
		ShadowToast.reset();
		((EditText) activity.commentView.findViewById(R.id.input)).setText(text);
		activity.commentView.findViewById(R.id.send).performClick();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void postPageSendsAReplyAndCountsIt() throws Exception {
		signIn("qq-reply");
		Intent post = tapFirstPostOf(9002L);
		DynamicActivity activity = openPost(post);
		assertEquals(activity.getString(R.string.no_dynamic_reply),
				((TextView) activity.emptyView.findViewById(R.id.empty_title)).getText().toString());

		// A successful reply is inserted at row 0 with a just-now time label, and the post's
		// rowCount becomes 1.
		assertEquals(activity.getString(R.string.message_dynamic_send_success), reply(activity, "我来一起玩"));
		assertEquals("我来一起玩", ((ChatRecord) activity.adapter.getItem(0)).content);
		assertEquals("刚刚", ((TextView) activity.adapter.getView(0, null, null).findViewById(R.id.summaryInfo)).getText().toString());
		assertEquals(Integer.valueOf(1), activity.dynamic.rowCount);
		List<Intent> sent = shadowOf(SolvenorApp.getInstance()).getBroadcastIntents();
		// The last broadcast announces the increase, and it carries the post's duration value
		// under the dynamicUid extra.
		Intent counted = sent.get(sent.size() - 1);
		assertEquals("cn.solvenor.android.action.DYNAMIC_REPLY_COUNT_INCREASED", counted.getAction());
		assertEquals(activity.dynamic.duration.longValue(), counted.getLongExtra("dynamicUid", -1L));

		// Opened again, the page reads the reply from the server.
		assertEquals(1, openPost(post).adapter.getCount());
	}

	@Test
	public void postPageReplyRefusedWithoutLogin() throws Exception {
		DynamicActivity activity = openPost(tapFirstPostOf(9002L));
		// Without signIn the send fails with the failure toast, and no row is added.
		assertEquals(activity.getString(R.string.message_dynamic_send_fail), reply(activity, "我来一起玩"));
		assertEquals(0, activity.adapter.getCount());
	}

	@Test
	public void postPageLoadsRepliesPageByPageNewestFirst() throws Exception {
		signIn("qq-pages");
		Intent post = tapFirstPostOf(9003L);
		int[] answered = new int[1];
		ApiCallback counter = new ApiCallback() {
			public void onResponse(JsonModel model) {
				answered[0]++;
			}

			public void onError(String message) {
			}
		};
		// Posts 21 replies straight through ApiClient, waiting for each answer before the next, so
		// they are stored in order from 回复1 to 回复21.
		for (int i = 1; i <= 21; i++) {
			EmptyResponse2 request = new EmptyResponse2();
			// Each reply targets the post through the duration field read from the tapped post's
			// intent.
			request.id = CommonUtils.getJsonExtra(post, PlaylistEntry.class).duration;
			request.content = "回复" + i;
			ApiClient.send(request, counter);
			// The lambda needs an effectively final copy of i.
			int count = i;
			waitUntil(() -> answered[0] == count);
		}
		DynamicActivity activity = openPost(post);
		// The first page holds 20 rows, newest first, so row 0 is 回复21. loadingMore stays true
		// because a full page may have more after it.
		assertEquals(20, activity.adapter.getCount());
		assertEquals("回复21", ((ChatRecord) activity.adapter.getItem(0)).content);
		assertTrue(activity.loadingMore);

		// The pull-up fetches the second page, which holds only 回复1. It lands at row 20, and the
		// short page clears loadingMore.
		activity.onPullUpToRefresh(null);
		waitUntil(() -> activity.adapter.getCount() == 21);
		assertEquals("回复1", ((ChatRecord) activity.adapter.getItem(20)).content);
		assertFalse(activity.loadingMore);
		// A page past the last adds nothing and keeps the offset.
		activity.loadingMore = true;
		// Forcing loadingMore back on asks for a third page. The count stays 21, and offset stays
		// at 40, which is two pages of 20.
		activity.onPullUpToRefresh(null);
		waitUntil(() -> !activity.loadingMore);
		assertEquals(21, activity.adapter.getCount());
		assertEquals(40, activity.offset);
	}
}
