// Stands in for jfeinstein10's SlidingMenu library (com.slidingmenu.lib.SlidingMenu): the menu (behind view)
// under the content (above view); showing the menu moves the content aside by the behind width.
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int behindWidth;
	private int shadowWidth;
	private Drawable shadow;
	private boolean swipeAnywhere;
	private boolean showing;
	private float downX, downY;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view);
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view);
	}

	public boolean isSlidingEnabled() {
		return true;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void showContent() {
		if (showing) {
			toggle();
		}
	}

	public void toggle() {
		showing = !showing;
		behind.setVisibility(showing ? View.VISIBLE : View.INVISIBLE);
		above.setTranslationX(showing ? behindWidth : 0);
		invalidate();
	}

	public void setBehindWidthRes(int resId) {
		behindWidth = getResources().getDimensionPixelSize(resId);
		ViewGroup.LayoutParams params = behind.getLayoutParams();
		params.width = behindWidth;
		behind.setLayoutParams(params);
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
	}

	// The menu opens and closes at once, never partly, so there is no partly open menu to fade.
	public void setFadeDegree(float degree) {
	}

	public void setTouchModeAbove(int mode) {
		swipeAnywhere = mode == TOUCHMODE_FULLSCREEN;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (showing && shadow != null) {
			shadow.setBounds(behindWidth - shadowWidth, 0, behindWidth, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return swipe(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		swipe(event);
		return swipeAnywhere;
	}

	// In full-screen touch mode a sideways swipe anywhere opens (to the right) or closes (to the left) the menu.
	private boolean swipe(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (swipeAnywhere && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = event.getX() - downX;
			if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(dx) > Math.abs(event.getY() - downY)) {
				if ((dx > 0) != showing) {
					toggle();
				}
				return true;
			}
		}
		return false;
	}
}
