package cn.solvenor.android.util;

import android.content.Context;
import android.view.WindowManager;

import cn.solvenor.android.SolvenorApp;

/**
 * Static access to the system WindowManager through SolvenorApp's service lookup.
 */
public final class WindowHelper {

	public static WindowManager getWindowManager() {
		return (WindowManager) SolvenorApp
		        .getService(Context.WINDOW_SERVICE);
	}
}
