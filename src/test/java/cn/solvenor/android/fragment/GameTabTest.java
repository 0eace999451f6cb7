/*
 * Opens SolvenorActivity on its game tab and checks GameFragment against packages registered in
 * the shadow PackageManager. install registers a launchable package and sends ACTION_PACKAGE_ADDED
 * to SolvenorReceiver the way the system would, and openGameTab waits until the grid's adapter
 * holds that game. pick taps the game's icon and then an entry of the popup menu it opens, which
 * drives the run, detail, play-together and uninstall actions. The last test registers a package
 * without any broadcast and relies on the empty state's retry button to make the game appear.
 */
package cn.solvenor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.solvenor.android.AppTestBase;
import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.SolvenorReceiver;
import cn.solvenor.android.activity.GameActivity;
import cn.solvenor.android.activity.SolvenorActivity;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.util.CommonUtils;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTabTest extends AppTestBase {

	/** As the host installs a package with a launcher activity and tells the app's receiver. */
	public static void install(String packageName, String label) {
		// The package must be registered before the broadcast, because the receiver then looks it
		// up in the package manager.
		addPackage(packageName, label);
		// The data URI has the package: scheme the system uses for package broadcasts.
		new SolvenorReceiver().onReceive(SolvenorApp.getInstance(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
	}

	private static void addPackage(String packageName, String label) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = packageName;
		pi.versionCode = 1;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = packageName;
		pi.applicationInfo.nonLocalizedLabel = label;
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(SolvenorApp.getInstance().getPackageManager()).installPackage(pi);
		// The .Main activity with a MAIN/LAUNCHER filter makes the package resolve as launchable,
		// and that component is what the run action starts.
		shadowOf(SolvenorApp.getInstance().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(SolvenorApp.getInstance().getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	private GameFragment openGameTab() throws Exception {
		final GameFragment tab = openEmptyGameTab();
		install("cn.example.starminer", "星际矿工");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Polls because the game reaches the adapter only after the receiver's work
				// completes.
				return tab.adapter.getCount() == 1;
			}
		});
		return tab;
	}

	private GameFragment openEmptyGameTab() throws Exception {
		// The extra selects which fragment the main screen shows first.
		final SolvenorActivity activity = open(SolvenorActivity.class, new Intent().putExtra(SolvenorActivity.EXTRA_FRAGMENT_ID, R.id.tab_game));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The fragment is attached after the activity opens, so this polls until the
				// content frame holds a GameFragment.
				return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof GameFragment;
			}
		});
		return (GameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Taps the game's icon in the grid and the nth item (from 1) of its action menu. */
	private static void pick(GameFragment tab, int item) {
		GridView grid = tab.gridView;
		// Builds a fresh cell from the adapter rather than reading one from the grid; its icon's
		// click opens the action menu as a popup window.
		View cell = tab.adapter.getView(0, null, grid);
		cell.findViewById(R.id.grid_item_game_icon).performClick();
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.tracks);
		for (int i = 0, n = 0; i < items.getChildCount(); i++) {
			// Only children with a tv_title are counted, and the short-circuit means n rises only
			// for them; item 2 clicks the second titled child.
			if (items.getChildAt(i).findViewById(R.id.tv_title) != null && ++n == item) {
				items.getChildAt(i).performClick();
			}
		}
	}

	@Test
	public void gameTabShowsAnInstalledGameAndRunsIt() throws Exception {
		GameFragment tab = openGameTab();
		assertEquals(View.VISIBLE, tab.gridView.getVisibility());
		pick(tab, 1);
		Intent run = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Menu item 1 starts the package's launcher activity.
		assertEquals(new ComponentName("cn.example.starminer", "cn.example.starminer.Main"), run.getComponent());
	}

	@Test
	public void gameTabMenuOpensDetailAsksLoginToPlayTogetherAndUninstalls() throws Exception {
		GameFragment tab = openGameTab();
		pick(tab, 2);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), detail.getComponent().getClassName());
		// Item 2 opens GameActivity with the game passed as a JSON extra, here with id 101.
		assertEquals(Long.valueOf(101), CommonUtils.getJsonExtra(detail, MediaItem.class).groupId);

		pick(tab, 3);
		// Item 3 shows a dialog asking the user to log in.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

		pick(tab, 4);
		Intent delete = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:cn.example.starminer", delete.getDataString());
		// The host removes it and tells the app's receiver.
		shadowOf(SolvenorApp.getInstance().getPackageManager()).deletePackage("cn.example.starminer");
		new SolvenorReceiver().onReceive(SolvenorApp.getInstance(), new Intent(Intent.ACTION_PACKAGE_REMOVED, delete.getData()));
		// Runs the work the receiver posted before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, tab.adapter.getCount());
	}

	@Test
	public void gameTabWithoutGamesRetriesByUploadingTheInstalledApps() throws Exception {
		final GameFragment tab = openEmptyGameTab();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// With no games the status view shows and the grid is hidden.
				return tab.statusView.getVisibility() == View.VISIBLE && tab.gridView.getVisibility() != View.VISIBLE;
			}
		});
		// Installed while the app was not told; the retry sends the installed apps.
		addPackage("cn.example.speedrace", "极速赛车");
		tab.statusView.findViewById(R.id.secondary_action).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return tab.adapter.getCount() == 1;
			}
		});
		assertEquals(View.VISIBLE, tab.gridView.getVisibility());
	}
}
