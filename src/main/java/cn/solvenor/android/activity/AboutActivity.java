/*
 * Shows the app's version on an about screen and lets the user ask the server for a newer build. A
 * tap on the check button sends one version request built from AppInfo data, with the reply going
 * to AboutResponseCallback, and the updating flag keeps a second tap from sending another. A long
 * press on the version text shows the full build details in a toast. Pause and resume are reported
 * to the Umeng analytics agent.
 */
package cn.solvenor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.cache.VersionInfo;
import cn.solvenor.android.activity.base.BannerActivity;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.games.AppInfo;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BannerActivity implements View.OnLongClickListener
{
	private TextView versionText;
	TextView checkUpdateButton;
	
	/**
	 * Blocks a second version check while one is pending.
	 */
	boolean updating = false;
	
	@Override
	public final void onButtonClick(View view)
	{
		// Only the check-update button is handled here; any other click falls through to the
		// banner base class.
		if (view.getId() == R.id.checkUpdateButton)
		{
			if (!updating)
			{
				// Set before the request goes out, so taps that arrive while the request is
				// pending skip the whole block.
				updating = true;
				
				checkUpdateButton.setText(R.string.updating);
				
				VersionInfo request = new VersionInfo();
				request.versionCode = AppInfo.getVersionCode();
				request.channel = AppInfo.getChannel();
				// This field carries the build time with a fixed prefix, not the app's package
				// name.
				request.packageName = "pt:" + AppInfo.getVersionTime();
				
				ApiClient.send(request, new AboutResponseCallback(this));
			}
		}
		else
		{
			super.onButtonClick(view);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.createWithTitleRes(savedInstanceState, R.layout.activity_about, R.string.about_title);
		hideMessageButton();
		
		versionText = (TextView) findViewById(R.id.versionText);
		String formatString = getString(R.string.about_version);
		// The about_version string is a format pattern, and the version name fills its
		// placeholder.
		String version = String.format(formatString, AppInfo.getVersionName());
		versionText.setText(version);
		versionText.setOnLongClickListener(this);
		
		checkUpdateButton = (TextView) findViewById(R.id.checkUpdateButton);
		checkUpdateButton.setOnClickListener(this);
	}
	
	@Override
	public boolean onLongClick(View view)
	{
		// Builds five lines: the app name, then the labelled version name, version code, channel
		// and release time.
		StringBuilder builder = new StringBuilder();
		
		String name = getString(R.string.app_name);
		String versionName = AppInfo.getVersionName();
		int versionCode = AppInfo.getVersionCode();
		String channel = AppInfo.getChannel();
		String versionTime = AppInfo.getVersionTime();
		
		builder.append(name).append("\n");
		builder.append("版本名：").append(versionName).append("\n");
		builder.append("版本号：").append(versionCode).append("\n");
		builder.append("渠道号：").append(channel).append("\n");
		builder.append("发布时间：").append(versionTime);
		
		SolvenorApp.showToast(0, builder.toString(), Toast.LENGTH_LONG);
		// Returning false leaves the long press unconsumed, so Android may still run other
		// long-click handling for this view.
		return false;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with MobclickAgent.onResume so the analytics SDK can measure time spent on this
		// screen.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
