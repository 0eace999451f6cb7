/*
 * Writes a VersionInfo's four fields to JSON with toJsonString("UTF-8"), reads that string into a
 * new instance with fromJsonString, and checks that each field comes back unchanged.
 */
package cn.solvenor.android.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VersionInfoTest {

	@Test
	public void versionCheckRequestReadsBackWhole() {
		VersionInfo sent = new VersionInfo();
		sent.status = "s";
		sent.versionCode = 7;
		sent.packageName = "cn.solvenor.android";
		sent.channel = "c1";

		VersionInfo read = new VersionInfo();
		read.fromJsonString(sent.toJsonString("UTF-8"));

		assertEquals("s", read.status);
		assertEquals(Integer.valueOf(7), read.versionCode);
		assertEquals("cn.solvenor.android", read.packageName);
		assertEquals("c1", read.channel);
	}
}
