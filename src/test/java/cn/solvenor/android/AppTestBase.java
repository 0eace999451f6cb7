package cn.solvenor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.games.LocationTracker;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.LocalDatabaseHelper;
import cn.solvenor.android.weibo.QqLoginListener;
import cn.solvenor.stub.server.ServerStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the app's tests share: the server stand-in, pointed at through AppSettings.serviceUrl, and the
 * host's part (running the service the app starts, opening screens as the app opens them).
 */
public abstract class AppTestBase {

	protected ServerStandIn server;

	@Before
	public void startServer() throws Exception {
		freshStart();
		server = new ServerStandIn();
		server.start();
		AppSettings.serviceUrl = server.getBaseUrl();
		AppSettings.loadConfig();
	}

	@After
	public void stopServer() {
		server.stop();
		freshStart();
	}

	/**
	 * The sandbox keeps the app's static state from test to test, where a new start of the app would
	 * have none: drop the open database, the session read from it, the notifications, the downloads, the
	 * settings, the installed games and the location. Robolectric plays only media it is told about: the
	 * alert sound.
	 */
	protected static void freshStart() {
		ReflectionHelpers.setStaticField(LocalDatabaseHelper.class, "database", null);
		ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
		ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
		ReflectionHelpers.setStaticField(AppSettings.class, "defaultPrefs", null);
		ReflectionHelpers.setStaticField(AppSettings.class, "dynamicPrefs", null);
		ReflectionHelpers.setStaticField(SolvenorApp.class, "packageQuery", null);
		ReflectionHelpers.setStaticField(LocationTracker.class, "lastLocation", null);
		LocationTracker.locating = false;
		AppSettings.loadConfig();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** Serves a copy of the seed whose app version is newer than the app's (a forced update where asked). */
	protected void serveNewerApp(boolean force) throws Exception {
		server.stop();
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), "UTF-8"));
		seed.getJSONObject("app").put("version", 2).put("force", force);
		File file = File.createTempFile("seed", ".json");
		Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
		server = new ServerStandIn(file);
		server.start();
		AppSettings.serviceUrl = server.getBaseUrl();
		AppSettings.loadConfig();
	}

	/** Runs the main looper until the condition holds, for the answers that come from other threads. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not met");
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(SolvenorApp.getInstance(), screen)).setup().get();
	}

	/** As the host does: creates and starts the service that SolvenorApp asked for, and waits for the device to register. */
	protected static void runStartedService() throws Exception {
		Intent intent = shadowOf(SolvenorApp.getInstance()).getNextStartedService();
		Robolectric.buildService(SolvenorService.class, intent).create().startCommand(0, 1);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return SessionManager.isDeviceRegistered();
			}
		});
	}

	/** Signs in as QQ answers a sign-in with the given open id, through the app's own listener. */
	protected static void signIn(String openId) throws Exception {
		new QqLoginListener(SolvenorApp.getInstance(), null)
				.onComplete(new JSONObject().put("openid", openId).put("access_token", "token-" + openId));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return SessionManager.hasCompleteSession();
			}
		});
	}
}
