/*
 * Slides a view in from, or out through, the bottom of its parent by stepping its bottomMargin
 * between minus its height and zero on every animation frame. The constructor puts the view at the
 * start position and makes it visible; applyTransformation then moves it and, when sliding out,
 * hides it at the end.
 */
package cn.solvenor.android.assist;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.solvenor.android.util.CommonUtils;

/**
 * 划入/划出
 */
public final class SlideAnimation extends Animation {
	
	/**
	 * Any other direction value slides the view out.
	 */
	public final static int FROM_BOTTOM = 0;
	
	private View target;
	private ViewGroup.MarginLayoutParams layoutParams;
	private int height;
	private int direction;
	
	public SlideAnimation(View target, int direction) {
		this.target = target;
		this.direction = direction;
		height = target.getMeasuredHeight();
		if(height == 0)
			height = CommonUtils.measureHeight(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		if(lp instanceof RelativeLayout.LayoutParams) {
			layoutParams = (RelativeLayout.LayoutParams) lp;
		} else if(lp instanceof LinearLayout.LayoutParams) {
			layoutParams = (LinearLayout.LayoutParams) lp;
		} else {
			// Only RelativeLayout and LinearLayout params are accepted as the holder of the
			// animated bottomMargin; any other type is rejected here.
			throw new IllegalArgumentException("unsuported LayoutParams " + lp);
		}
		if(this.direction == FROM_BOTTOM) {
			layoutParams.bottomMargin = -height;
		} else {
			layoutParams.bottomMargin = 0;
		}
		target.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if(interpolatedTime < 1.f) {
			if(direction == FROM_BOTTOM) {
				// With height 200 and interpolatedTime 0.25, sliding in gives -200 + 50 = -150 and
				// sliding out gives -50.
				layoutParams.bottomMargin = -height + (int) (height * interpolatedTime);
			} else {
				layoutParams.bottomMargin = -(int) (height * interpolatedTime);
			}
			target.requestLayout();
		} else {
			if(direction == FROM_BOTTOM) {
				layoutParams.bottomMargin = 0;
				target.requestLayout();
			} else {
				layoutParams.bottomMargin = -height;
				target.setVisibility(View.GONE);
				target.requestLayout();
			}
		}
	}

}
