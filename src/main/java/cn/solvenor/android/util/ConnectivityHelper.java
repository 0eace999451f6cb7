package cn.solvenor.android.util;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.solvenor.android.SolvenorApp;

public final class ConnectivityHelper {

	/**
	 * Static access to the system ConnectivityManager through SolvenorApp's service lookup.
	 */
	public static ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) SolvenorApp
		        .getService(Context.CONNECTIVITY_SERVICE);
	}
}
