/*
 * Maps five integer channel types to strings from a config's share info, using
 * AppSettings.serviceUrl for any blank value. AppSettings builds it from the stored config and
 * calls updateChannels again when a new config arrives.
 */
package cn.solvenor.android.util;

import android.util.SparseArray;

import cn.solvenor.android.cache.AppInfo;
import cn.solvenor.android.cache.AppConfig;

public final class ConfigStrings {

	private SparseArray values;

	public ConfigStrings(AppConfig config) {
		updateChannels(config);
	}

	public final String getChannelString(Integer type) {
		// The constructor always creates values, so this returns the stored entry, or null for a
		// type outside the five keys.
		return values != null ? (String) values.get(type) : AppSettings.serviceUrl;
	}

	private static void putOrDefault(SparseArray values, Integer key,
	        String value) {
		// Non-blank values are trimmed, so " abc " becomes "abc". Null or all-space values store
		// the current serviceUrl.
		if (StringUtils.isBlank(value)) {
			values.put(key, AppSettings.serviceUrl);
		}
		else {
			values.put(key, value.trim());
		}
	}

	public final void updateChannels(AppConfig config) {
		// With no config or no share info, defaults are written only on the first fill, so
		// existing entries are kept as they are.
		if (config == null || config.shareInfo == null) {
			if (values == null) {
				values = new SparseArray(5);
				synchronized (values) {
					putOrDefault(values, Integer.valueOf(2) /* url */,
					        null);
					putOrDefault(values, Integer.valueOf(1) /* device id */,
					        null);
					putOrDefault(values, Integer.valueOf(5) /* type */,
					        null);
					putOrDefault(values, Integer.valueOf(3) /* group */,
					        null);
					putOrDefault(values, Integer.valueOf(4) /* model */,
					        null);
				}
			}
		}
		else {
			AppInfo device = config.shareInfo;
			if (values == null) {
				values = new SparseArray(5);
			}
			synchronized (values) {
				putOrDefault(values, Integer.valueOf(2) /* url */,
				        device.url);
				putOrDefault(values, Integer.valueOf(1) /* device id */,
				        device.deviceId);
				putOrDefault(values, Integer.valueOf(5) /* type */,
				        device.type);
				putOrDefault(values, Integer.valueOf(3) /* group */,
				        device.group);
				putOrDefault(values, Integer.valueOf(4) /* model */,
				        device.model);
			}
		}
	}
}
