/*
 * Round-trips an OrderInfo through toJsonString("UTF-8") and fromJsonString into a fresh instance,
 * covering a nested MediaItem header and an array of SkuInfo sections that hold SkuOption arrays.
 * Every nested field of the first section is checked afterwards.
 */
package cn.solvenor.android.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderInfoTest {

	@Test
	public void gameDetailWithSectionsReadsBackWhole() {
		OrderInfo sent = new OrderInfo();
		sent.header = new MediaItem();
		sent.header.groupId = 5L;
		sent.header.name = "g";
		sent.label = "cover";
		SkuOption option = new SkuOption();
		option.weight = 9L;
		option.label = "img";
		SkuInfo section = new SkuInfo();
		section.opts = new SkuOption[] { option };
		section.unit = "u";
		section.minCount = 2;
		section.maxCount = 4;
		// The second section is an empty SkuInfo; the length check of 2 shows it keeps its slot in
		// the array after the round trip.
		sent.skus = new SkuInfo[] { section, new SkuInfo() };

		OrderInfo read = new OrderInfo();
		read.fromJsonString(sent.toJsonString("UTF-8"));

		assertEquals(Long.valueOf(5), read.header.groupId);
		assertEquals("g", read.header.name);
		assertEquals("cover", read.label);
		assertEquals(2, read.skus.length);
		assertEquals("u", read.skus[0].unit);
		assertEquals(Integer.valueOf(2), read.skus[0].minCount);
		assertEquals(Integer.valueOf(4), read.skus[0].maxCount);
		assertEquals(Long.valueOf(9), read.skus[0].opts[0].weight);
		assertEquals("img", read.skus[0].opts[0].label);
	}
}
