/*
 * Runs the launcher splash, WelcomeActivity, under Robolectric and follows it to whatever it
 * starts next. offerUpdate has the test server offer a newer app and makes sure the device is
 * registered. waitForDialog polls for the update dialog, and click presses a button and then
 * drains the main looper so the splash has reacted. assertStartsMainScreen holds when the splash
 * is finishing and the next activity it started is the main screen.
 */
package cn.solvenor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.download.DownloadTest;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.games.SessionManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The splash (the manifest's launcher): network check, version check against the server stand-in, the
 * update dialog, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestBase {

	@Test
	public void splashWarnsWithoutNetworkAndPassesToTheMainScreen() throws Exception {
		runStartedService();
		ConnectivityManager manager = (ConnectivityManager) SolvenorApp.getService(Context.CONNECTIVITY_SERVICE);
		// A null active network simulates having no connection. The splash warns with a toast
		// during setup.
		shadowOf(manager).setActiveNetworkInfo(null);
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(splash.getString(R.string.message_network_unavailable), ShadowToast.getTextOfLatestToast());
		// The seed's version is the app's: no offer, the splash passes by its timeout.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertStartsMainScreen(splash);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void splashUpdateStartsTheSelfUpdateDownload() throws Exception {
		offerUpdate(false);
		// Room to save it in, on the device's own storage (the sandbox has no SD card).
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Here the negative button starts the update, and the splash finishes at once.
		click(waitForDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
		// The self-update downloads under the app's label, as the game 99999998.
		String started = "开始下载【" + AppInfo.getAppLabel("cn.solvenor.android") + "】";
		waitUntil(() -> ShadowToast.showedToast(started));
		NotificationManager manager = (NotificationManager) SolvenorApp.getService(Context.NOTIFICATION_SERVICE);
		// The notification id is formed as in the code: a fixed base plus the self-update's game
		// id.
		assertNotNull(shadowOf(manager).getNotification(20131415 + 99999998));
		// The one screen it opens is the new version's installer, not the main screen.
		Intent install = DownloadTest.awaitInstall();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The apk is saved in the app's files directory, under the package name with a _2 suffix.
		assertEquals(new File(splash.getFilesDir(), "cn.solvenor.android_2.apk").getPath(), install.getData().getPath());
	}

	@Test
	public void splashSkipPassesOnAndIsNotAskedAgainToday() throws Exception {
		offerUpdate(false);
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		AlertDialog dialog = waitForDialog();
		// The positive button skips the update and passes to the main screen.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertStartsMainScreen(splash);

		// A second splash after a skip shows no new dialog, since the latest dialog is still the
		// first one. It finishes on its own and starts the main screen.
		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitUntil(() -> again.isFinishing());
		assertStartsMainScreen(again);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void splashCancelPassesOnUnlessTheUpdateIsForced() throws Exception {
		offerUpdate(false);
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Cancelling an update that is not forced passes on to the main screen.
		waitForDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertStartsMainScreen(splash);

		// Reset so the next waitForDialog returns the forced run's dialog and not the earlier one.
		ShadowAlertDialog.reset();
		offerUpdate(true);
		splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		AlertDialog dialog = waitForDialog();
		// A forced update hides the skip button. Cancelling then finishes the splash without
		// starting any screen.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		dialog.cancel();
		ShadowLooper.idleMainLooper();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/** Serves a newer app and registers the device, so the splash asks. */
	private void offerUpdate(boolean force) throws Exception {
		serveNewerApp(force);
		// Skipped when the device is already registered, as on the second offerUpdate in the
		// cancel test.
		if (!SessionManager.isDeviceRegistered()) {
			runStartedService();
		}
	}

	private static AlertDialog waitForDialog() throws Exception {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Drains the main looper so whatever the button posted has run before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private static void assertStartsMainScreen(WelcomeActivity splash) {
		assertTrue(splash.isFinishing());
		assertEquals(SolvenorActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
