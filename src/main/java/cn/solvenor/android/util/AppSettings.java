/*
 * Keeps app settings in two SharedPreferences files and caches a server config in static fields.
 * Flags, strings and counters go to the default preferences, while the saved location alone goes
 * to the "dynamic" file. Boolean flags are stored as 1 or 0 and read as enabled when unset. The
 * config reaches memory through setConfig or through loadConfig, which restores the JSON saved
 * under "cs". The check-bit getters read only that in-memory copy, and JSON is stored with its
 * quotes turned into '^'.
 */
package cn.solvenor.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.GeoLocation;
import cn.solvenor.android.cache.AppConfig;

import java.util.Map;
import java.util.UUID;

public final class AppSettings {

	/**
	 * Holds every setting except the saved location; it is set lazily by getDefaultPrefs.
	 */
	private static SharedPreferences defaultPrefs;

	/**
	 * Holds only the saved location under "ll"; it is set lazily by getDynamicPrefs.
	 */
	private static SharedPreferences dynamicPrefs;

	// runtime cache
	private static ConfigStrings channelStrings;

	// config
	private static AppConfig cachedConfig;

	/**
	 * This is the fallback for every ConfigStrings entry that is blank in the config.
	 * ConfigStrings copies the value when it fills an entry, so a later change here reaches only
	 * entries filled afterwards.
	 */
	public static String serviceUrl = "http://primary.example:20100/device/service/";

	public static String backupServiceUrl = "http://backup.example:20100/device/service/";

	// === setter
	public static void setNotificationEnabled(boolean b) {
		// No getter in this class reads "ne"; isFlagEnabledIn can read such a 1/0 flag from a map
		// like the one getAllPrefs returns.
		putIntPref("ne", b ? 1 : 0);
	}

	public static void setNotificationTipEnabled(boolean b) {
		putIntPref("nte", b ? 1 : 0);
	}

	public static void setNotificationSoundEnabled(boolean b) {
		putIntPref("nse", b ? 1 : 0);
	}

	public static void setInstallAdEnabled(boolean b) {
		putIntPref("iad", b ? 1 : 0);
	}

	public static void setDailyAdEnabled(boolean b) {
		putIntPref("daai", b ? 1 : 0);
	}

	public static void setInstallChannel(String s) {
		putStringPref("ic", s);
	}

	public static void setUploadVersion(int v) {
		putIntPref("iuv", v);
	}

	/**
	 * Ignored when gl is null or has no latitude. Quotes in the JSON are stored as '^' and
	 * restored by getSavedLocation.
	 */
	public static void setSavedLocation(GeoLocation gl) {
		if (gl == null || gl.latitude == null) {
			return;
		}
		String s = escapeQuotes(gl.toJsonString("UTF-8"));
		SharedPreferences.Editor editor = getDynamicPrefs().edit();
		editor.putString("ll", s);
		commitQuietly(editor);
	}

	public static void setConfig(AppConfig config) {
		if (config == null) {
			return;
		}
		try {
			// Channels are rebuilt from the new config, and the JSON is saved under "cs" so
			// loadConfig can restore it later. A first, lazy load of the stored config comes
			// before the new config is cached, so it cannot replace it.
			getChannelStrings().updateChannels(config);
			cachedConfig = config;
			// If serializing throws here, the new config stays cached and applied to the channels
			// but is not saved under "cs"; the exception is swallowed.
			String s = escapeQuotes(config.toJsonString("UTF-8"));
			putStringPref("cs", s);
		}
		catch (Exception e) {
			// nothing
		}
	}

	// check bits
	public static boolean isAutoUpdateEnabled() {
		// These three read only cachedConfig and never trigger loadConfig, so before any config is
		// in memory they return their defaults: true here, false for the other two. Each also
		// falls back to its default when its own field is null.
		return cachedConfig != null && cachedConfig.paid != null ? cachedConfig.paid
		        : true;
	}

	public static boolean isBetaEnabled() {
		return cachedConfig != null && cachedConfig.unlocked != null ? cachedConfig.unlocked
		        : false;
	}

	public static boolean isPushEnabled() {
		return cachedConfig != null && cachedConfig.ready != null ? cachedConfig.ready
		        : false;
	}

	public static boolean isFlagEnabledIn(Map prefs, String key) {
		Object value = prefs.get(key);
		// An absent key counts as enabled, a stored 1 as enabled and any other number as disabled.
		// The value must be an Integer, as putIntPref writes it.
		return value != null ? ((Integer) value == 1) : true;
	}

	public static boolean isNotificationTipEnabled() {
		// Unset flags read as 1, so each of these four getters reports enabled until its setter
		// writes false.
		return getIntPref("nte", 1) == 1;
	}

	public static boolean isNotificationSoundEnabled() {
		return getIntPref("nse", 1) == 1;
	}

	public static boolean isInstallAdEnabled() {
		return getIntPref("iad", 1) == 1;
	}

	public static boolean isDailyAdEnabled() {
		return getIntPref("daai", 1) == 1;
	}

	// getters
	public static Map getAllPrefs() {
		// Only the default preferences are returned; the location kept in the "dynamic" file is
		// not included.
		return getDefaultPrefs().getAll();
	}

