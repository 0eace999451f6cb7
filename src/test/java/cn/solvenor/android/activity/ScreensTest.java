/*
 * Opens each screen with the same intent extras its real caller sets, runs it under Robolectric
 * against the test server, and checks what it shows or starts. Models are packed into intents with
 * CommonUtils.putJsonExtra, the same way the app passes them between screens. Screens that load
 * asynchronously are polled with waitUntil on their adapter or toast. The main screen instead has
 * its main looper drained, so the work it posted runs before the asserts.
 */
package cn.solvenor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.fragment.FriendFragment;
import cn.solvenor.android.model.data.AccountMessage;
import cn.solvenor.android.model.data.TagListMessage;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.view.RefreshListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each screen opened as the app opens it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {

	@Test
	public void mainScreenOpensTheAskedTabAndPassesItsBroadcasts() throws Exception {
		// As MessageListAdapter opens it on a given tab.
		ActivityController<SolvenorActivity> controller = Robolectric.buildActivity(SolvenorActivity.class,
				new Intent(SolvenorApp.getInstance(), SolvenorActivity.class)
						.putExtra(SolvenorActivity.EXTRA_FRAGMENT_ID, R.id.tab_friend)).setup();
		// setup takes the activity through create, start and resume, so the tab named by
		// EXTRA_FRAGMENT_ID is already current.
		SolvenorActivity activity = controller.get();
		// Idling the main looper runs the work the activity posted during startup before the
		// asserts read it.
		shadowOf(Looper.getMainLooper()).idle();
		// While alive, the main activity is the one the app returns from getActivity. After the
		// destroy below, that reference is null.
		assertSame(activity, SolvenorApp.getInstance().getActivity());
		assertTrue(activity.currentFragment instanceof FriendFragment);

		ListView list = (ListView) ((RefreshListView) activity.currentFragment.getView()
				.findViewById(R.id.friend_list)).getRefreshableView();
		// The count before the broadcast is the baseline, so the assert holds however many rows
		// the friend list already loaded.
		int before = list.getAdapter().getCount();
		PlaylistEntry entry = new PlaylistEntry();
		entry.duration = 7L;
		entry.content = "刚刚分享";
		entry.createTime = System.currentTimeMillis();
		Intent intent = new Intent("cn.solvenor.android.action.NEW_DYNAMIC");
		CommonUtils.putJsonExtra(intent, entry);
		// A NEW_DYNAMIC broadcast carrying one post adds exactly one row to the friend list. The
		// looper is idled so the receiver has run before the count is read.
		SolvenorApp.broadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, list.getAdapter().getCount());

		// Destroying the activity clears the app's reference to it.
		controller.pause().stop().destroy();
		assertNull(SolvenorApp.getInstance().getActivity());
	}

	@Test
	public void inviteToWeixinHandsTheInviteTextToTheShareSheet() {
		SolvenorActivity activity = open(SolvenorActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		// Invite opens a list dialog, and clicking item 1 picks the second share target.
		activity.getMenuFragment().getView().findViewById(R.id.invite_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

		// The share goes to the system chooser, titled with that item's label. It wraps an
		// ACTION_SEND intent whose text is the app's fallback invite text.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Item 1 is the Weixin timeline.
		assertEquals(activity.getResources().getStringArray(R.array.share_action_items)[1],
				chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(CommonUtils.getFallbackText(), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void messageCentreListsTheStoredMessagesAndClearsTheNotification() throws Exception {
		NotificationManager manager = (NotificationManager) SolvenorApp.getService(Context.NOTIFICATION_SERVICE);
		// A notification is posted under the id the message screen clears, so that its removal on
		// opening can be observed.
		manager.notify(1198901013, new Notification());
		// As NotificationHelper's notification opens it.
		final MessageActivity activity = open(MessageActivity.class, new Intent().putExtra("fromNotification", true));
		// The notification is already gone when open returns, before the list has loaded.
		assertNull(shadowOf(manager).getNotification(1198901013));
		// The database starts with one welcome message.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !activity.adapter.isEmpty();
			}
		});
		// Exactly the one welcome row, with nothing added.
		assertEquals(1, activity.adapter.getCount());
	}

	@Test
	public void gameListShowsTheGamesTheUserPlayed() throws Exception {
		// As UserCardView opens it for a followed user.
		AccountMessage message = new AccountMessage();
		// The user reaches the screen wrapped in an AccountMessage, with code 1 and the user in
		// value.
		message.code = 1;
		message.value = new UserInfo();
		message.value.userId = 9001L;
		message.value.nickname = "小明";
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, message);
		final GameListActivity activity = open(GameListActivity.class, intent);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.adapter.getCount() > 0;
			}
		});
		// The seed's player 9001 plays games 101 and 103, the first an hour ago.
		assertEquals(2, activity.adapter.getCount());
		// Row 0 is the most recent game, so its time label reads one hour ago.
		assertEquals("1小时前玩过", ((TextView) activity.adapter.getView(0, null, null).findViewById(R.id.list_item_game_voucher_time)).getText().toString());
	}

	@Test
	public void gamePlayersShowsTheGamesPlayersInSections() throws Exception {
		// As the game page's players section opens it.
		MediaItem game = new MediaItem();
		// Only the group id and the name are filled in, and the group id selects the game whose
		// players are listed.
		game.groupId = 101L;
		game.name = "星际矿工";
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, game);
		final GamePlayerActivity activity = open(GamePlayerActivity.class, intent);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.adapter.getCount() > 0;
			}
		});
		// Without a login both seed players of game 101 are strangers: one header, two players.
		assertEquals(3, activity.adapter.getCount());
	}

	@Test
	public void gameShareSendsTheWordsAndStaysOpenWhenTheServerRefuses() throws Exception {
		final GameShareActivity activity = open(GameShareActivity.class, new Intent());
		((EditText) activity.findViewById(R.id.share_content)).setText("好玩");
		// The submit reaches the server. The refusal shows the record-send failure toast and
		// leaves the screen open.
		activity.findViewById(R.id.share_submit).performClick();
		// Nobody is logged in, so the stand-in refuses the post.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		assertEquals(activity.getString(R.string.message_record_send_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void imagePagerOpensAtTheTappedImage() {
		// Set up before the pager builds its image pages, as in the other image tests.
		SolvenorApp.getInstance().initImageLoader();
		// As PreviewAdapter opens it on a game's screenshots.
		TagListMessage message = new TagListMessage();
		// Three image paths with total 1. The pager has three pages and opens on the second, index
		// 1.
		message.list = new String[] { "/sdcard/a.png", "/sdcard/b.png", "/sdcard/c.png" };
		message.total = 1;
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, message);
		ImagePagerActivity activity = open(ImagePagerActivity.class, intent);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}
}
