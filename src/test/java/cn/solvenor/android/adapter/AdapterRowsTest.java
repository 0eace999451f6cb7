/*
 * Builds single rows from the app's list and pager adapters inside a bare Robolectric activity,
 * binds them to hand-built model objects, then clicks views in a row and reads which screen that
 * click started. tap() clicks a child view by id and returns the next intent the activity's shadow
 * recorded, and screen() reads that intent's target class. setUp initialises the app's image
 * loader before any adapter binds a row. The reuse tests pass a row built for position 0 as the
 * convertView for position 1, so state left from the first binding shows up in the second.
 */
package cn.solvenor.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.activity.GameActivity;
import cn.solvenor.android.activity.ImagePagerActivity;
import cn.solvenor.android.activity.UserActivity;
import cn.solvenor.android.cache.ChatMessage;
import cn.solvenor.android.cache.ChatRecord;
import cn.solvenor.android.cache.DataWrapper;
import cn.solvenor.android.cache.GeoLocation;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.cache.SessionResponse;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.cache.UserMediaPage;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Taps on the views of real rows, as the lists bind them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {

	/**
	 * Context for every adapter here, and the place whose shadow records the activities that row
	 * clicks start.
	 */
	private Activity activity;
	/**
	 * Shared game bound into the invite and message rows; setUp fills its id and name.
	 */
	private final MediaItem game = new MediaItem();
	private final UserInfo user = new UserInfo();

	@Before
	public void setUp() {
		SolvenorApp.getInstance().initImageLoader();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		game.groupId = 101L;
		game.name = "星际矿工";
		user.userId = 9001L;
	}

	/**
	 * getNextStartedActivity takes the intent off the shadow's queue, so each tap returns only
	 * what its own click started, or null when nothing started.
	 */
	private Intent tap(View row, int id) {
		row.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Needs an intent with a component; the chooser intent from the share button has none, so that
	 * test checks getAction instead.
	 */
	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void inviteRowOpensTheGameThePlayerAndTheShareSheet() {
		SessionResponse invite = new SessionResponse();
		invite.gameInfo = game;
		invite.firstUser = user;
		invite.startTime = 0L;
		// A window from 0 to Long.MAX_VALUE holds any current clock value, so the invite counts as
		// running whenever the test runs.
		invite.endTime = Long.MAX_VALUE;
		invite.origin = "来玩";
		InviteAdapter adapter = new InviteAdapter(activity, null);
		adapter.setData(new SessionResponse[] { invite }, true);
		View row = adapter.getView(0, null, null);
		assertEquals(GameActivity.class.getName(), screen(tap(row, R.id.logo_view)));
		assertEquals(UserActivity.class.getName(), screen(tap(row, R.id.first_card)));
		assertEquals(Intent.ACTION_CHOOSER, tap(row, R.id.more_button).getAction());
	}

	@Test
	public void messageRowOpensTheSenderAndTheGame() {
		ChatMessage message = new ChatMessage();
		message.receiver = user;
		message.group = game;
		// Subclassed anonymously to supply onSelectedCountChanged, which this test does not need.
		MessageListAdapter adapter = new MessageListAdapter(activity) {
			public void onSelectedCountChanged(int count) {}
		};
		adapter.setItems(Arrays.asList(message));
		View row = adapter.getView(0, null, null);
		assertEquals(UserActivity.class.getName(), screen(tap(row, R.id.user_logo)));
		assertEquals(GameActivity.class.getName(), screen(tap(row, R.id.game_logo)));
	}

	@Test
	public void aReusedChatRowWithoutASenderOpensNoOne() {
		ChatRecord sent = new ChatRecord();
		sent.user = user;
		sent.recordId = 0L;
		ChatRecord unsigned = new ChatRecord();
		unsigned.recordId = 0L;
		MessageAdapter adapter = new MessageAdapter(activity);
		adapter.setItems(new ChatRecord[] { sent, unsigned }, true);
		// The row bound to the record with a sender is reused for the record without one; tapping
		// its image must start nothing, so nothing from the first binding may still open the first
		// user.
		assertNull(tap(adapter.getView(1, adapter.getView(0, null, null), null), R.id.mainImage));
	}

	@Test
	public void anImagePageWithoutAnImageLeavesTheSharedFallbackWhole() {
		// Two pages with empty image paths. Page 0 is destroyed before page 1 is created, and the
		// check is that the bitmap page 1 then shows has not been recycled.
		ImagePagerAdapter adapter = new ImagePagerAdapter(activity, new String[] { "", "" });
		ViewPager pager = new ViewPager(activity);
		adapter.destroyItem(pager, 0, adapter.instantiateItem(pager, 0));
		ImageView image = (ImageView) ((View) adapter.instantiateItem(pager, 1)).findViewById(R.id.imageLarge);
		assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
	}

	@Test
	public void postCoverOpensTheImagePager() {
		PlaylistEntry post = new PlaylistEntry();
		// A single album path gives the cover an image to open in the pager.
		post.albums = new String[] { "/sdcard/a.png" };
		PostAdapter adapter = new PostAdapter(activity);
		adapter.setItems(new PlaylistEntry[] { post }, true);
		assertEquals(ImagePagerActivity.class.getName(), screen(tap(adapter.getView(0, null, null), R.id.user_cover)));
	}

	@Test
	public void aReusedPlayerRowShowsItsSecondImageAgain() {
		UserMediaPage one = new UserMediaPage();
		one.items = new MediaItem[] { game };
		UserMediaPage two = new UserMediaPage();
		two.items = new MediaItem[] { game, game };
		FeedAdapter adapter = new FeedAdapter(activity);
		adapter.setItems(new UserInfo[] { one, two }, true);
		// A row first bound to a one-item page is reused for a two-item page, whose second image
		// must be visible again.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.rightImage).getVisibility());
	}

	/**
	 * Builds a player whose payload is a GeoLocation, the shape the sorting adapter reads
	 * distances from.
	 */
	private static DataWrapper player(long uid, double latitude, double longitude) {
		DataWrapper player = new DataWrapper();
		player.user = new UserInfo();
		player.user.userId = uid;
		player.payload = new GeoLocation();
		player.payload.latitude = latitude;
		player.payload.longitude = longitude;
		return player;
	}

	@Test
	public void aroundSortsPlayersByTheirDistance() {
		GeoLocation here = new GeoLocation();
		here.latitude = 60.0;
		here.longitude = 10.0;
		// 0.06 degrees north is 6679 m; 0.1 degrees east at latitude 60 is 5566 m.
		DataWrapper north = player(1, 60.06, 10.0);
		DataWrapper east = player(2, 60.0, 10.1);
		SortedAdapter adapter = new SortedAdapter(activity);
		// here is the reference point; the adapter orders the players by their distance from it.
		adapter.setItems(new DataWrapper[] { north, east }, here, true);
		// east is 5566 m away and north 6679 m, so east comes first.
		assertEquals(Arrays.asList(east, north), adapter.getItems());
		// After sorting, dataType holds the player's distance in metres, checked to within 1 m.
		assertEquals(5566, east.dataType.intValue(), 1);
	}
}
