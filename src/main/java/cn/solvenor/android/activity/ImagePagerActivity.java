package cn.solvenor.android.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.base.BaseActivity;
import cn.solvenor.android.adapter.ImagePagerAdapter;
import cn.solvenor.android.model.data.TagListMessage;

/**
 * Full-size images, one a page: tags holds the image URLs or local paths, total the page shown
 * first.
 */
public class ImagePagerActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.createWithLayout(savedInstanceState, R.layout.activity_image_pager);
		
		TagListMessage message = (TagListMessage) parseIntent(TagListMessage.class);
		
		if (message == null || message.list == null)
		{
			finish();
			return;
		}
		
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(this, message.list));
		// PostAdapter leaves total unset, which opens the first image.
		if (message.total != null)
		{
			pager.setCurrentItem(message.total);
		}
	}
}
