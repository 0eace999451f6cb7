/*
 * Activity whose content sits above a sliding menu. When sliding is enabled, onCreate places a new
 * MainMenuFragment into menu_frame, registers itself as the menu's listener and styles the menu.
 * Tab choices then arrive at onFragmentSelected, which subclasses override. onDestroy is final and
 * calls releaseActivity, which calls the superclass onDestroy, so overrides must call super.
 */
package cn.solvenor.android.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.solvenor.android.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

public class SlidingActivity extends SlidingFragmentActivity implements ContentFragmentListener {

	private MainMenuFragment menuFragment;
	
	public final MainMenuFragment getMenuFragment() {
		return menuFragment;
	}
	
	public final ContentFragment getCurrentContent() {
		// Always the match tab's fragment, whichever tab is selected; null when no menu was built.
		return menuFragment != null ? menuFragment.getMatchFragment() : null;
	}
	
	public void onFragmentSelected(ContentFragment fragment) {}
	
	@Override
	public final void selectFragment(ContentFragment fragment) {
		onFragmentSelected(fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SlidingMenu slidingMenu = getSlidingMenu();
		if (slidingMenu.isSlidingEnabled()) {
			setBehindContentView(R.layout.menu_frame);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			menuFragment = new MainMenuFragment();
			menuFragment.setListener(this);
			transaction.replace(R.id.menu_frame, menuFragment);
			transaction.commit();
			slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
			slidingMenu.setShadowDrawable(R.drawable.activity_menu_bg);
			// A value of 0 turns off fading of the menu behind.
			slidingMenu.setFadeDegree(0.0f);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			slidingMenu.setBehindWidthRes(R.dimen.slidingmenu_offset);
		}
	}
	
	public void releaseActivity() {
		super.onDestroy();
	}
	
	@Override
	protected final void onDestroy() {
		try {
			releaseActivity();
		}
		catch (Exception e) {}
	}
}
