/*
 * Tests the list of installed games and the game share page. The first test runs the started
 * service and registers an installed package. It waits until AppInfo maps that package to game
 * 102, then opens the list with AccountMessage code 2 and expects only that game. The second test
 * signs in, submits a share and waits for the page to finish. It then scans the application's
 * broadcasts for the NEW_DYNAMIC action carrying the new post. After each test the session is
 * cleared.
 */
package cn.solvenor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.fragment.GameTabTest;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.model.data.AccountMessage;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.util.CommonUtils;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameListTest extends AppTestBase {

	/** Signs out, so that no session reaches the next test. */
	@After
	public void signOut() {
		SessionManager.login(null);
	}

	@Test
	public void installedGameListShowsTheDevicesGames() throws Exception {
		runStartedService();
		GameTabTest.install("cn.example.fruitlink", "水果连连看");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Polls until the package maps to game 102, so the list opens only after that
				// mapping exists.
				return Long.valueOf(102).equals(AppInfo.getUidByPackage("cn.example.fruitlink"));
			}
		});
		AccountMessage message = new AccountMessage();
		// Code 2 is the list mode that, in this test, holds exactly the one installed game.
		message.code = 2;
		Intent intent = new Intent();
		CommonUtils.putJsonExtra(intent, message);
		final GameListActivity activity = open(GameListActivity.class, intent);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.adapter.getCount() > 0;
			}
		});
		// Seed game 101 is not installed, so only 102 appears.
		assertEquals(1, activity.adapter.getCount());
		assertEquals(Long.valueOf(102), ((MediaItem) activity.adapter.getItem(0)).groupId);
	}

	@Test
	public void gameShareAfterSignInIsPostedAndCloses() throws Exception {
		runStartedService();
		signIn("sharer");
		final GameShareActivity activity = open(GameShareActivity.class, new Intent());
		((EditText) activity.findViewById(R.id.share_content)).setText("刚玩完");
		activity.findViewById(R.id.share_submit).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		Intent posted = null;
		// Keeps the last matching broadcast; if none matches, posted stays null and reading its
		// extra fails.
		for (Intent sent : shadowOf(SolvenorApp.getInstance()).getBroadcastIntents()) {
			if ("cn.solvenor.android.action.NEW_DYNAMIC".equals(sent.getAction())) {
				posted = sent;
			}
		}
		assertEquals("刚玩完", CommonUtils.getJsonExtra(posted, PlaylistEntry.class).content);
	}
}
