package cn.solvenor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SolvenorImageView extends ImageView {

	public SolvenorImageView(Context context) {
		super(context);
	}

	public SolvenorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Do not take over the pressed state while the parent is pressed.
	@Override
	public void setPressed(boolean pressed) {
		// The parent must be a View, so this view must be attached when this runs. Press requests
		// made while the parent is pressed are dropped, not deferred.
		if (!((View) this.getParent()).isPressed()) {
			super.setPressed(pressed);
		}
	}
}
