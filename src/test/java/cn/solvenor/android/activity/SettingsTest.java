/*
 * Exercises the settings screen, the About and Feedback screens it leads to, and the web page
 * screen, each under Robolectric. Stored values are checked by destroying a screen and building a
 * fresh one, or by freshStart, which reads the session anew as the next start does.
 * openFromSettings walks the taps a user makes from the main screen and asserts that the started
 * intent targets the expected class. Checks that depend on the server wait on toasts, or on what
 * the test server recorded in server.reports.
 */
package cn.solvenor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.TokenInfo;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.model.data.TextMessage;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.CommonUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, About, Feedback and the web page, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

	@Test
	public void settingsTogglesAreKept() {
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		// Tone is toggled once and iad twice, so only tone differs from its starting value when
		// the screen is destroyed.
		controller.get().findViewById(R.id.setting_tone).performClick();
		controller.get().findViewById(R.id.setting_iad).performClick();
		controller.get().findViewById(R.id.setting_iad).performClick();
		// The asserts follow destroy, which is after the screen has gone away.
		controller.pause().stop().destroy();
		// One click turned the tone setting off. iad, switched off and back on, has no stored key.
		assertFalse(AppSettings.isNotificationTipEnabled());
		// Only a switch that changed is written.
		assertFalse(AppSettings.getAllPrefs().containsKey("iad"));

		// A fresh screen reads the stored values back: tone shows off, and iad shows on.
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(R.drawable.selector_switch_off, switchImage(again, R.id.setting_tone_switch));
		assertEquals(R.drawable.selector_switch_on, switchImage(again, R.id.setting_iad_switch));
	}

	@Test
	public void settingsLogoutSignsOutForGood() throws Exception {
		// The started service registers the device before signIn, and the last assert checks that
		// the registration outlives logout.
		runStartedService();
		signIn("settings-user");
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.findViewById(R.id.setting_btn_logout).performClick();
		// Logout finishes the screen, ends the session and broadcasts USER_CHANGED.
		assertTrue(activity.isFinishing());
		assertFalse(SessionManager.hasCompleteSession());
		assertTrue(shadowOf(SolvenorApp.getInstance()).getBroadcastIntents().stream()
				.anyMatch(i -> "cn.solvenor.android.action.USER_CHANGED".equals(i.getAction())));
		// Read anew from the database, as the next start does: still signed out, still registered.
		freshStart();
		// Read again through freshStart, the session is still incomplete, while the device stays
		// registered.
		assertFalse(SessionManager.hasCompleteSession());
		assertTrue(SessionManager.isDeviceRegistered());
	}

	@Test
	public void settingsAboutShowsTheVersionAndChecksForAnUpdate() throws Exception {
		AboutActivity activity = openFromSettings(R.id.setting_about, AboutActivity.class);
		assertEquals(activity.getString(R.string.about_version, AppInfo.getVersionName()),
				((TextView) activity.findViewById(R.id.versionText)).getText().toString());
		TextView button = (TextView) activity.findViewById(R.id.checkUpdateButton);
		// While the check runs, the button shows the updating label. With no newer version, the
		// toast says nothing is new, the label comes back and no dialog appears.
		button.performClick();
		assertEquals(activity.getString(R.string.updating), button.getText().toString());
		waitForToast(activity.getString(R.string.message_check_nothing_new));
		assertEquals(activity.getString(R.string.label_check_update), button.getText().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aboutCheckUpdateSaysWhenItFailed() throws Exception {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView button = (TextView) activity.findViewById(R.id.checkUpdateButton);
		// With the server stopped the check fails, the failure toast shows, and the button label
		// is restored.
		server.stop();
		button.performClick();
		waitForToast(activity.getString(R.string.message_check_update_failed));
		assertEquals(activity.getString(R.string.label_check_update), button.getText().toString());
	}

	@Test
	public void settingsFeedbackReachesTheServerWithTheUser() throws Exception {
		runStartedService();
		signIn("feedback-user");
		FeedbackActivity activity = openFromSettings(R.id.setting_feedback, FeedbackActivity.class);
		((EditText) activity.findViewById(R.id.contentInput)).setText("  下载后打不开  ");
		// The text is sent trimmed of its surrounding spaces, as a TokenInfo whose cookie holds
		// the text and whose uid is the signed-in user's id.
		activity.findViewById(R.id.submit).performClick();
		// Other reports may reach the server too, so both the wait and the lookup filter by type.
		waitUntil(() -> server.reports.stream().anyMatch(r -> r instanceof TokenInfo));
		TokenInfo sent = (TokenInfo) server.reports.stream().filter(r -> r instanceof TokenInfo).findFirst().get();
		assertEquals("下载后打不开", sent.cookie);
		assertEquals(SessionManager.getUserUid(), sent.uid);
	}

	@Test
	public void feedbackRefusesBlankOrSameLetterText() {
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		EditText input = (EditText) activity.findViewById(R.id.contentInput);
		// Spaces alone count as empty, and four of the same letter are refused as lacking detail.
		// Both toasts are read right after the click, with no wait.
		input.setText("   ");
		activity.findViewById(R.id.submit).performClick();
		assertEquals(activity.getString(R.string.cannot_be_empty), ShadowToast.getTextOfLatestToast());
		input.setText("aaaa");
		activity.findViewById(R.id.submit).performClick();
		assertEquals(activity.getString(R.string.feedback_content_need_detail), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void webPageLoadsTheUrlUnderItsTitle() {
		// As MessageListAdapter opens it.
		TextMessage page = new TextMessage();
		// In this TextMessage, title is the page title and body is the URL to load.
		page.title = "活动说明";
		page.body = server.getBaseUrl() + "file/page.html";
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, page);
		WebviewActivity activity = open(WebviewActivity.class, intent);
		WebView web = (WebView) activity.findViewById(R.id.webview);
		TextView title = (TextView) activity.findViewById(R.id.title);
		assertEquals(page.body, shadowOf(web).getLastLoadedUrl());
		assertEquals("活动说明", title.getText().toString());
		// A title reported by the page replaces the one that came with the intent.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "第二页");
		assertEquals("第二页", title.getText().toString());

		// With visible set to true, the screen opens with its banner hidden.
		page.visible = true;
		CommonUtils.putJsonExtra(intent, page);
		activity = open(WebviewActivity.class, intent);
		assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
	}

	/** As a user goes there: main screen, menu, settings, then the settings row. */
	private static <T extends Activity> T openFromSettings(int row, Class<T> screen) {
		SolvenorActivity main = open(SolvenorActivity.class, new Intent());
		main.getMenuFragment().getView().findViewById(R.id.setting_button).performClick();
		// The settings intent is the one the main screen started, so the test follows the real
		// navigation.
		SettingActivity settings = open(SettingActivity.class, shadowOf(main).getNextStartedActivity());
		settings.findViewById(row).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		// Fails here if the row opens a different screen from the one the caller expects.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}

	private static void waitForToast(String text) throws Exception {
		// Ends only once the latest toast has exactly this text; a toast with different text does
		// not end the wait.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static int switchImage(SettingActivity activity, int id) {
		// Returns the resource id the switch's drawable was created from, for comparison with the
		// on and off selectors.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
