/*
 * Caches the subviews of one feed row, plus the owning FeedAdapter that does its image loading,
 * touch handling and click handling, so bindView looks each subview up only once.
 */
package cn.solvenor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.R;

final class FeedHolder {

	final FeedAdapter adapter;
	
	public FeedHolder(final FeedAdapter adapter, final View stash) {
	
		this.adapter	= adapter;
		
		this.image		= (ImageView) stash.findViewById(R.id.mainImage);
		this.badge		= (ImageView) stash.findViewById(R.id.thumbnailImage);
		this.title		= (TextView)  stash.findViewById(R.id.itemTitle);
		this.summary	= (TextView)  stash.findViewById(R.id.signatureInfo);
		this.action		= (ImageView) stash.findViewById(R.id.actionImage);
		this.extras		=             stash.findViewById(R.id.extrasLayout);
		
		// The two preview images are found inside extras rather than the whole row, so the layout
		// must nest them there.
		this.imageFirst = (ImageView) extras.findViewById(R.id.leftImage);
		this.imageSecond= (ImageView) extras.findViewById(R.id.rightImage);
	}

	public ImageView image;
	public ImageView badge;
	public TextView  title;
	public TextView  summary;
	public ImageView action;
	
	public View      extras;
	public ImageView imageFirst;
	public ImageView imageSecond;
}
