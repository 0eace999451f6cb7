/*
 * Adapter over a list of PlaylistEntry objects that fills reusable ItemViewHolder rows and
 * dispatches taps. bindView shows the entry's user, its game and a status label, wires click and
 * touch listeners, then hands over to the subclass's bindHolder for anything extra. The status
 * label comes from a fixed map of six strings. A tap on the action view starts the reporting flow,
 * the avatar opens the user screen, and the game image opens the game screen. A tap on the row
 * opens the dynamic screen or the user screen.
 */
package cn.solvenor.android.adapter.base;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.DynamicActivity;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.NumberUtils;
import cn.solvenor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter extends ReportingAdapter implements
		AdapterView.OnItemClickListener {
	private List items;
	private SparseArray statusLabels;

	public ItemListAdapter(Context context) {
		super(context);
		this.items = new ArrayList();
		// Keys 1 to 6 are appended in increasing order, which keeps the SparseArray's append
		// cheap, and no other keys are ever added.
		this.statusLabels = new SparseArray(6);
		this.statusLabels.append(1,
				context.getString(R.string.label_status_1));
		this.statusLabels.append(2,
				context.getString(R.string.label_status_2));
		this.statusLabels.append(3,
				context.getString(R.string.label_status_3));
		this.statusLabels.append(4,
				context.getString(R.string.label_status_4));
		this.statusLabels.append(5,
				context.getString(R.string.label_status_5));
		this.statusLabels.append(6,
				context.getString(R.string.label_status_6));
	}

	public abstract View createItemView();

	public abstract ItemViewHolder createHolder(View view);

	@Override
	public final View bindView(int position, View view) {
		ItemViewHolder holder;
		UserInfo user;
		MediaItem game;
		Integer status;
		String statusName;
		// Only new rows get a view and holder; recycled rows take the holder from the tag, so
		// createItemView and createHolder must agree on the layout.
		if (view == null) {
			view = createItemView();
			holder = createHolder(view);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}
		PlaylistEntry history = (PlaylistEntry) this.items.get(position);
		user = history.user;
		if (user != null) {
			ViewUtils.setTextSafe(holder.titleView, user.nickname);
			// The avatar URL is taken from the user's remark field.
			displayImage(holder.logoView, user.remark);
			Integer gen = user.gender;
			CommonUtils.setGenderIcon(holder.iconView, gen);
		} else {
			// Without a user, the title is emptied and the gender icon hidden, and the avatar is
			// left as it was.
			ViewUtils.setTextSafe(holder.titleView, "");
			ViewUtils.hide(holder.iconView);
		}
		game = history.group;
		if (game != null) {
			ViewUtils.setTextSafe(holder.detailTitleView, game.name);
			ViewUtils.setTextSafe(holder.detailSubtitleView, game.md5);
			displayImageWithPlaceholder(holder.detailImageView, game.imageUrl);
			Integer category = game.category;
			ViewUtils.setTextSafe(holder.badgeTextView, NumberUtils.orZero(
					category).toString());
			ViewUtils.show(holder.detailContainer);
		} else {
			ViewUtils.hide(holder.detailContainer);
		}
		status = history.dateTime;
		if (status != null) {
			// SparseArray.get returns null for a missing key, so a status of 7 or 0 passes a null
			// label to setTextSafe.
			statusName = (String) this.statusLabels.get(status.intValue());
			ViewUtils.setTextSafe(holder.subtitleView, statusName);
		} else {
			// A null status shows the label for key 1.
			statusName = (String) this.statusLabels.get(1);
			ViewUtils.setTextSafe(holder.subtitleView, statusName);
		}
		// The current user's own entries get no action button; for other users the entry itself is
		// tagged on the action view, so handleClick can hand it to reportItem.
		if (CommonUtils.isCurrentUser(history.user)) {
			ViewUtils.hide(holder.actionView);
		} else {
			holder.actionView.setTag(history);
			holder.actionView.setOnClickListener(this);
			ViewUtils.show(holder.actionView);
		}
		// Tags are reset on every bind so a recycled row points at the current entry; they can be
		// null, which handleClick checks before acting.
		holder.logoView.setTag(history.user);
		holder.logoView.setOnClickListener(this);
		holder.detailImageView.setTag(history.group);
		holder.detailImageView.setOnClickListener(this);
		attachTouchListener(holder.logoView);
		attachTouchListener(holder.detailImageView);
		bindHolder(holder, history);
		return view;
	}

	public abstract void bindHolder(ItemViewHolder holder,
			PlaylistEntry entry);

	@Override
	public void handleClick(View view) {
		switch (view.getId()) {
		// The action view matches game_action, the id ItemViewHolder looks up inside the
		// playlist_item container.
		case R.id.game_action:
			PlaylistEntry item = (PlaylistEntry) view.getTag();
			if (item != null) {
				reportItem(item);
			}
			break;
		case R.id.user_logo:
			UserInfo u = (UserInfo) view.getTag();
			if (u != null) {
				openUserDetail(u);
			}
			break;
		case R.id.game_logo:
			MediaItem g = (MediaItem) view.getTag();
			if (g != null) {
				openGameDetail(g);
			}
			break;
		}
		return;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * Returns the adapter's own list rather than a copy, so callers edit the data in place and
	 * must then call notifyDataSetChanged.
	 */
	public final List getItems() {
		return this.items;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The id is used as the list index, which works because getItemId returns the position. An
		// entry with a duration opens the dynamic screen; otherwise a user with an id opens the
		// user screen, and any other entry does nothing.
		PlaylistEntry block = (PlaylistEntry) this.items.get((int) id);
		if (block.duration != null) {
			Intent intent = new Intent(this.context, DynamicActivity.class);
			CommonUtils.putJsonExtra(intent, block);
			this.context.startActivity(intent);
		} else if (block.user != null && block.user.userId != null) {
			openUserDetail(block.user);
		}
	}
}
