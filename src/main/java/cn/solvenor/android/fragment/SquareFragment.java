/*
 * Content screen that only supplies the fragment_square layout and square_title title to
 * ContentFragment; initViews binds nothing and saving state is left to the parent.
 */
package cn.solvenor.android.fragment;

import android.os.Bundle;
import android.view.View;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.ContentFragment;

public class SquareFragment extends ContentFragment {

	public SquareFragment() {
		super(R.layout.fragment_square, R.string.square_title);
	}

	@Override
	protected final void initViews(View root) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
