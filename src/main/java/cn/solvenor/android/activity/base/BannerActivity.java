/*
 * Adds a banner with back and message buttons and a title to an activity. A subclass calls
 * createWithLayout or createWithTitleRes during creation, and each sets the layout through
 * BaseActivity before initBanner runs. initBanner looks up the banner views by id, hides the
 * avatar, sets this activity as click listener and applies any stored title. Taps go through the
 * final onClick into onButtonClick, which subclasses may override, and any exception there is
 * dropped. The button setters use views found in initBanner, so they work only after a create
 * call.
 */
package cn.solvenor.android.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.MessageActivity;
import cn.solvenor.android.util.ViewUtils;

public class BannerActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView backButton;
	private ImageView messageButton;
	private ImageView avatarView;
	
	private TextView titleView;
	private int titleResId = 0;
	private String titleText;
	
	public final void setMessageIcon(int resId) {
		messageButton.setImageResource(resId);
	}
	
	private void initBanner() {
		backButton = (ImageView) findViewById(R.id.back);
		messageButton = (ImageView) findViewById(R.id.message);
		avatarView = (ImageView) findViewById(R.id.avatar);
		ViewUtils.hide(avatarView);
		titleView = (TextView) findViewById(R.id.title);
		
		backButton.setImageResource(R.drawable.back_image);
		backButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		
		// A nonzero resource id takes precedence; with neither set, the layout's own title text
		// stays.
		if (titleResId != 0) {
			titleView.setText(titleResId);
		}
		else if (titleText != null) {
			titleView.setText(titleText);
		}
	}

	@Override
	protected final void createWithLayout(Bundle savedInstanceState, int layoutId) {
		super.createWithLayout(savedInstanceState, layoutId);
		initBanner();
	}
	
	protected final void createWithTitleRes(Bundle savedInstanceState, int layoutId, int titleRes) {
		super.createWithLayout(savedInstanceState, layoutId);
		// Stored before initBanner because initBanner reads it to set the title.
		this.titleResId = titleRes;
		initBanner();
	}
	
	public void onButtonClick(View view) {
		final int id = view.getId();
		if (id == R.id.back) {
			finish();
		}
		else if (id == R.id.message) {
			startActivity(new Intent(this, MessageActivity.class));
		}
	}
	
	/**
	 * 根据资源id设置标题
	 * @param titleId
	 */
	@Override
	public void setTitle(int titleId) {
		// Before a create call titleView is null and the call does nothing; the window title
		// itself is not changed, since super.setTitle is not called.
		if (titleView != null) {
			titleView.setText(titleId);
		}
	}
	
	
	public final void setTitleText(String text) {
		if (titleView != null) {
			titleView.setText(text);
		} 
		
	}
	
	public final void hideMessageButton() {
		messageButton.setVisibility(View.INVISIBLE);
	}
	
	public final void showMessageButton() {
		messageButton.setVisibility(View.VISIBLE);
	}
	
	public final void showBackButton() {
		backButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onClick(View view) {
		try {
			onButtonClick(view);
		}
		catch (Exception e) {}
	}

}
