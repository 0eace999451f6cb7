package cn.solvenor.android.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.activity.base.ContentFragment;
import cn.solvenor.android.activity.base.SlidingActivity;
import cn.solvenor.android.assist.LoginHandler;

import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * Main screen after the splash: the tab picked in the sliding menu fills the content frame, and the
 * broadcasts the tabs wait for reach the one shown.
 */
public class SolvenorActivity extends SlidingActivity {
	
	/**
	 * Int extra: the menu's tab id to open instead of the match tab.
	 */
	public static final String EXTRA_FRAGMENT_ID = "fragmentId";
	
	private LoginHandler loginHandler;
	
	private SolvenorBroadcastReceiver receiver;
	
	ContentFragment currentFragment;
	
	public final Tencent getTencent() {
		return loginHandler.getQqAuth();
	}
	
	public final SsoHandler getWeiboAuth() {
		return loginHandler.getWeiboAuth();
	}
	
	@Override
	public void onFragmentSelected(ContentFragment fragment) {
		// Replacing the shown fragment by itself would take its view out of the frame.
		if (fragment != currentFragment) {
			currentFragment = fragment;
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		}
		getSlidingMenu().showContent();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		SolvenorApp.getInstance().setActivity(this);
		// Only the sign-in objects are used, so no listener is needed.
		loginHandler = new LoginHandler(this, null);
		onFragmentSelected(getCurrentContent());
		
		receiver = new SolvenorBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.solvenor.android.action.USER_CHANGED");
		filter.addAction("cn.solvenor.android.action.NEW_DYNAMIC");
		filter.addAction("cn.solvenor.android.action.DYNAMIC_REPLY_COUNT_INCREASED");
		filter.addAction("cn.solvenor.android.action.USER_FOCUS_CHANGED");
		filter.addAction("cn.solvenor.android.action.GAMES_LIST_UPDATED");
		filter.addAction("cn.solvenor.android.action.PACKAGE_REMOVED");
		registerReceiver(receiver, filter);
	}
	
	/**
	 * The menu's tabs exist only once its view is made, after onStart.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (getIntent().hasExtra(EXTRA_FRAGMENT_ID)) {
			getMenuFragment().showFragment(getIntent().getIntExtra(EXTRA_FRAGMENT_ID, R.id.tab_match));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		loginHandler.onActivityResult(requestCode, resultCode, data);
		// A tab's own login handler waits for the result too.
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void releaseActivity() {
		unregisterReceiver(receiver);
		getMenuFragment().refreshAroundFragment();
		SolvenorApp.getInstance().resetActivity();
		super.releaseActivity();
	}
}
