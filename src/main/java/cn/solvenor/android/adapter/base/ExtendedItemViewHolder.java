/*
 * Holds the extra views of a richer row on top of the base holder: a body container, a cover
 * image, a content text, and a time text and action text found inside the item_action_container
 * group. The parent constructor runs first, so the same layout must also carry every id the base
 * holder looks up.
 */
package cn.solvenor.android.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.R;

public final class ExtendedItemViewHolder extends ItemViewHolder {
	public View container;
	public ImageView coverView;
	public TextView contentView;
	public TextView timeView;
	public TextView actionTextView;

	public ExtendedItemViewHolder(final View view) {
		super(view);
		this.container = view.findViewById(R.id.body_item);
		this.coverView = (ImageView) view.findViewById(R.id.user_cover);
		this.contentView = (TextView) view.findViewById(R.id.status_name);
		final View actionContainer = view.findViewById(R.id.item_action_container);
		this.timeView = (TextView) actionContainer.findViewById(R.id.item_action);
		this.actionTextView = (TextView) actionContainer.findViewById(R.id.action_text);
	}
}
