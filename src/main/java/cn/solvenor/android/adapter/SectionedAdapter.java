/*
 * Shows a game's players as a single list with header rows. setData sorts the VoucherInfo entries
 * into veteran, self, playmate and stranger groups, setting each entry's quantity field as it
 * goes. It then flattens the groups into items, with a SectionHeader before each non-empty group.
 * bindView renders headers and players from one recycled layout by toggling which part is visible,
 * and isEnabled keeps header rows from being selected. Tapping a player's image opens the user's
 * detail, and tapping the action button calls confirmReportWithTime for this game.
 */
package cn.solvenor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.solvenor.android.R;
import cn.solvenor.android.adapter.base.ReportingAdapter;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.cache.VoucherInfo;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.TimeUtils;
import cn.solvenor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the players of a game in sections: veterans, self, playmates and
 * strangers.
 */
@SuppressWarnings("unchecked")
public final class SectionedAdapter extends ReportingAdapter implements AdapterView.OnItemClickListener {

    private List items = new ArrayList();
    /**
     * The game whose players are listed; it is passed to confirmReportWithTime when an action
     * button is tapped.
     */
    private MediaItem game;

    public SectionedAdapter(Context context, MediaItem game) {
        super(context);
        this.game = game;
    }

    @Override
    public View bindView(int position, View convertView) {
        SectionedViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_section_friends, null);
            holder = new SectionedViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SectionedViewHolder) convertView.getTag();
        }

        Object item = items.get(position);
        if (item instanceof SectionHeader) {
            SectionHeader header = (SectionHeader) item;
            // Header and player share one layout, so each branch must hide the other part;
            // otherwise a recycled view would show both.
            ViewUtils.hide(holder.container);
            ViewUtils.show(holder.headerTitle);
            ViewUtils.setTextSafe(holder.headerTitle, header.title);
        } else if (item instanceof VoucherInfo) {
            VoucherInfo voucher = (VoucherInfo) item;
            ViewUtils.hide(holder.headerTitle);
            ViewUtils.show(holder.container);

            ViewUtils.setTextSafe(holder.scoreText, voucher.score);
            displayImage(holder.inviteButton, voucher.remark);

            CommonUtils.setGenderIcon(holder.statusIcon, voucher.gender);
            ViewUtils.setTextSafe(holder.timeText, TimeUtils.formatRelativeTime(voucher.amount) + "玩过");

            attachTouchListener(holder.inviteButton);
            holder.inviteButton.setTag(voucher);
            holder.inviteButton.setOnClickListener(this);

            // the action button is hidden for statuses 3, 4 and 5 and for the current user
            if (voucher.quantity == 4 || voucher.quantity == 3 || voucher.quantity == 5
                    || CommonUtils.isCurrentUser(voucher)) {
                // Every entry reaching here has a non-null quantity, since setData assigns one
                // wherever it was null, so the comparisons above cannot fail on unboxing.
                ViewUtils.hide(holder.deleteButton);
            } else {
                holder.deleteButton.setTag(voucher);
                holder.deleteButton.setOnClickListener(this);
                ViewUtils.show(holder.deleteButton);
            }

        }
        return convertView;
    }

    public void handleClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.list_item_game_voucher_btn_invite) {
            VoucherInfo voucher = (VoucherInfo) v.getTag();
            if (voucher != null) {
                openUserDetail(voucher);
            }
        } else if (viewId == R.id.list_item_game_voucher_action) {
            VoucherInfo voucher = (VoucherInfo) v.getTag();
            // Quantity 5 marks a stranger or an entry seen without a complete session, and this
            // check refuses the action for it even if the button was reached.
            if (voucher != null && voucher.quantity != 5) {
                confirmReportWithTime(game, voucher, null);
            }
        }
    }

    /**
     * Sort data grouped by type.
     */
    public void setData(VoucherInfo[] response) {
        if (response != null && response.length > 0) {
            // Only non-empty input replaces the rows; a null or empty array leaves the previous
            // rows in place and just refreshes.
            items.clear();
            // holds voucher with different type
            List veteranList = new ArrayList(1);
            List playmateList = new ArrayList(4);
            List strangerList = new ArrayList();
            List selfList = new ArrayList(1);

            Long loginId = SessionManager.getUserUid();

            for (VoucherInfo info : response) {
                // Entries arriving with a quantity keep it, except that 2, 3 and 4 become 5 and go
                // to strangers when there is no complete session. Any other value goes to
                // strangers unchanged.
                Integer quantity = info.quantity;
                if (quantity != null) {
                    if (quantity == 1) {
                        veteranList.add(info);
                    } else if (quantity == 2 || quantity == 3) {
                        if (SessionManager.hasCompleteSession()) {
                            playmateList.add(info);
                        } else {
                            info.quantity = 5;
                            strangerList.add(info);
                        }
                    } else if (quantity == 4) {
                        if (SessionManager.hasCompleteSession()) {
                            selfList.add(info);
                        } else {
                            info.quantity = 5;
                            strangerList.add(info);
                        }
                    } else {
                        strangerList.add(info);
                    }
                } else {
                    // calculate quantity
                    Integer kind = info.kind;
                    // Without a quantity, kind decides it. Kind 2 gives 2 and kind 1 gives 3, both
                    // playmates only with a complete session and otherwise 5. Kind 3 gives 4
                    // (self) with no session check, and anything else gives 5.
                    if (kind != null) {
                        if (kind == 2) {
                            if (SessionManager.hasCompleteSession()) {
                                info.quantity = 2;
                                playmateList.add(info);
                            } else {
                                info.quantity = 5;
                                strangerList.add(info);
                            }
                        } else if (kind == 1) {
                            if (SessionManager.hasCompleteSession()) {
                                info.quantity = 3;
                                playmateList.add(info);
                            } else {
                                info.quantity = 5;
                                strangerList.add(info);
                            }
                        } else if (kind == 3) {
                            // self
                            info.quantity = 4;
                            selfList.add(info);
                        } else {
                            // stranger
                            info.quantity = 5;
                            strangerList.add(info);
                        }
                    } else {
                        // With neither field set, the entry is self only if its userId equals the
                        // logged-in uid; a null loginId makes every such entry a stranger.
                        if (loginId != null && loginId.equals(info.userId)) {
                            info.quantity = 4;
                            selfList.add(info);
                        } else {
                            info.quantity = 5;
                            strangerList.add(info);
                        }
                    }
                }
            }

            // build dynamic section
            if (veteranList.size() > 0) {
                // Sections always come in the order veterans, self, playmates, strangers, whatever
                // the header type numbers. For example, with a session, quantities 1, 2 and null
                // with kind 3 give: header, first entry, self header, third entry (now 4),
                // playmate header, second entry.
                items.add(new SectionHeader(this, 1, "骨灰玩家"));
                items.addAll(veteranList);
            }

            if (selfList.size() > 0) {
                items.add(new SectionHeader(this, 3, "我"));
                items.addAll(selfList);
            }

            if (playmateList.size() > 0) {
                items.add(new SectionHeader(this, 2, "玩伴"));
                items.addAll(playmateList);
            }

            if (strangerList.size() > 0) {
                items.add(new SectionHeader(this, 4, "陌生人"));
                items.addAll(strangerList);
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

    @Override
    public boolean isEnabled(int position) {
        // Headers are not enabled, so the list does not treat them as clickable; onItemClick
        // checks the type again anyway.
        return items.get(position) instanceof VoucherInfo;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = items.get((int) id);
        if (item instanceof VoucherInfo) {
            openUserDetail((UserInfo) item);
        }
    }
}
