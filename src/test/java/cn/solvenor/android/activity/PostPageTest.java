package cn.solvenor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.NotificationHelper;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.ChatRecord;
import cn.solvenor.android.cache.EmptyResponse2;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.LocalDatabaseHelper;
import cn.solvenor.android.weibo.ApiCallback;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The post page: a post's replies page by page, and a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class PostPageTest extends AppTestBase {

	@Before
	@After
	public void freshStart() {
		// Each test is a new start of the app: no database handle, session or notification state kept.
		ReflectionHelpers.setStaticField(LocalDatabaseHelper.class, "database", null);
		ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
		ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
	}

	@Before
	public void initImages() {
		SolvenorApp.getInstance().initImageLoader();
	}

	/** The intent that a tap on the user's first post starts, on the user page. */
	private static Intent tapFirstPostOf(long userId) throws Exception {
		UserInfo user = new UserInfo();
		user.userId = userId;
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, user);
		final UserActivity page = open(UserActivity.class, intent);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !page.adapter.isEmpty();
			}
		});
		page.adapter.onItemClick(null, null, 0, 0);
		return shadowOf(page).getNextStartedActivity();
	}

	private static DynamicActivity openPost(Intent intent) throws Exception {
		final DynamicActivity activity = open(DynamicActivity.class, intent);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.emptyView.getVisibility() == View.VISIBLE || !activity.adapter.isEmpty();
			}
		});
		return activity;
	}

	private static void reply(DynamicActivity activity, String text) throws Exception {
		ShadowToast.reset();
		((EditText) activity.commentView.findViewById(R.id.input)).setText(text);
		activity.commentView.findViewById(R.id.send).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
	}

	@Test
	public void postPageSendsAReplyAndCountsIt() throws Exception {
		signIn("qq-reply");
		Intent post = tapFirstPostOf(9002L);
		DynamicActivity activity = openPost(post);
		assertEquals(activity.getString(R.string.no_dynamic_reply),
				((TextView) activity.emptyView.findViewById(R.id.empty_title)).getText().toString());

		reply(activity, "我来一起玩");
		assertEquals(activity.getString(R.string.message_dynamic_send_success), ShadowToast.getTextOfLatestToast());
		assertEquals("我来一起玩", ((ChatRecord) activity.adapter.getItem(0)).content);
		assertEquals(Integer.valueOf(1), activity.userProfile.rowCount);
		List<Intent> sent = shadowOf(SolvenorApp.getInstance()).getBroadcastIntents();
		Intent counted = sent.get(sent.size() - 1);
		assertEquals("cn.solvenor.android.action.DYNAMIC_REPLY_COUNT_INCREASED", counted.getAction());
		assertEquals(activity.userProfile.duration.longValue(), counted.getLongExtra("dynamicUid", -1L));

		// Opened again, the page reads the reply from the server.
		activity = openPost(post);
		assertEquals(1, activity.adapter.getCount());
	}

	@Test
	public void postPageReplyRefusedWithoutLogin() throws Exception {
		DynamicActivity activity = openPost(tapFirstPostOf(9002L));
		reply(activity, "我来一起玩");
		assertEquals(activity.getString(R.string.message_dynamic_send_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.adapter.getCount());
	}

	@Test
	public void postPageLoadsRepliesPageByPageNewestFirst() throws Exception {
		signIn("qq-pages");
		Intent post = tapFirstPostOf(9003L);
		Long id = ((PlaylistEntry) CommonUtils.getJsonExtra(post, PlaylistEntry.class)).duration;
		final int[] sent = new int[1];
		for (int i = 1; i <= 21; i++) {
			EmptyResponse2 request = new EmptyResponse2();
			request.id = id;
			request.content = "回复" + i;
			ApiClient.send(request, new ApiCallback() {
				public void onResponse(JsonModel model) {
					sent[0]++;
				}

				public void onError(String message) {
				}
			});
			final int count = i;
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return sent[0] == count;
				}
			});
		}
		final DynamicActivity activity = openPost(post);
		assertEquals(20, activity.adapter.getCount());
		assertEquals("回复21", ((ChatRecord) activity.adapter.getItem(0)).content);
		assertEquals(true, activity.loadingMore);

		activity.onPullUpToRefresh(null);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.adapter.getCount() == 21;
			}
		});
		assertEquals("回复1", ((ChatRecord) activity.adapter.getItem(20)).content);
		assertEquals(false, activity.loadingMore);
		// A page past the last adds nothing and keeps the offset.
		activity.loadingMore = true;
		activity.onPullUpToRefresh(null);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.loadingMore;
			}
		});
		assertEquals(21, activity.adapter.getCount());
		assertEquals(40, activity.offset);
	}
}
