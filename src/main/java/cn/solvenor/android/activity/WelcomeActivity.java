/*
 * Full-screen splash screen. A toast warns when no network is available, but startup continues
 * anyway. On a registered device a version request goes out, and WelcomeConfigCallback may answer
 * with an update dialog, while a delayed WelcomeTimeoutTask moves on to SolvenorActivity. Both
 * share the navigated field, so only the first of them to act navigates.
 */
package cn.solvenor.android.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.WindowManager;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.BaseActivity;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.cache.VersionInfo;
import cn.solvenor.android.util.ConnectivityHelper;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity {

	/**
	 * Set by whichever of the config callback or the timeout task acts first; the other then
	 * leaves navigation alone.
	 */
	boolean navigated = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.createWithLayout(savedInstanceState, R.layout.activity_welcome);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		com.umeng.a.a_2.b();
		com.umeng.a.a_2.a();

		final ConnectivityManager manager = ConnectivityHelper
		.getConnectivityManager();
		final NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			SolvenorApp.showToastResource(R.string.message_network_unavailable);
		}

		if (SessionManager.isDeviceRegistered()) {
			final VersionInfo request = new VersionInfo();
			request.versionCode = AppInfo.getVersionCode();
			request.channel = AppInfo.getChannel();
			request.packageName = AppInfo.getVersionTime();
			ApiClient.send(request, new WelcomeConfigCallback(this));
		}

		// Posted in every case, so the screen moves on even when the device is unregistered or the
		// request fails.
		this.postDelayed(new WelcomeTimeoutTask(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
