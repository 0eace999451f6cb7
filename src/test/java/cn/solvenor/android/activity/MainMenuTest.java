/*
 * Tests the sliding menu of the main screen: tab switching, the settings button, sign-in by QQ and
 * Weibo, the LoginHandler dialog, the failure toast when the server is down, and the SMS invite.
 * menu returns the menu fragment's view, where every button is looked up. confirmStandInDialog
 * presses the positive button of the newest dialog and idles the main looper. The sign-in tests
 * run the started service first and poll SessionManager.hasCompleteSession. After that they idle
 * the looper again before reading the menu's views.
 */
package cn.solvenor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.assist.LoginHandler;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.fragment.GameFragment;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.util.CommonUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's sliding menu: tabs, settings, the user panel, QQ/Weibo sign-in, invite.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends AppTestBase {

	@Test
	public void mainMenuTabShowsItsFragmentAndClosesTheMenu() {
		SolvenorActivity activity = open(SolvenorActivity.class, new Intent());
		// The menu is opened first, so the final check shows that the tab click closed it.
		activity.getSlidingMenu().toggle();
		View tab = menu(activity).findViewById(R.id.tab_game);
		tab.performClick();
		// Idling lets the fragment change posted by the click run before currentFragment is
		// checked.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.currentFragment instanceof GameFragment);
		assertTrue(activity.currentFragment.isAdded());
		assertTrue(tab.isSelected());
		// Selecting one tab clears the others; tab_match is checked as one of them.
		assertFalse(menu(activity).findViewById(R.id.tab_match).isSelected());
		assertFalse(activity.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void mainMenuSettingsButtonOpensSettings() {
		SolvenorActivity activity = open(SolvenorActivity.class, new Intent());
		menu(activity).findViewById(R.id.setting_button).performClick();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainMenuSignsInWithQqAndOpensTheUsersPage() throws Exception {
		runStartedService();
		SolvenorActivity activity = open(SolvenorActivity.class, new Intent());
		View avatar = menu(activity).findViewById(R.id.user_avatar);
		avatar.performClick();
		// Before sign-in the avatar starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		menu(activity).findViewById(R.id.qq_button).performClick();
		confirmStandInDialog();
		waitUntil(() -> SessionManager.hasCompleteSession());
		// Idles so the menu's updates after sign-in run; then the sign-in panel is gone and
		// name_text shows the session's nickname.
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, menu(activity).findViewById(R.id.user_panel).getVisibility());
		assertEquals(SessionManager.getInstance().session.nickname,
				((TextView) menu(activity).findViewById(R.id.name_text)).getText().toString());

		avatar.performClick();
		// After sign-in the avatar opens the user's own page, carrying the signed-in uid as
		// UserInfo JSON.
		Intent user = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(SessionManager.getUserUid(),
				CommonUtils.getJsonExtra(user, UserInfo.class).userId);
	}

	@Test
	public void mainMenuSignsInWithWeibo() throws Exception {
		runStartedService();
		SolvenorActivity activity = open(SolvenorActivity.class, new Intent());
		menu(activity).findViewById(R.id.weibo_button).performClick();
		confirmStandInDialog();
		waitUntil(() -> SessionManager.hasCompleteSession());
	}

	@Test
	public void loginDialogSignsInAndTellsItsListener() throws Exception {
		// As a tab's log-in prompt asks.
		runStartedService();
		SolvenorActivity activity = open(SolvenorActivity.class, new Intent());
		// A one-element array lets the lambda count calls, since it can only capture effectively
		// final locals.
		int[] told = new int[1];
		LoginHandler login = new LoginHandler(activity, () -> told[0]++);
		// Cancelled once, then picked again: the listener is told once.
		login.showLoginDialog();
		// Item 1 is picked, then the negative button cancels that attempt; a second pick of item 1
		// is then confirmed.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		login.showLoginDialog();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		confirmStandInDialog();
		waitUntil(() -> told[0] > 0);
		assertTrue(SessionManager.hasCompleteSession());
		// Idles after the wait, so a late second call would already be counted before told is
		// checked for exactly 1.
		ShadowLooper.idleMainLooper();
		assertEquals(1, told[0]);
	}

	@Test
	public void mainMenuSignInFailsWithAToastWhenTheServerIsDown() throws Exception {
		// Stops the base's server, so the sign-in request fails; the toast is polled, the session
		// stays incomplete and the panel stays visible.
		server.stop();
		SolvenorActivity activity = open(SolvenorActivity.class, new Intent());
		menu(activity).findViewById(R.id.qq_button).performClick();
		confirmStandInDialog();
		String failure = activity.getString(R.string.login_failure);
		waitUntil(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SessionManager.hasCompleteSession());
		assertEquals(View.VISIBLE, menu(activity).findViewById(R.id.user_panel).getVisibility());
	}

	@Test
	public void mainMenuInvitesBySms() {
		SolvenorActivity activity = open(SolvenorActivity.class, new Intent());
		menu(activity).findViewById(R.id.invite_button).performClick();
		// Item 2 of the invite dialog is the SMS choice: SENDTO to "smsto:" with the fallback text
		// as sms_body.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals(CommonUtils.getFallbackText(), sms.getStringExtra("sms_body"));
	}

	private static View menu(SolvenorActivity activity) {
		return activity.getMenuFragment().getView();
	}

	/** Goes on in the sign-in stand-in's dialog, as the user does. */
	private static void confirmStandInDialog() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the work the button posted to the main looper runs before the caller goes on.
		ShadowLooper.idleMainLooper();
	}
}
