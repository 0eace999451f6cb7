/*
 * Holds the single image of an item_image row with the ImageListAdapter that binds it, and is
 * stored in the row's tag for reuse.
 */
package cn.solvenor.android.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.solvenor.android.R;

final class ImageHolder {

	final ImageListAdapter adapter;
	
	public ImageHolder(final ImageListAdapter adapter, final View stash) {
		
		this.adapter = adapter;

		this.image = (ImageView) stash.findViewById(R.id.itemImage);
	}

	public ImageView image;
}
