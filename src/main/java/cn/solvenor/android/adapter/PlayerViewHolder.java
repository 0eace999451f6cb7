/*
 * Holds the views of one game row, so PlayerListAdapter looks them up once per inflated row and
 * reuses them when the row is recycled.
 */
package cn.solvenor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.R;

final class PlayerViewHolder {
    final PlayerListAdapter adapter;
    public ImageView avatarView;
    public TextView nameView;
    public TextView infoView;
    public ImageView actionButton;
    public TextView rankView;
    public TextView timeView;

    public PlayerViewHolder(PlayerListAdapter adapter, View rootView) {
        this.adapter = adapter;
        // The avatar uses the grid_item_game_icon id and the action button uses
        // list_item_game_voucher_action; PlayerListAdapter.handleClick tells the two taps apart by
        // these ids.
        avatarView = (ImageView) rootView.findViewById(R.id.grid_item_game_icon);
        nameView = (TextView) rootView.findViewById(R.id.grid_item_game_name);
        infoView = (TextView) rootView.findViewById(R.id.list_item_game_voucher_info);
        actionButton = (ImageView) rootView.findViewById(R.id.list_item_game_voucher_action);
        rankView = (TextView) rootView.findViewById(R.id.list_item_game_voucher_rank);
        timeView = (TextView) rootView.findViewById(R.id.list_item_game_voucher_time);
    }
}
