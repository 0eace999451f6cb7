/*
 * Holds the single image of a preview row with the PreviewAdapter that binds it and handles its
 * taps.
 */
package cn.solvenor.android.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.solvenor.android.R;

final class PreviewHolder {

	final PreviewAdapter adapter;
	
	public PreviewHolder(final PreviewAdapter adapter, final View stash) {
		
		this.adapter = adapter;

		this.image = (ImageView) stash.findViewById(R.id.itemImage);
	}

	public ImageView image;
}
