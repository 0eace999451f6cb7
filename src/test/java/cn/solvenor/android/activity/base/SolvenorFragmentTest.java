/*
 * Checks that a SolvenorFragment's loaders survive a pause and resume of its host activity. The
 * fragment is added without a view to a plain FragmentActivity, and a bare loader is started with
 * id 1. After pause and then resume, loader 1 must still be started.
 */
package cn.solvenor.android.activity.base;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SolvenorFragmentTest {

	@Test
	public void aResumedFragmentKeepsItsLoaders() {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		final FragmentActivity activity = controller.get();
		SolvenorFragment fragment = new SolvenorFragment();
		activity.getSupportFragmentManager().beginTransaction().add(fragment, "tab").commit();
		// Runs the add at once, so the fragment is attached before initLoader asks for its
		// LoaderManager.
		activity.getSupportFragmentManager().executePendingTransactions();
		fragment.getLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<Object>() {
			public Loader<Object> onCreateLoader(int id, Bundle args) {
				// A plain Loader does no work; the test only checks whether it is started.
				return new Loader<Object>(activity);
			}
			public void onLoadFinished(Loader<Object> loader, Object data) {}
			public void onLoaderReset(Loader<Object> loader) {}
		});
		// Fragment.onDestroy run on resume would destroy them.
		controller.pause().resume();
		// The loader is looked up again by id 1 after resume, and must report started.
		assertTrue(fragment.getLoaderManager().getLoader(1).isStarted());
	}
}
