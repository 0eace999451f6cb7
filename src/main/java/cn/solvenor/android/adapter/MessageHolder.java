/*
 * Caches the picture, gender icon, title, time summary and content footer views of one message
 * row, along with the MessageAdapter that handles the row's clicks.
 */
package cn.solvenor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.R;

final class MessageHolder {

	/**
	 * Kept so bindView can route touch handling, click handling and image loading through the
	 * owning adapter.
	 */
	final MessageAdapter adapter;
	
	public MessageHolder(final MessageAdapter adapter, final View stash) {
	
		this.adapter = adapter;
		
		this.image		= (ImageView) stash.findViewById(R.id.mainImage);
		this.thumbnail	= (ImageView) stash.findViewById(R.id.thumbnailImage);
		this.title		= (TextView)  stash.findViewById(R.id.itemTitle);
		this.summary	= (TextView)  stash.findViewById(R.id.summaryInfo);
		this.footer		= (TextView)  stash.findViewById(R.id.footerText);
	}

	public ImageView image;
	public ImageView thumbnail;

	public TextView title;
	public TextView summary;
	public TextView footer;
}
