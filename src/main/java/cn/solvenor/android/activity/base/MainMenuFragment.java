/*
 * Builds the sliding menu: tab buttons, a settings button, a login panel with QQ and Weibo
 * buttons, a user info panel and an invite button. Tab fragments are made on demand from a static
 * map of tab id to class and cached per instance, except the match fragment, which the constructor
 * creates. A tab tap calls showFragment, which marks the tab selected and passes its fragment to
 * the ContentFragmentListener the host set. updateUserInfo switches between the login panel and
 * the user's name, signature and avatar, depending on whether SessionManager holds a session. The
 * view tree is inflated once and reused.
 */
package cn.solvenor.android.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.activity.SolvenorActivity;
import cn.solvenor.android.activity.SettingActivity;
import cn.solvenor.android.activity.UserActivity;
import cn.solvenor.android.weibo.QqLoginListener;
import cn.solvenor.android.weibo.WeiboAuthListener;
import cn.solvenor.android.games.Session;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.games.StoragePaths;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.FileUtils;
import cn.solvenor.android.util.DiskImageLoader;
import cn.solvenor.android.util.StringUtils;
import cn.solvenor.android.util.ViewUtils;
import cn.solvenor.android.fragment.AroundFragment;
import cn.solvenor.android.fragment.FriendFragment;
import cn.solvenor.android.fragment.GameFragment;
import cn.solvenor.android.fragment.MatchFragment;
import cn.solvenor.android.fragment.ScoreFragment;
import cn.solvenor.android.fragment.SelectFragment;
import cn.solvenor.android.fragment.SquareFragment;

