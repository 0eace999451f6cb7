/*
 * Holds the views of one SectionedAdapter row, whose layout contains both a header title and a
 * player container that bindView shows one at a time.
 */
package cn.solvenor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.R;

final class SectionedViewHolder {
    final SectionedAdapter adapter;
    public TextView headerTitle;
    public View container;
    public ImageView inviteButton;
    public ImageView statusIcon;
    public TextView scoreText;
    public ImageView deleteButton;
    public TextView timeText;

    public SectionedViewHolder(SectionedAdapter adapter, View rootView) {
        this.adapter = adapter;
        this.headerTitle = (TextView) rootView.findViewById(R.id.list_header_title);
        this.container = rootView.findViewById(R.id.list_item_game_voucher);

        // The player views are searched inside container, so the layout must provide
        // list_item_game_voucher or these calls fail on a null container.
        this.inviteButton = (ImageView) container.findViewById(R.id.list_item_game_voucher_btn_invite);
        this.statusIcon = (ImageView) container.findViewById(R.id.list_item_game_voucher_status);
        this.scoreText = (TextView) container.findViewById(R.id.list_item_game_voucher_score);
        // deleteButton carries the list_item_game_voucher_action id that
        // SectionedAdapter.handleClick uses for the action tap.
        this.deleteButton = (ImageView) container.findViewById(R.id.list_item_game_voucher_action);
        this.timeText = (TextView) container.findViewById(R.id.list_item_game_voucher_time);
    }
}
