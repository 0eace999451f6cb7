package cn.solvenor.android.util;

import static org.junit.Assert.assertEquals;

import cn.solvenor.android.cache.GeoLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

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
}
