package cn.solvenor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import cn.solvenor.android.activity.SolvenorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): the app as its host runs it, against the server stand-in. Starts the
 * service the app asks for, launches the manifest's launcher activity, lets the splash pass to the main
 * screen and saves a PNG of each screen it shows in target/screens/, on a 480x800 screen (a list drawn at
 * another size than it was laid out at keeps its old height). Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartApp extends AppTestBase {

	private static final int[] TABS = { R.id.tab_match, R.id.tab_around, R.id.tab_friend, R.id.tab_game,
			R.id.tab_select, R.id.tab_score, R.id.tab_square };

	@Test
	public void start() throws Exception {
		runStartedService();
		SolvenorApp app = SolvenorApp.getInstance();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		save(splash, "splash");

		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				next[0] = shadowOf(splash).getNextStartedActivity();
				return next[0] != null;
			}
		});
		SolvenorActivity main = Robolectric.buildActivity(SolvenorActivity.class, next[0]).setup().get();
		// The host's GPS has a fix.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.915);
		fix.setLongitude(116.404);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		for (int tab : TABS) {
			main.getMenuFragment().getView().findViewById(tab).performClick();
			settle();
			save(main, "main_" + main.getResources().getResourceEntryName(tab));
		}
		main.getSlidingMenu().toggle();
		save(main, "main_menu");
	}

	/** Gives the requests the screen sent time to be answered. */
	private static void settle() throws Exception {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	private static void save(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file.getAbsolutePath());
	}
}
