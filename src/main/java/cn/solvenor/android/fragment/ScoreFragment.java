/*
 * Tab fragment that inflates the user score layout with its title and adds no view setup or
 * behavior of its own.
 */
package cn.solvenor.android.fragment;

import android.os.Bundle;
import android.view.View;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.ContentFragment;

public class ScoreFragment extends ContentFragment {
	public ScoreFragment() {
		super(R.layout.user_score, R.string.title_score);
	}

	@Override
	protected final void initViews(View container) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
