/*
 * Content screen built from fragment_select with the select_title title. When its views are
 * created it sets a library flag, passes the list view and its parent to a library view object
 * built with the activity, and logs an event.
 */
package cn.solvenor.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.ContentFragment;
import com.umeng.analytics.MobclickAgent;

public class SelectFragment extends ContentFragment {

	public SelectFragment() {
		super(R.layout.fragment_select, R.string.select_title);
	}

	@Override
	protected final void initViews(View root) {
		ListView listView = (ListView) root.findViewById(R.id.listview);
		com.umeng.newxp.b.a_2.j = true;
		new com.umeng.newxp.view.g(this.getActivity(), new com.umeng.newxp.c.a_2()).a((ViewGroup) listView.getParent(), listView);
		// MobclickAgent.onEvent records the select_shown analytics event each time initViews runs.
		MobclickAgent.onEvent(this.getActivity(), "select_shown");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
