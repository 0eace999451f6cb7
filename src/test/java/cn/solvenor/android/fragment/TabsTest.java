/*
 * Robolectric tests for FriendFragment, plus one for AroundStatusView. setUp points
 * AppSettings.serviceUrl at a port where requests fail and loads the config. It then adds the
 * fragment to a bare FragmentActivity and runs the pending transaction, so each test can reach
 * friend.getView(). The tests act through clicks, through an answer handed straight to
 * FriendResponseCallback, and through onResult. They then check for dialogs, popups and click
 * listeners.
 */
package cn.solvenor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import cn.solvenor.android.R;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	private FragmentActivity activity;
	private FriendFragment friend;

	@Before
	public void setUp() {
		// No server listens there, so every request fails at once.
		AppSettings.serviceUrl = "http://localhost:1/";
		AppSettings.loadConfig();
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		friend = new FriendFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, friend).commit();
		// commit() only schedules the transaction. Running it here builds the fragment's view now,
		// so getView() is not null when a test starts.
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	@Test
	public void friendBannerAvatarOpensTheFriendMenu() {
		View avatar = friend.getView().findViewById(R.id.avatar);
		assertEquals(View.VISIBLE, avatar.getVisibility());
		avatar.performClick();
		// Robolectric records popup windows on the application's shadow, so a non-null latest
		// popup shows that the click opened one.
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void friendLoginPromptOpensTheLoginDialog() {
		JsonModel answer = new JsonModel();
		// 40 is the code ServerStandIn sends when it refuses a request until the user logs in. The
		// callback gets it directly, with no request made.
		answer.errorCode = 40;
		new FriendResponseCallback(friend, true).onResponse(answer);
		friend.getView().findViewById(R.id.secondary_action).performClick();
		// The prompt is expected to open a dialog in place rather than start another activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void friendNewPostClosesItsProgressWhenAnswered() throws Exception {
		friend.onResult("好玩", null);
		// Waits up to 500 rounds of 20 ms, about 10 seconds. Each round runs what has been posted
		// to the main looper, where the request's answer is delivered, and the sleep gives the
		// background request time to fail.
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aroundPanelButtonsGoToTheFragment() {
		View panel = LayoutInflater.from(activity).inflate(R.layout.around_sort, null).findViewById(R.id.around_panel);
		// The fragment is never attached, so the constructor alone is expected to give both panel
		// buttons their click listeners.
		new AroundStatusView(new AroundFragment(), panel);
		assertTrue(panel.findViewById(R.id.btn_action).hasOnClickListeners());
		assertTrue(panel.findViewById(R.id.btn_refresh).hasOnClickListeners());
	}
}