	public static Integer getUploadVersion() {
		// An unset value reads as -1, and any value of zero or below becomes null. For example, a
		// stored 0 gives null and a stored 12 gives 12.
		int value = getIntPref("iuv", -1);
		return value > 0 ? Integer.valueOf(value) : null;
	}

	public static String getInstallChannel() {
		return getStringPref("ic");
	}

	public static GeoLocation getSavedLocation() {
		String s = getDynamicPrefs().getString("ll", null);
		if (StringUtils.isNotBlank(s)) {
			GeoLocation location = new GeoLocation();
			s = unescapeQuotes(s);
			location.fromJsonString(s);
			return location;
		}
		else {
			return null;
		}
	}

	public static Integer getUploadCheckDay() {
		// Unlike getUploadVersion, an unset day comes back as -1, not null.
		return getIntPref("iuvdc", -1);
	}

	public static boolean isDailyCheckDone() {
		// Day numbers count whole UTC days since the epoch. A mark made on day N reads as done
		// until the next UTC midnight, when getDayNumber becomes N+1.
		return getIntPref("igpdc", -1) == TimeUtils.getDayNumber();
	}

	public static void markDailyCheckDone() {
		putIntPref("igpdc", TimeUtils.getDayNumber());
	}

	public static String getPlatformAccount() {
		return getStringPref("pa");
	}

	public static String getPlatformUser() {
		return getStringPref("pu");
	}

	public static String getPlatformCode() {
		return getStringPref("pc");
	}

	public static String getSerialNumber() {
		// The number is generated once, a random UUID with its hyphens removed (32 hex digits). It
		// is stored under "sn", and later calls return it unchanged.
		String serialNumber = getStringPref("sn");
		if (serialNumber == null) {
			serialNumber = UUID.randomUUID().toString().replace("-", "");
			putStringPref("sn", serialNumber);
		}
		return serialNumber;
	}

	public static boolean isUserDataUploaded() {
		// Reads as uploaded when the key was never written.
		return getIntPref("pud", 1) == 1;
	}

	public static boolean hasConfigChannels() {
		// True only when the cached config has share info with a non-blank device id; like the
		// check bits, it does not load the stored config.
		return cachedConfig != null && cachedConfig.shareInfo != null
		        && StringUtils.isNotBlank(cachedConfig.shareInfo.deviceId);
	}

	public static void markUploadCheckedToday() {
		putIntPref("iuvdc", TimeUtils.getDayNumber());
	}

	public static void markUserDataUploaded() {
		putIntPref("pud", 1);
	}

	public static ConfigStrings getChannelStrings() {
		// The first call loads the stored config; later calls return the same instance, which
		// setConfig updates in place.
		if (channelStrings == null) {
			loadConfig();
		}
		return channelStrings;
	}

	public static void loadConfig() {
		// load channel strings
		try {
			// On success this replaces both cachedConfig and channelStrings. A blank value or a
			// parse failure leaves cachedConfig as it was and installs a ConfigStrings whose five
			// entries are all serviceUrl.
			String s = getStringPref("cs");
			if (StringUtils.isNotBlank(s)) {
				AppConfig config = new AppConfig();
				s = unescapeQuotes(s);
				config.fromJsonString(s);
				cachedConfig = config;
				channelStrings = new ConfigStrings(config);
			}
			else {
				channelStrings = new ConfigStrings(null);
			}
		}
		catch (Exception e) {
			channelStrings = new ConfigStrings(null);
		}
	}

	// basic shared pref methods
	private static void commitQuietly(SharedPreferences.Editor editor) {
		try {
			// commit writes synchronously, but its result and any exception are ignored, so a
			// failed write goes unnoticed.
			editor.commit();
		}
		catch (Exception e) {
			// nothing
		}
	}

	private static String escapeQuotes(String s) {
		// Null passes through unchanged. For example, {"a":1} is stored as {^a^:1}.
		return s != null ? s.replace("\"", "^") : s;
	}

	private static String unescapeQuotes(String s) {
		return s != null ? s.replace("^", "\"") : s;
	}

	public static SharedPreferences getDefaultPrefs() {
		if (defaultPrefs == null) {
			defaultPrefs = PreferenceManager
			        .getDefaultSharedPreferences(SolvenorApp.getInstance());
		}
		return defaultPrefs;
	}

	private static SharedPreferences getDynamicPrefs() {
		if (dynamicPrefs == null) {
			dynamicPrefs = SolvenorApp.getInstance().getSharedPreferences(
			        "dynamic", Context.MODE_PRIVATE);
		}
		return dynamicPrefs;
	}

	private static int getIntPref(String key, int defValue) {
		return getDefaultPrefs().getInt(key, defValue);
	}

	private static String getStringPref(String key) {
		return getDefaultPrefs().getString(key, null);
	}

	private static void putIntPref(String key, int value) {
		SharedPreferences.Editor editor = getDefaultPrefs().edit();
		editor.putInt(key, value);
		commitQuietly(editor);
	}

	private static void putStringPref(String key, String value) {
		SharedPreferences.Editor editor = getDefaultPrefs().edit();
		editor.putString(key, value);
		commitQuietly(editor);
	}
}
