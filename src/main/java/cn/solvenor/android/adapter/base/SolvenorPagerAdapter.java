/*
 * Base pager adapter that keeps a context and treats each page's key object as the page view
 * itself, so a subclass's instantiateItem must return the view it adds.
 */
package cn.solvenor.android.adapter.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

public abstract class SolvenorPagerAdapter extends PagerAdapter {
	protected Context context;

	public SolvenorPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

}
