/*
 * Drives DownloadManager against the test server inherited from AppTestBase, using its waitUntil
 * polling and its open helper. The tests cover a failed download retried from its notification
 * through SolvenorReceiver and SolvenorService, a self-update started from AboutActivity's dialog,
 * a download cancelled by dismissing its progress notification, and a refusal when storage is
 * short. mountCard shapes the external storage the manager checks, and awaitInstall waits for the
 * package installer screen a finished download opens.
 */
package cn.solvenor.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.SolvenorReceiver;
import cn.solvenor.android.SolvenorService;
import cn.solvenor.android.activity.AboutActivity;
import cn.solvenor.android.cache.MediaItem;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestBase {

	/** As the host's mounted SD card with room to spare. */
	static void mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 blocks with 50000 free and 50000 available under the external storage
		// directory.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
	}

	/**
	 * path carries the package name and version is 5; together they name the saved file, for
	 * example cn.example.fruitlink_5.apk.
	 */
	static MediaItem game(long id, String packageName, String apk) {
		MediaItem game = new MediaItem();
		game.groupId = id;
		game.name = "游戏" + id;
		game.path = packageName;
		game.version = 5;
		game.downloadUrl = apk;
		return game;
	}

	/** Waits for the install screen the finished download opens, and gives its intent. */
	public static Intent awaitInstall() throws Exception {
		// A one-element array so the anonymous Callable can hand the intent back out.
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity takes the intent off the queue, so a later call to
				// awaitInstall waits for a new one.
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	@Test
	public void failedDownloadRetriesFromItsNotification() throws Exception {
		mountCard();
		MediaItem game = game(102, "cn.example.fruitlink", server.getBaseUrl() + "file/gone.apk");
		// This first attempt is expected to fail and leave a notification under the game's id.
		DownloadManager.getInstance().startDownload(game);
		// The id under which this game's notifications are posted; the retry test and the cancel
		// test both look them up by it.
		final int id = DownloadManager.notificationId(game);
		final DownloadManager manager = DownloadManager.getInstance();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(manager.notificationManager).getNotification(id) != null;
			}
		});
		Notification failed = shadowOf(manager.notificationManager).getNotification(id);
		// The tap on the failed download's notification, as the host broadcasts it.
		new SolvenorReceiver().onReceive(SolvenorApp.getInstance(), shadowOf(failed.contentIntent).getSavedIntent());
		// The first started service is the app's own start at launch.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Intent retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Delivers the retry intent to a freshly built service, with flags 0 and start id 1.
		Robolectric.buildService(SolvenorService.class, retry).create().startCommand(0, 1);

		Intent install = awaitInstall();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file lands under solvenor/games as package_version.apk: cn.example.fruitlink plus
		// version 5.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "solvenor/games/cn.example.fruitlink_5.apk"), apk);
		// The installed file must hold more than 10240 bytes.
		assertTrue(apk.length() > 10240);
	}

	@Test
	public void selfUpdateDownloadsTheNewVersionAndInstallsIt() throws Exception {
		serveNewerApp(false);
		mountCard();
		AboutActivity about = open(AboutActivity.class, new Intent());
		about.findViewById(R.id.checkUpdateButton).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = awaitInstall();
		// The app's own package downloads under the same naming rule, here as version 2.
		assertTrue(install.getData().getPath().endsWith("/solvenor/games/cn.solvenor.android_2.apk"));
	}

	@Test
	public void cancelledDownloadStopsWithoutInstalling() throws Exception {
		mountCard();
		final MediaItem game = game(103, "cn.example.speedrace", server.getBaseUrl() + "file/103.apk");
		final DownloadManager manager = DownloadManager.getInstance();
		// Runs whatever was already queued, so the loop below waits only for work that
		// startDownload posts.
		shadowOf(Looper.getMainLooper()).idle();
		manager.startDownload(game);
		int id = DownloadManager.notificationId(game);
		// Waits up to about 5 s for the main looper to have a task pending.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		// The progress notification goes up; the user swipes it away.
		shadowOf(Looper.getMainLooper()).runOneTask();
		Notification progress = shadowOf(manager.notificationManager).getNotification(id);
		// deleteIntent is what dismissing the notification sends, so the receiver gets the cancel
		// as the host would deliver it.
		new SolvenorReceiver().onReceive(SolvenorApp.getInstance(), shadowOf(progress.deleteIntent).getSavedIntent());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !manager.isDownloading(game);
			}
		});
		// A cancelled download opens no install screen and leaves no notification behind.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(shadowOf(manager.notificationManager).getNotification(id));
	}

	@Test
	public void downloadWithoutSpaceIsRefused() throws Exception {
		// mountCard is not called here, so the storage check fails and the download is refused.
		final MediaItem game = game(101, "cn.example.starminer", server.getBaseUrl() + "file/101.apk");
		DownloadManager.getInstance().startDownload(game);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null && !DownloadManager.getInstance().isDownloading(game);
			}
		});
		// The toast carries the low-space message.
		assertEquals("当前存储空间不足，请释放部分空间", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(DownloadManager.getInstance().notificationManager).getNotification(DownloadManager.notificationId(game)));
	}
}
