/*
 * Binds PlaylistEntry posts into item_ament rows through ItemListAdapter, which owns the list and
 * calls createItemView, createHolder and bindHolder. Each row shows optional text, a cover taken
 * from the first album image, a container that appears only for status 4, a relative creation time
 * and a counter from rowCount. A tap on the cover opens ImagePagerActivity with all of the entry's
 * album images, and every other click goes to the base class. addFirst, setItems and
 * incrementCount change the shared list and refresh it.
 */
package cn.solvenor.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.ImagePagerActivity;
import cn.solvenor.android.adapter.base.ExtendedItemViewHolder;
import cn.solvenor.android.adapter.base.ItemListAdapter;
import cn.solvenor.android.adapter.base.ItemViewHolder;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.model.data.TagListMessage;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.NumberUtils;
import cn.solvenor.android.util.StringUtils;
import cn.solvenor.android.util.TimeUtils;
import cn.solvenor.android.util.ViewUtils;

import java.util.List;

public final class PostAdapter extends ItemListAdapter {

	public PostAdapter(final Context context) {
		
		super(context);
	}

	@Override
	public final void handleClick(final View view) {
		
		final int id = view.getId();
		if (id == R.id.user_cover) {
			// The cover's tag holds the entry set in bindHolder, so the pager receives that
			// entry's whole albums array.
			final PlaylistEntry data = (PlaylistEntry) view.getTag();
			if (data != null) {
				final TagListMessage message = new TagListMessage();
				message.list  = data.albums;
				
				final Intent intent = new Intent(context, ImagePagerActivity.class);
				CommonUtils.putJsonExtra(intent, message);
				context.startActivity(intent);
			}
		}
		else {
			super.handleClick(view);
		}
	}

	@Override
	public final ItemViewHolder createHolder(final View view) {
		
		return new ExtendedItemViewHolder(view);
	}

	@Override
	public final void bindHolder(final ItemViewHolder stash, final PlaylistEntry entry) {
		
		// This cast holds because createHolder always returns an ExtendedItemViewHolder.
		final ExtendedItemViewHolder holder = (ExtendedItemViewHolder) stash;
		
		// contentView is shown only when the content is not blank.
		if (StringUtils.isNotBlank(entry.content)) {
			ViewUtils.setTextSafe(holder.contentView, entry.content);
			ViewUtils.show(holder.contentView);
		}
		else {
			ViewUtils.hide(holder.contentView);
		}
		// The tag and listeners are set only when there is at least one album image, and only
		// albums[0] is shown as the cover.
		if (entry.albums != null && entry.albums.length > 0) {
			attachTouchListener(holder.coverView);
			holder.coverView.setTag(entry);
			holder.coverView.setOnClickListener(this);
			ViewUtils.show(holder.coverView);
			displayImageWithPlaceholder(holder.coverView, entry.albums[0]);
		}
		else {
			ViewUtils.hide(holder.coverView);
		}
		
		// dateTime is read as a status. Only the value 4 shows the container; null and every other
		// value hide it.
		final Integer status = entry.dateTime;
		if (status != null && status == 4) {
			ViewUtils.show(holder.container);
		}
		else {
			ViewUtils.hide(holder.container);
		}
		
		ViewUtils.setTextSafe(holder.timeView, TimeUtils.formatRelativeTime(entry.createTime));
		// A null rowCount shows as 0.
		ViewUtils.setTextSafe(holder.actionTextView, String.valueOf(NumberUtils.orZero(entry.rowCount)));
	}

	@Override
	public final View createItemView() {
		
		return inflateLayout(R.layout.item_ament);
	}

	/**
	 * A null item is ignored without a refresh. Otherwise the entry is inserted at the top.
	 */
	public final void addFirst(final PlaylistEntry item) {
		
		if (item != null) {
			getItems().add(0, item);
			notifyDataSetChanged();
		}
	}

	/**
	 * When needReset is true the list is replaced, otherwise entries are appended in array order.
	 * A null array adds nothing, but the list still refreshes.
	 */
	public final void setItems(final PlaylistEntry[] items, boolean needReset) {

		final List<PlaylistEntry> result = getItems();
		if (needReset) {
			result.clear();
		}
		if (items != null) {
			for (PlaylistEntry item : items) {
				result.add(item);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Finds the first entry whose duration equals id, adds one to its rowCount (null counts as 0),
	 * refreshes and stops. A null id, or no match, changes nothing and skips the refresh.
	 */
	public final void incrementCount(final Long id) {
		
		if (id != null) {
			for (final Object element : getItems()) {
				final PlaylistEntry item = (PlaylistEntry) element;
				if (id.equals(item.duration)) {
					item.rowCount = NumberUtils.orZero(item.rowCount) + 1;
					notifyDataSetChanged();
					
					break;
				}
			}
		}
	}
}
