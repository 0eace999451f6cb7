/*
 * Binds one GameSectionView twice, first to an OrderInfo whose header names a game and then to an
 * empty OrderInfo. It then checks that the second bind hides both like controls, so a reused card
 * keeps nothing from the game it showed before.
 */
package cn.solvenor.android.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.solvenor.android.R;
import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSectionViewTest {

	@Test
	public void aCardWithoutItsGameHidesTheFavouriteControls() {
		// The app's image loader is set up before any card is built or bound.
		SolvenorApp.getInstance().initImageLoader();
		GameSectionView card = new GameSectionView(SolvenorApp.getInstance());
		OrderInfo line = new OrderInfo();
		line.header = new MediaItem();
		line.header.name = "星际矿工";
		card.bindData(line);
		// This second bind, with no header, is the case under test.
		card.bindData(new OrderInfo());
		assertEquals(View.GONE, card.findViewById(R.id.like_icon).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.like_text).getVisibility());
	}
}
