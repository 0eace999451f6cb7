// Stands in for the ad list of Umeng's ad SDK (com.umeng.newxp.view.g, as the app names it): the list view it is given
// shows a plain empty list, for no ads are fetched.
package com.umeng.newxp.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class g {

	private final Activity activity;

	public g(Activity activity, com.umeng.newxp.c.a_2 request) {
		this.activity = activity;
	}

	public void a(ViewGroup parent, ListView listView) {
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
	}
}
