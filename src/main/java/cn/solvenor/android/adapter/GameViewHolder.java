/*
 * Looks up a game cell's icon and name views once, so GameListAdapter can refill recycled cells
 * without searching the view tree again; either field is null if the layout lacks that id.
 */
package cn.solvenor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvenor.android.R;

/**
 * <pre>
 *  - ImageView, icon of application
 *  - TextView, name of application
 * </pre>
 */
public final class GameViewHolder {

    final GameListAdapter adapter;
    public ImageView icon;
    public TextView title;

    public GameViewHolder(GameListAdapter adapter, View view) {
        this.adapter = adapter;
        this.icon = (ImageView) view.findViewById(R.id.grid_item_game_icon);
        this.title = (TextView) view.findViewById(R.id.grid_item_game_name);
    }
}
