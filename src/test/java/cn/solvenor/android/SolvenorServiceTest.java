package cn.solvenor.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import cn.solvenor.android.cache.UserStatus;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.games.SessionManager;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SolvenorServiceTest extends AppTestBase {

	private static final String GAME = "cn.example.starminer";

	/** As the host tells the app's receiver of a package change. */
	private static void deliver(String action) {
		// The uri carries the package name in the package: scheme, as the platform's package
		// broadcasts do.
		new SolvenorReceiver().onReceive(SolvenorApp.getInstance(), new Intent(action, Uri.parse("package:" + GAME)));
	}

	private static void installGame(String action) throws Exception {
		PackageInfo pi = new PackageInfo();
		pi.packageName = GAME;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = GAME;
		// The package manager must know the package before the broadcast, because the change task
		// looks up its PackageInfo and skips a missing one.
		shadowOf(SolvenorApp.getInstance().getPackageManager()).installPackage(pi);
		deliver(action);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Intent sent : shadowOf(SolvenorApp.getInstance()).getBroadcastIntents()) {
					if ("cn.solvenor.android.action.GAMES_LIST_UPDATED".equals(sent.getAction())) {
						// The uid is checked only once the list update has been broadcast; 101 is
						// the uid this test expects for the game.
						return Long.valueOf(101).equals(AppInfo.getUidByPackage(GAME));
					}
				}
				return false;
			}
		});
	}

	/** Signs out, so that no session reaches the next test. */
	@After
	public void signOut() {
		SessionManager.login(null);
	}

	@Test
	public void serviceTracksTheForegroundGameAndReportsItsPlay() throws Exception {
		// Forgets a game that an earlier test left as the last played.
		SolvenorService.lastGameTime = 0L;
		runStartedService();
		installGame(Intent.ACTION_PACKAGE_ADDED);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(GAME, GAME + ".Main");
		// With the game as the top task, the wait holds until the service records it as the last
		// game.
		shadowOf((ActivityManager) SolvenorApp.getService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return GAME.equals(SolvenorService.getLastGame());
			}
		});

		signIn("player");
		// As the watcher asks the service to report a game played for two minutes.
		Intent report = new Intent("cn.solvenor.android.action.SolvenorService").putExtra("serviceAction", 1)
				.putExtra("packageName", GAME).putExtra("gamePlayStatus", 2).putExtra("duration", 120000L);
		Robolectric.buildService(SolvenorService.class, report).create().startCommand(0, 2);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !server.reports.isEmpty();
			}
		});
		// Each field traces back: the game's stored uid 101, plus status 2 and the 120000 ms
		// duration from the intent.
		UserStatus status = (UserStatus) server.reports.get(0);
		assertEquals(Long.valueOf(101), status.groupUserId);
		assertEquals(GAME, status.platform);
		assertEquals(Integer.valueOf(2), status.grade);
		assertEquals(Long.valueOf(120000L), status.deadline);
	}

	@Test
	public void anUncaughtExceptionReachesThePlatformsHandler() throws Exception {
		Throwable[] seen = new Throwable[1];
		// Set before onCreate, so the app's handler finds this one as the platform's and must pass
		// the crash on to it.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen[0] = e);
		// As at launch, the app puts its handler in front of the platform's.
		SolvenorApp.getInstance().onCreate();
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("crash");
		});
		thread.start();
		thread.join();
		assertEquals("crash", seen[0].getMessage());
	}

	@Test
	public void packageReplacedAndRemovedUpdateTheKnownGames() throws Exception {
		// REPLACED goes through the same path as an add, so one installed game is expected.
		installGame(Intent.ACTION_PACKAGE_REPLACED);
		assertEquals(1, AppInfo.loadInstalledGames().size());

		// Deleted first, so the package is gone by the time the removal is delivered.
		shadowOf(SolvenorApp.getInstance().getPackageManager()).deletePackage(GAME);
		deliver(Intent.ACTION_PACKAGE_REMOVED);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !AppInfo.isKnownPackage(GAME);
			}
		});
	}
}
