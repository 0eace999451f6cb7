/*
 * Tracks the offset between server and device clocks and formats past times against the
 * server-adjusted clock. The offset stays zero until setServerTimeOffset is called.
 */
package cn.solvenor.android.util;

public final class TimeUtils {

	// server - device diff
	private static long serverTimeOffset = 0;

	public static int getDayNumber() {
		return (int) (System.currentTimeMillis()
		        / (24 * 60 * 60 * 1000L/* day */));
	}

	public static String formatRelativeTime(Long timestamp) {
		if (timestamp == null) {
			return "很久以前";
		}
		StringBuilder sb = new StringBuilder();
		long diff = System.currentTimeMillis() + serverTimeOffset
		        - NumberUtils.orZeroLong(timestamp);
		// A future timestamp gives a negative diff and lands here. Each bucket divides by its own
		// unit: 90 minutes is 5,400,000 ms, past the hour limit, so it shows 1 in the hour bucket,
		// and 10 days shows 1 in the week bucket.
		if (diff < 60 * 1000/* 1 min */) {
			return "刚刚";
		}
		else if (diff < 60 * 60 * 1000/* 1 hour */) {
			long value = diff / (60 * 1000);
			sb.append((int) value).append("分钟");
		}
		else if (diff < 24 * 60 * 60 * 1000/* 1 day */) {
			long value = diff / (60 * 60 * 1000);
			sb.append((int) value).append("小时");
		}
		else if (diff < 7 * 24 * 60 * 60 * 1000/* 1 week */) {
			long value = diff / (24 * 60 * 60 * 1000);
			sb.append((int) value).append("天");
		}
		else if (diff < 30 * 24 * 60 * 60 * 1000L/* 30 days */) {
			long value = diff / (7 * 24 * 60 * 60 * 1000);
			sb.append((int) value).append("周");
		}
		else {
			long value = diff / (30 * 24 * 60 * 60 * 1000L);
			sb.append((int) value).append("个月");
		}
		sb.append("前");
		return sb.toString();
	}

	public static void setServerTimeOffset(long serverTime) {
		// For example, a server 2,000 ms ahead of the device stores 2000, which getServerTime adds
		// back.
		serverTimeOffset = serverTime - System.currentTimeMillis();
	}

	public static long getServerTime() {
		return System.currentTimeMillis() + serverTimeOffset;
	}
}
