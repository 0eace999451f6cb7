/*
 * Finds and keeps the views of one list row so ItemListAdapter can refill a recycled row without
 * searching again. The views sit in nested groups: the avatar and gender icon under user_item, the
 * name, action and status texts under user_body, and the game image, name, category, action button
 * and badge under playlist_item. The badge text sits inside item_badge. Calling findViewById on a
 * null container throws, so a layout missing any of these groups fails in this constructor.
 */
package cn.solvenor.android.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.R;

public class ItemViewHolder {
	public View rootView;
	public ImageView logoView;
	public ImageView iconView;
	public TextView titleView;
	public TextView subtitleView;
	public TextView infoView;
	public View detailContainer;
	public ImageView detailImageView;
	public TextView detailTitleView;
	public TextView detailSubtitleView;
	public View actionView;
	public View badgeContainer;
	public TextView badgeTextView;

	public ItemViewHolder(View root) {
		View item = root.findViewById(R.id.user_item);
		this.logoView = (ImageView) item.findViewById(R.id.user_logo);
		this.iconView = (ImageView) item.findViewById(R.id.user_icon);

		View headerBody = root.findViewById(R.id.user_body);
		this.titleView = (TextView) headerBody.findViewById(R.id.user_name);
		this.subtitleView = (TextView) headerBody
				.findViewById(R.id.action_name);
		this.infoView = (TextView) headerBody.findViewById(R.id.user_status);

		this.detailContainer = root.findViewById(R.id.playlist_item);
		this.detailImageView = (ImageView) detailContainer
				.findViewById(R.id.game_logo);
		this.detailTitleView = (TextView) detailContainer
				.findViewById(R.id.game_name);
		this.detailSubtitleView = (TextView) detailContainer
				.findViewById(R.id.game_category);

		this.actionView = detailContainer.findViewById(R.id.game_action);
		this.badgeContainer = detailContainer.findViewById(R.id.item_badge);
		this.badgeTextView = (TextView) badgeContainer
				.findViewById(R.id.num_rating);
		rootView = root;
	}
}
