/*
 * Settings screen with five on/off switches, an about entry, a feedback entry and a logout button.
 * onCreate reads each switch's stored value once into a saved field and a working field. A tap
 * flips only the working field and its image, and releaseResources writes back just the fields
 * that differ from the saved ones. Logout clears the in-memory session, updates the local session
 * table, broadcasts a user change and closes the screen.
 */
package cn.solvenor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.BannerActivity;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.util.AppSettings;
import cn.solvenor.android.util.LocalDatabaseHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class SettingActivity extends BannerActivity implements View.OnClickListener {

	private ImageView notificationSwitch;
	private ImageView notificationToneSwitch;
	private ImageView notificationSoundSwitch;
	private ImageView adSwitch;
	private ImageView dailyAdSwitch;

	// values as loaded from the settings, used to detect changes
	private boolean savedNotification;
	private boolean savedNotificationTone;
	private boolean savedNotificationSound;
	private boolean savedAdEnabled;
	private boolean savedDailyAd;

	/**
	 * Working values flipped by taps; they are compared with the saved values only when the screen
	 * releases its resources.
	 */
	private boolean notification;
	private boolean notificationTone;
	private boolean notificationSound;
	private boolean adEnabled;
	private boolean dailyAd;

	/**
	 * Shows the on or off selector drawable; used both for the first display and after every
	 * toggle.
	 */
	private static void setSwitchImage(final ImageView view, final boolean in_on) {
		view.setImageResource(in_on ? R.drawable.selector_switch_on
				: R.drawable.selector_switch_off);
	}

	@Override
	public final void onButtonClick(final View pView) {
		final int id = pView.getId();
		if (id == R.id.setting_btn_logout) {
			final SessionManager manager = SessionManager.getInstance();
			// The null check must come before the synchronized block, because synchronizing on a
			// null session would throw NullPointerException. Without a session the screen still
			// closes.
			if (manager != null && manager.session != null) {
				LocalDatabaseHelper.executeSql("UPDATE local_session set logged_in = 2");
				// Locking the old session object makes the assignment wait for any block that
				// holds that object's lock.
				synchronized (manager.session) {
					manager.session = null;
				}
				// The session is already null when the user-change broadcast goes out and the
				// client session is cleared.
				SolvenorApp.broadcastAction("cn.solvenor.android.action.USER_CHANGED");
				ApiClient.clearSession();
			}
			finish();
			return;
		} else if (id == R.id.setttng_notification) {
			// Toggling twice returns to the loaded value, so releaseResources writes nothing for
			// that switch.
			this.notification = !this.notification;
			setSwitchImage(this.notificationSwitch, this.notification);
			return;
		} else if (id == R.id.setting_tone) {
			this.notificationTone = !this.notificationTone;
			setSwitchImage(this.notificationToneSwitch, this.notificationTone);
			return;
		} else if (id == R.id.setting_note) {
			this.notificationSound = !this.notificationSound;
			setSwitchImage(this.notificationSoundSwitch, this.notificationSound);
			return;
		} else if (id == R.id.setting_iad) {
			this.adEnabled = !this.adEnabled;
			setSwitchImage(this.adSwitch, this.adEnabled);
			return;
		} else if (id == R.id.setting_daily_ad) {
			this.dailyAd = !this.dailyAd;
			setSwitchImage(this.dailyAdSwitch, this.dailyAd);
			return;
		} else if (id == R.id.setting_about) {
			startActivity(new Intent(this, AboutActivity.class));
			return;
		} else if (id == R.id.setting_feedback) {
			startActivity(new Intent(this, FeedbackActivity.class));
			return;
		}
		// Any other view id falls through to the base class handler.
		super.onButtonClick(pView);
	}

	@Override
	public final void releaseResources() {
		// Base cleanup runs first, then each working value is compared with its saved value.
		// Example: if the first flag loaded as true and is left on, nothing is written; if it was
		// turned off, false is written once.
		super.releaseResources();
		// persist only the switches that were changed
		if (this.notification != this.savedNotification) {
			AppSettings.setNotificationEnabled(this.notification);
		}
		if (this.notificationTone != this.savedNotificationTone) {
			AppSettings.setNotificationTipEnabled(this.notificationTone);
		}
		if (this.notificationSound != this.savedNotificationSound) {
			AppSettings.setNotificationSoundEnabled(this.notificationSound);
		}
		if (this.adEnabled != this.savedAdEnabled) {
			AppSettings.setInstallAdEnabled(this.adEnabled);
		}
		if (this.dailyAd != this.savedDailyAd) {
			AppSettings.setDailyAdEnabled(this.dailyAd);
			// Turning the daily switch on also schedules a cache cleanup; turning it off only
			// stores the flag.
			if (this.dailyAd) {
				DownloadManager.scheduleCacheCleanup();
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.createWithTitleRes(savedInstanceState,
				R.layout.activity_setting, R.string.title_activity_setting);
		this.hideMessageButton();

		// All eight views must exist in the layout. A missing one throws IllegalArgumentException,
		// and onCreate stops before any switch image is looked up.
		final int[] ids = { R.id.setttng_notification, R.id.setting_tone,
		R.id.setting_note, R.id.setting_iad, R.id.setting_daily_ad,
		R.id.setting_about, R.id.setting_feedback, R.id.setting_btn_logout };
		for (final int element : ids) {
			final View v = this.findViewById(element);
			if (v == null) {
				throw new IllegalArgumentException(
						"A view id not found in current activity.");
			}
			v.setOnClickListener(this);
		}

		this.notificationSwitch = (ImageView) this
				.findViewById(R.id.setttng_notification_switch);
		this.notificationToneSwitch = (ImageView) this
				.findViewById(R.id.setting_tone_switch);
		this.notificationSoundSwitch = (ImageView) this
				.findViewById(R.id.setting_note_switch);
		this.adSwitch = (ImageView) this.findViewById(R.id.setting_iad_switch);
		this.dailyAdSwitch = (ImageView) this
				.findViewById(R.id.setting_daily_ad_switch);

		// All preferences are read once into one map, and each flag is looked up there by its key.
		final Map props = AppSettings.getAllPrefs();
		this.savedNotification = AppSettings.isFlagEnabledIn(props, "ne");
		this.savedNotificationTone = AppSettings.isFlagEnabledIn(props, "nte");
		this.savedNotificationSound = AppSettings.isFlagEnabledIn(props, "nse");
		this.savedAdEnabled = AppSettings.isFlagEnabledIn(props, "iad");
		this.savedDailyAd = AppSettings.isFlagEnabledIn(props, "daai");

		// Working values start equal to the saved ones, so leaving the screen without a tap writes
		// nothing.
		this.notification = this.savedNotification;
		this.notificationTone = this.savedNotificationTone;
		this.notificationSound = this.savedNotificationSound;
		this.adEnabled = this.savedAdEnabled;
		this.dailyAd = this.savedDailyAd;

		setSwitchImage(this.notificationSwitch, this.notification);
		setSwitchImage(this.notificationToneSwitch, this.notificationTone);
		setSwitchImage(this.notificationSoundSwitch, this.notificationSound);
		setSwitchImage(this.adSwitch, this.adEnabled);
		setSwitchImage(this.dailyAdSwitch, this.dailyAd);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent; onResume reports the matching resume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