import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MainMenuFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
	
	/**
	 * Tab id to ContentFragment cache; each tab keeps one instance for this menu's lifetime.
	 */
	private SparseArray fragments;
	
	/**
	 * Shared table of the seven tabs, keyed by autoboxed view id, used both to create fragments
	 * and to look them up by class name.
	 */
	private static HashMap fragmentClassById;
	
	static {
		fragmentClassById = new HashMap(8);
		fragmentClassById.put(R.id.tab_around, AroundFragment.class);
		fragmentClassById.put(R.id.tab_square, SquareFragment.class);
		fragmentClassById.put(R.id.tab_friend, FriendFragment.class);
		fragmentClassById.put(R.id.tab_score, ScoreFragment.class);
		fragmentClassById.put(R.id.tab_game, GameFragment.class);
		fragmentClassById.put(R.id.tab_select, SelectFragment.class);
		fragmentClassById.put(R.id.tab_match, MatchFragment.class);
	}
	
	public MainMenuFragment() {
		fragments = new SparseArray();
		// Created up front, so getMatchFragment never returns null; it is also the tab marked
		// selected when the view is built.
		fragments.put(R.id.tab_match, new MatchFragment());
	}
	
	private SolvenorActivity getSolvenorActivity() {
		Activity activity = getActivity();
		return activity instanceof SolvenorActivity ? (SolvenorActivity) activity : null; 
	}
	
	/**
	 * Linear scan comparing fully qualified class names as Class.getName returns them; for
	 * example, AroundFragment's name gives R.id.tab_around. No match returns null.
	 */
	private static Integer findIdByClassName(String className) {
		Set<Map.Entry> entrySet = fragmentClassById.entrySet();
		for (Map.Entry entry : entrySet) {
			if (((Class) entry.getValue()).getName().equals(className)) {
				return (Integer) entry.getKey();
			}
		}
		return null;
	}
	
	private View rootView;
	
	private View aroundTab;
	private View gameTab;
	private View selectTab;
	private View scoreTab;
	private View squareTab;
	private View friendTab;
	private View matchTab;
	
	private View settingButton;
	private ImageView userAvatar;
	
	private View userPanel;
	
	private View qqButton;
	private View weiboButton;
	
	private View infoPanel;
	private TextView nameText;
	private TextView subtitleText;
	
	private ContentFragmentListener listener;
	
	/**
	 * All seven tabs are cleared first, so an id outside the list leaves no tab selected.
	 */
	private void updateTabSelection(int tabId) {
		aroundTab.setSelected(false);
		gameTab.setSelected(false);
		selectTab.setSelected(false);
		scoreTab.setSelected(false);
		squareTab.setSelected(false);
		friendTab.setSelected(false);
		matchTab.setSelected(false);
		
		if (tabId == R.id.tab_around) {
			aroundTab.setSelected(true);
		}
		else if (tabId == R.id.tab_game) {
			gameTab.setSelected(true);
		}
		else if (tabId == R.id.tab_select) {
			selectTab.setSelected(true);
		}
		else if (tabId == R.id.tab_score) {
			scoreTab.setSelected(true);
		}
		else if (tabId == R.id.tab_square) {
			squareTab.setSelected(true);
		}
		else if (tabId == R.id.tab_friend) {
			friendTab.setSelected(true);
		}
		else if (tabId == R.id.tab_match) {
			matchTab.setSelected(true);
		}
	}
	
	public final ContentFragment getMatchFragment() {
		return (ContentFragment) fragments.get(R.id.tab_match);
	}
	
	/**
	 * A cached fragment is returned as is; otherwise one is built through the class's no-argument
	 * constructor and cached. An id missing from the map, or a failed construction, yields null
	 * and caches nothing, so a later call tries again.
	 */
	public final ContentFragment getFragment(int tabId) {
		ContentFragment  fragment = (ContentFragment) fragments.get(tabId);
		if (fragment == null) {
			try {
				Class fragmentClass = (Class) fragmentClassById.get(tabId);
				if (fragmentClass != null) {
					fragment = (ContentFragment) fragmentClass.newInstance();
					fragments.put(tabId, fragment);
				}
			}
			catch (Exception e) {}
		}
		return fragment;
	}
	
	public final ContentFragment getFragmentByClassName(String className) {
		Integer tabId = findIdByClassName(className);
		// Null when the name matches no tab class.
		return tabId != null ? getFragment(tabId) : null;
	}
	
	public final void setListener(ContentFragmentListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Uses views found in onCreateView, so it must run after it. reload is passed straight to
	 * DiskImageLoader.
	 */
	public final void updateUserInfo(boolean reload) {
		SessionManager manager = SessionManager.getInstance();
		// A session on SessionManager means logged in: the login panel hides and the name and
		// signature show.
		if (manager != null && manager.session != null) {
			Session session = manager.session;
			ViewUtils.hide(userPanel);
			ViewUtils.show(infoPanel);
			ViewUtils.show(nameText);
			ViewUtils.setTextSafe(nameText, session.nickname);
			// A blank signature hides the subtitle line.
			if (StringUtils.isNotBlank(session.signature)) {
				ViewUtils.show(subtitleText);
				ViewUtils.setTextSafe(subtitleText, session.signature);
			}
			else {
				ViewUtils.hide(subtitleText);
			}
			
			String avatarUrl = session.avatarUrl;
			ImageView avatarView = userAvatar;
			StringBuilder cachePath;
			// The avatar cache goes in "lost/" under the solvenor directory when external storage
			// is mounted, else under the app cache dir. For example, a cache dir "/x/cache" gives
			// "/x/cache/lost/". The directory is ensured before loading.
			if (StoragePaths.isExternalStorageMounted()) {
				cachePath = new StringBuilder(StoragePaths.getSolvenorDirectory()).append("lost/");
				FileUtils.ensureDirectory(cachePath.toString());
			}
			else {
				cachePath = new StringBuilder(new StringBuilder(SolvenorApp.getInstance().getCacheDir().getPath()).append("/").toString()).append("lost/");
				FileUtils.ensureDirectory(cachePath.toString());
			}
			DiskImageLoader.displayImage(avatarUrl, cachePath.toString(), avatarView, reload);
		}
		else {
			// Logged out: the avatar is cleared and the login panel replaces the info panel.
			userAvatar.setImageDrawable(null);
			ViewUtils.show(userPanel);
			ViewUtils.hide(infoPanel);
		}
	}
	
	public final void refreshAroundFragment() {
		// Looks only at the cache, so a tab that was never opened is not created here.
		ContentFragment  fragment = (ContentFragment) fragments.get(R.id.tab_around);
		if (fragment != null && fragment instanceof AroundFragment) {
			AroundFragment aroundFragment = (AroundFragment) fragment;
			aroundFragment.releaseLocator();
		}
	}
	
	public final void showFragment(int tabId) {
		// The selection changes even when no listener is set or the fragment can't be made.
		updateTabSelection(tabId);
		if (listener != null) {
			ContentFragment fragment = getFragment(tabId);
			if (fragment != null) {
				listener.selectFragment(fragment);
			}
		}
	}
	
	public final void showFragmentByClassName(String className) {
		Integer tabId = findIdByClassName(className);
		// Unknown class names are ignored.
		if (tabId != null) {
			showFragment(tabId);
		}
	}

	/**
	 * Every failure is dropped. For instance, the qq and weibo buttons under a host that is not
	 * SolvenorActivity get null from getSolvenorActivity, and the tap does nothing.
	 */
	@Override
	public final void onClick(View view) {
		try {
			final int id = view.getId();
			
			if (id == R.id.tab_around
					|| id == R.id.tab_square 
					|| id == R.id.tab_friend
					|| id == R.id.tab_score
					|| id == R.id.tab_game
					|| id == R.id.tab_select
					|| id == R.id.tab_friend
					|| id == R.id.tab_match) {
				// Tab taps switch content; the other ids open screens, start a login or show the
				// invite dialog.
				showFragment(id);
			}
			else if (id == R.id.setting_button) {
				startActivity(new Intent(getActivity(), SettingActivity.class));
			}
			else if (id == R.id.user_avatar) {
				// UserActivity opens only when user info is present, which is passed along as a
				// JSON extra.
				UserInfo session = SessionManager.getUserInfo();
				if (session != null) {
					Intent intent = new Intent(getActivity(), UserActivity.class);
					CommonUtils.putJsonExtra(intent, session);
					startActivity(intent);
				}
			}
			else if (id == R.id.qq_button) {
				SolvenorActivity activity = getSolvenorActivity();
				MobclickAgent.onEvent(activity, "qq_auth", CommonUtils.buildChannelParams());
				Tencent tencent = getSolvenorActivity().getTencent();
				tencent.login(activity, "all", new QqLoginListener(activity, tencent));
			}
			else if (id == R.id.weibo_button) {
				SolvenorActivity activity = getSolvenorActivity();
				MobclickAgent.onEvent(activity, "weibo_auth", CommonUtils.buildChannelParams());
				// Starts Weibo authorization with a listener holding the activity.
				activity.getWeiboAuth().authorize(new WeiboAuthListener(activity));
			}
			else if (id == R.id.invite_button) {
				// The dialog's items are handled by position in ShareDialogListener.
				AlertDialog dialog = new AlertDialog.Builder(getActivity()).setIcon(R.drawable.ic_dialog_menu)
						                                                   .setTitle(R.string.share_to)
						                                                   .setItems(R.array.share_action_items, new ShareDialogListener(this))
						                                                   .create();
				dialog.show();
			}
		}
		catch (Exception e) {}
	}
	
	/*-----------------Fragment---------------------------------------------------*/

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated only on the first call; later calls return the same tree, so the fields stay
		// bound to the views shown.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.menu_layout, null);
			
			View root = rootView;
			
			aroundTab = root.findViewById(R.id.tab_around);
			gameTab = root.findViewById(R.id.tab_game);
			selectTab = root.findViewById(R.id.tab_select);
			scoreTab = root.findViewById(R.id.tab_score);
			squareTab = root.findViewById(R.id.tab_square);
			friendTab = root.findViewById(R.id.tab_friend);
			matchTab = root.findViewById(R.id.tab_match);
			
			// The invite button is wired through this helper; the rest get this listener in the
			// call below.
			ViewUtils.setClickListenerInView(root, this, R.id.invite_button);
			
			settingButton = root.findViewById(R.id.setting_button);
			userAvatar = (ImageView)root.findViewById(R.id.user_avatar);
			// The avatar also gets a touch listener for the press animation.
			userAvatar.setOnTouchListener(this);
			
			userPanel = root.findViewById(R.id.user_panel);
			// Searched within the login panel, not the whole tree.
			qqButton = userPanel.findViewById(R.id.qq_button);
			weiboButton = userPanel.findViewById(R.id.weibo_button);
			
			infoPanel = root.findViewById(R.id.info_panel);
			nameText = (TextView)infoPanel.findViewById(R.id.name_text);
			subtitleText = (TextView)infoPanel.findViewById(R.id.subtitle_text);
			
			ViewUtils.setClickListeners(this, settingButton, userAvatar, qqButton, weiboButton, aroundTab, gameTab, selectTab, scoreTab, squareTab, friendTab, matchTab);
			
			// Marks the match tab, whose fragment the constructor already made.
			updateTabSelection(R.id.tab_match);
			
			// Fills the panels from the current session when the view is first built.
			updateUserInfo(false);
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view.getId() == R.id.user_avatar) {
			CommonUtils.animateTouch(getActivity(), view, event);
		}
		// Returning false leaves the event unconsumed, so the avatar's click listener still fires.
		return false;
	}
}
