/*
 * Base for the tab fragments that the main menu switches between. onCreateView inflates the layout
 * id given to the constructor, which must contain back, message, avatar and title views. It wires
 * back and message to this fragment's onClick, sets the title, then hands the view to initViews
 * for subclass setup. Taps run through the final onClick into onButtonClick, with any exception
 * dropped.
 */
package cn.solvenor.android.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.NotificationHelper;
import cn.solvenor.android.R;
import cn.solvenor.android.activity.MessageActivity;
import cn.solvenor.android.activity.SolvenorActivity;
import cn.solvenor.android.util.ViewUtils;

import com.slidingmenu.lib.SlidingMenu;

public abstract class ContentFragment extends SolvenorFragment implements View.OnClickListener {
	
	private View backView;
	private View messageView;
	private ImageView avatar;
	private View emptyView;
	
	private TextView titleView;
	private int titleResId = 0;
	private String title;
	
	private int layoutId;
	
	/**
	 * A titleResId of 0 leaves the title as inflated.
	 */
	public ContentFragment(int layoutId, int titleResId) {
		super();
		this.layoutId = layoutId;
		this.titleResId = titleResId;
	}
	
	/**
	 * Back toggles the sliding menu only under SolvenorActivity. Under any other host it throws,
	 * and onClick drops that, so the tap does nothing.
	 */
	public void onButtonClick(View view) {
		final int id = view.getId();
		if (id == R.id.back) {
			Activity activity = getActivity();
			if (activity instanceof SolvenorActivity) {
				SolvenorActivity solvenorActivity = (SolvenorActivity) activity;
				SlidingMenu slidingMenu = solvenorActivity.getSlidingMenu();
				slidingMenu.toggle();
			}
			else {
				throw new IllegalArgumentException("current fragment's activity is not instance of SolvenorActivity");
			}
		}
		else if (id == R.id.message) {
			startActivity(new Intent(getActivity(), MessageActivity.class));
		}
	}
	
	public final View getAvatar() {
		return this.avatar;
	}
	
	public final void showEmptyView() {
		if (emptyView != null) {
			ViewUtils.show(emptyView);
		}
	}
	
	public final void hideEmptyView() {
		if (emptyView != null) {
			ViewUtils.hide(emptyView);
		}
	}
	
	@Override
	public final void onClick(View view) {
		try {
			onButtonClick(view);
		}
		catch (Exception e) {}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No parent is passed, so the host attaches the returned view itself.
		View view = inflater.inflate(layoutId, null);
		
		backView = view.findViewById(R.id.back);
		messageView = view.findViewById(R.id.message);
		avatar = (ImageView) view.findViewById(R.id.avatar);
		// Hidden by default; subclasses reach it through getAvatar.
		ViewUtils.hide(avatar);
		
		titleView = (TextView) view.findViewById(R.id.title);
		// Optional in the layout; showEmptyView and hideEmptyView skip a missing one.
		emptyView = view.findViewById(R.id.empty);
		
		backView.setOnClickListener(this);
		messageView.setOnClickListener(this);
		
		if (titleResId != 0) {
			titleView.setText(titleResId);
		}
		else if (title != null) {
			titleView.setText(title);
		}
		
		// The empty view follows NotificationHelper's pending state, checked once per view
		// creation.
		if (NotificationHelper.getInstance().hasPending()) {
			showEmptyView();
		}
		else {
			hideEmptyView();
		}
		// Runs last, so subclasses find listeners and title already set.
		initViews(view);
		return view;
	}
	
	/**
	 * Subclasses look up and set up their own views here from the inflated root.
	 */
	protected abstract void initViews(View view);
	
	/**
	 * SolvenorActivity passes on the broadcasts it registers while this tab is shown.
	 */
	public void onBroadcast(Intent intent) {}
	
}
