/*
 * Lists games with a per-row action button whose meaning is set by params.code. In mode 1 each row
 * shows when the game was last played and the button shares it; in mode 2 the button shows whether
 * the game is installed and launches or downloads it. setData fills the list, and bindView renders
 * a row and tags its avatar and button with the row's MediaItem, which handleClick reads back. In
 * mode 2 the installed state is cached per package path and only changes again through
 * markSelected.
 */
package cn.solvenor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.solvenor.android.R;
import cn.solvenor.android.adapter.base.ReportingAdapter;
import cn.solvenor.android.download.DownloadManager;
import cn.solvenor.android.games.AppInfo;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.model.data.AccountMessage;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.NumberUtils;
import cn.solvenor.android.util.TimeUtils;
import cn.solvenor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists games; the mode given by {@link AccountMessage} decides how each item
 * is rendered.
 */
public final class PlayerListAdapter extends ReportingAdapter implements AdapterView.OnItemClickListener {

    /**
     * Message object used to decide which mode should the item be rendered.
     */
    private AccountMessage params;
    private List items = new ArrayList();
    /**
     * Whether the game of each package name is installed.
     */
    private HashMap checkedMap = new HashMap(items.size());

    /**
     * params.code picks the row mode: 1 shows last play time with a share button, 2 shows an
     * installed or download button.
     */
    public PlayerListAdapter(Context context, AccountMessage params) {
        super(context);
        this.params = params;
    }

    public View bindView(int position, View convertView) {
        PlayerViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_game_voucher, null);
            holder = new PlayerViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlayerViewHolder) convertView.getTag();
        }

        MediaItem item = (MediaItem) items.get(position);
        ViewUtils.setTextSafe(holder.nameView, item.name);
        ViewUtils.setTextSafe(holder.infoView, item.md5);
        displayImage(holder.avatarView, item.imageUrl);
        ViewUtils.setTextSafe(holder.rankView, NumberUtils.orZero(item.category).toString());

        if (params.code == 1) {
            // display last play time.
            ViewUtils.show(holder.timeView);
            // A null time means no known last play, shown as a fixed text instead of a relative
            // time.
            Long time = item.length;
            if (time == null) {
                holder.timeView.setText("很久以前玩过");
            } else {
                holder.timeView.setText(TimeUtils.formatRelativeTime(time) + "玩过");
            }
            holder.actionButton.setImageResource(R.drawable.ic_share);
            // no action for the current user
            if (CommonUtils.isCurrentUser(params.value)) {
                ViewUtils.hide(holder.actionButton);
            } else {
                ViewUtils.show(holder.actionButton);
            }
        } else if (params.code == 2) {
            ViewUtils.hide(holder.timeView);

            // Keyed by item.path. The first bind of a package asks hasLocalGame and stores the
            // answer, and later binds reuse it, so an install done meanwhile shows only after
            // markSelected puts true for that path.
            Boolean checked = (Boolean) checkedMap.get(item.path);
            if (checked == null) {
                // put default value into map.
                if (AppInfo.hasLocalGame(item)) {
                    checkedMap.put(item.path, true);
                    checked = true;
                } else {
                    checkedMap.put(item.path, false);
                    checked = false;
                }
            }

            if (checked) {
                holder.actionButton.setImageResource(R.drawable.ic_checked);
            } else {
                holder.actionButton.setImageResource(R.drawable.ic_download);
            }
        }

        // Both views are tagged with the row's item on every bind, so a recycled row never acts on
        // the game it showed before.
        holder.actionButton.setTag(item);
        holder.actionButton.setOnClickListener(this);
        holder.avatarView.setTag(item);
        holder.avatarView.setOnClickListener(this);
        return convertView;
    }

    public void handleClick(View v) {
        final int viewId = v.getId();
        // The avatar view carries the grid_item_game_icon id, so this branch handles avatar taps.
        if (viewId == R.id.grid_item_game_icon) {
            MediaItem info = (MediaItem) v.getTag();
            if (info != null) {
                openGameDetail(info);
            }
        } else if (viewId == R.id.list_item_game_voucher_action) {
            MediaItem info = (MediaItem) v.getTag();
            if (info == null) {
                return;
            }
            if (params.code == 1) {
                // handle share action.
                confirmReportWithTime(info, params.value, null);
            } else if (params.code == 2) {
                // Unlike bindView, this checks the install state afresh instead of through
                // checkedMap, so the tap acts on the current state even when the icon is stale.
                if (AppInfo.hasLocalGame(info)) {
                    // directly launch game because it is already installed.
                    AppInfo.launchGame(context, info);
                } else {
                    // otherwise download it.
                    DownloadManager.getInstance().startDownload(info);
                }
            }
        }
    }

    /**
     * Mark given item as selected.
     */
    public void markSelected(String packageName) {
        if (packageName == null)
            return;
        // Once a path is marked, bindView never changes it back, because bindView only fills keys
        // that are absent.
        checkedMap.put(packageName, true);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setData(MediaItem[] data, boolean replaceAll) {
        if (replaceAll) {
            items.clear();
        }

        // A null or empty array adds nothing, but the list is still cleared first when replaceAll
        // is true.
        if (data != null && data.length > 0) {
            for (MediaItem item : data) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaItem info = (MediaItem) items.get((int) id);
        openGameDetail(info);
    }
}
