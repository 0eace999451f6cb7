/*
 * Robolectric tests covering three utilities. One checks CommonUtils.calculateDistance between two
 * points a degree of latitude apart. One checks how StringUtils.trimNonBreakingSpace treats U+00A0
 * at the ends and on its own. One checks that AppSettings.setConfig lets a new config win once the
 * static channelStrings field is reset to null.
 */
package cn.solvenor.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.solvenor.android.cache.GeoLocation;
import cn.solvenor.android.cache.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	/**
	 * Builds a GeoLocation with only the two coordinates set; the distance test needs nothing
	 * else.
	 */
	private static GeoLocation at(double latitude, double longitude) {
		GeoLocation location = new GeoLocation();
		location.latitude = latitude;
		location.longitude = longitude;
		return location;
	}

	@Test
	public void oneDegreeOfLatitudeIsAbout111Kilometres() {
		// 2 * PI * 6378137 / 360 = 111319.49 meters, whatever the longitude.
		assertEquals(111319, CommonUtils.calculateDistance(at(39, 116), at(40, 116)), 1);
	}

	@Test
	public void trimmingNonBreakingSpacesKeepsWhatTheyWrap() {
		// The non-breaking spaces on both ends go, and the letter they wrap stays.
		assertEquals("a", StringUtils.trimNonBreakingSpace("\u00A0a\u00A0"));
		// Made only of non-breaking spaces, it is kept whole.
		assertEquals("\u00A0", StringUtils.trimNonBreakingSpace("\u00A0"));
	}

	@Test
	public void theFirstConfigAfterAStartReplacesTheStoredOne() {
		AppConfig stored = new AppConfig();
		stored.ready = false;
		// A config with ready false is stored first, so the final assertion can only pass if the
		// second config replaced it.
		AppSettings.setConfig(stored);
		// A new start: nothing has loaded the stored config yet.
		ReflectionHelpers.setStaticField(AppSettings.class, "channelStrings", null);
		AppConfig config = new AppConfig();
		config.ready = true;
		AppSettings.setConfig(config);
		// The test expects push to be enabled once the stored config has ready set to true.
		assertTrue(AppSettings.isPushEnabled());
	}
}
