/*
 * Shows locally installed games as a grid of icon and name cells and opens a four-action popup for
 * a tapped game. setItems and removeItem change the adapter-owned list and refresh the view.
 * bindView fills each cell and stores the game's AppInfo on its icon under the icon's own id.
 * handleClick reads that AppInfo back and anchors the popup on the icon. The popup hands the
 * chosen action id to ItemActionListener together with the same AppInfo.
 */
package cn.solvenor.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.popup.PopupItem;
import app.popup.QuickActionPopup;
import cn.solvenor.android.R;
import cn.solvenor.android.adapter.base.BaseGameAdapter;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class GameListAdapter extends BaseGameAdapter implements AdapterView.OnItemClickListener {

    /**
     * Owned by the adapter; setItems copies entries in rather than keeping the caller's list, so
     * later changes to that list are not seen here.
     */
    private ArrayList items = new ArrayList(4);
    /**
     * Field initializers run after the BaseGameAdapter constructor, so this drawable is read once
     * per adapter and reused for every cell whose game has no icon.
     */
    private Drawable placeholderDrawable = getAppResources().getDrawable(R.drawable.default_game_icon);

    public GameListAdapter(Context context) {
        super(context);
    }

    /**
     * Show popup menu near the given anchor view.
     */
    private void showActionMenu(View anchor, AppInfo info) {
        // A new popup is built on each tap. Ids 1 to 4 are what ItemActionListener switches on: 1
        // launches the game, 2 opens its detail, 3 opens the friend list or asks for login first,
        // and 4 uninstalls it.
        QuickActionPopup quickAction = new QuickActionPopup(context, 0);
        quickAction.addItem(new PopupItem(1, "启动", getAppResources()
                .getDrawable(R.drawable.ic_action_run)));
        quickAction.addItem(new PopupItem(2, "详情", getAppResources()
                .getDrawable(R.drawable.ic_action_detail)));
        quickAction.addItem(new PopupItem(3, "一起玩", getAppResources()
                .getDrawable(R.drawable.ic_action_play)));
        quickAction.addItem(new PopupItem(4, "卸载", getAppResources()
                .getDrawable(R.drawable.ic_action_remove)));

        quickAction.useFadeAnimation();
        quickAction.setListener(new ItemActionListener(this, info));
        quickAction.show(anchor);
    }

    @Override
    public View bindView(int position, View convertView) {
        GameViewHolder holder;

        if (convertView == null) {
            convertView = inflateLayout(R.layout.grid_item_local_game);
            holder = new GameViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GameViewHolder) convertView.getTag();
        }

        final AppInfo info = (AppInfo) items.get(position);
        // use the game's own icon, falling back to the placeholder
        ImageView iconView = holder.icon;
        Drawable icon = info.icon;
        if (iconView != null) {
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else if (placeholderDrawable != null) {
                iconView.setImageDrawable(placeholderDrawable);
            }
        }
        ViewUtils.setTextSafe(holder.title, info.name);
        // The tag is keyed by the icon's id rather than stored as the plain tag, and handleClick
        // reads it with that same id, so both places must keep using one key.
        holder.icon.setTag(holder.icon.getId(), info);
        holder.icon.setOnClickListener(this);
        attachTouchListener(holder.icon);
        return convertView;
    }

    /**
     * Callback for {@link GameViewHolder#icon} click event.
     */
    public void handleClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.grid_item_game_icon) {
            AppInfo info = (AppInfo) v.getTag(viewId);
            if (info != null) {
                showActionMenu(v, info);
            }
        }
    }

    /**
     * Remove item from current list.
     */
    public void removeItem(String packageName) {
        if (packageName == null || items == null)
            return;
        final int count = items.size();
        // Only the first entry with a matching package name is removed. The break also matters
        // because count was taken before the removal and the list is now one shorter.
        for (int i = 0; i < count; i++) {
            if (packageName.equals(((AppInfo) items.get(i)).packageName)) {
                items.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Update game list with given items.
     */
    public void setItems(List newItems) {
        if (newItems != null) {
            items.clear();
            items.addAll(newItems);
        } else {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Positions are used as ids, which onItemClick relies on when it indexes the list with id.
        return position;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo info = (AppInfo) items.get((int) id);
        showActionMenu(view, info);
    }
}
