/*
 * Caches the views of one message-list row, looked up once from the inflated row so a recycled row
 * can be refilled without searching again. updateTextColors greys the row for a message whose
 * status is 2 and otherwise restores the layout colours. It captures those colours on its first
 * call, before any recolouring, and keeps them in two fields for every later call.
 */
package cn.solvenor.android.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.R;
import cn.solvenor.android.cache.ChatMessage;

public final class ListItemViewHolder {
	final MessageListAdapter adapter;
	public ImageView avatarView;
	public ImageView iconView;
	public TextView titleView;
	public TextView subtitleView;
	public View detailContainer;
	public ImageView gameLogoView;
	public TextView detailTitleView;
	public TextView detailSubtitleView;
	public TextView detailInfoView;
	public TextView detailExtraView;
	public TextView statusView;
	public TextView actionView;
	public ImageView badgeView;
	private ColorStateList normalTextColors;
	private ColorStateList titleTextColors;

	public ListItemViewHolder(final MessageListAdapter adapter, final View view) {
		super();
		this.adapter = adapter;
		this.avatarView = (ImageView) view.findViewById(R.id.user_logo);
		this.iconView = (ImageView) view.findViewById(R.id.user_icon);
		this.titleView = (TextView) view.findViewById(R.id.user_name);
		this.subtitleView = (TextView) view.findViewById(R.id.action_name);
		// The game-detail views are searched only inside the playlist_item container, so the
		// layout must place them under it or the lookups on a null container throw.
		this.detailContainer = view.findViewById(R.id.playlist_item);
		this.detailTitleView = (TextView) this.detailContainer
				.findViewById(R.id.game_name);
		this.detailSubtitleView = (TextView) this.detailContainer
				.findViewById(R.id.game_category);
		this.detailInfoView = (TextView) this.detailContainer
				.findViewById(R.id.num_rating);
		this.gameLogoView = (ImageView) this.detailContainer
				.findViewById(R.id.game_logo);
		this.detailExtraView = (TextView) this.detailContainer
				.findViewById(R.id.num_mods);
		this.statusView = (TextView) view.findViewById(R.id.status_name);
		this.actionView = (TextView) view.findViewById(R.id.item_action);
		this.badgeView = (ImageView) view.findViewById(R.id.num_remark);
	}

	public final void updateTextColors(final ChatMessage chatMessage) {
		if (this.titleTextColors == null) {
			this.titleTextColors = this.titleView.getTextColors();
		}
		// Taken from the status view only, this one set later serves as the normal colour for all
		// five secondary views, not just the status view.
		if (this.normalTextColors == null) {
			this.normalTextColors = this.statusView.getTextColors();
		}
		TextView[] array;
		int length;
		int i = 0;
		TextView textView;
		// A null status skips this branch and falls through to restoring colours, as does any
		// status other than 2.
		if (chatMessage.status != null && chatMessage.status == 2) {
			array = new TextView[] { this.subtitleView, this.detailTitleView,
					this.statusView, this.actionView, this.detailExtraView };
			for (length = array.length; i < length; ++i) {
				textView = array[i];
				// Hidden views are skipped, so a view that becomes visible later keeps whatever
				// colour it last had, grey or normal.
				if (textView.getVisibility() == View.VISIBLE) {
					textView.setTextColor(Color.GRAY);
				}
			}
			this.titleView.setTextColor(Color.GRAY);
			return;
		}
		// On restore, the subtitle, detail title, action and extra views all receive the status
		// view's original colours rather than their own, so they should share one text style in
		// the layout.
		final ColorStateList normalTextColors = this.normalTextColors;
		array = new TextView[] { this.subtitleView, this.detailTitleView,
				this.statusView, this.actionView, this.detailExtraView };
		for (length = array.length; i < length; ++i) {
			textView = array[i];
			if (textView.getVisibility() == View.VISIBLE) {
				textView.setTextColor(normalTextColors);
			}
		}
		// The title gets its own captured colours back, undoing the grey applied by the status-2
		// branch.
		this.titleView.setTextColor(this.titleTextColors);
	}
}
