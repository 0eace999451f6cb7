/*
 * Lists other users' entries ordered by distance from an origin, through ItemListAdapter, which
 * owns the list and calls createItemView, createHolder and bindHolder. setItems stores each
 * entry's distance in dataType and sorts entries under 10000 in ascending order with
 * RankComparator. It then appends the rest in arrival order and refreshes. bindHolder shows the
 * formatted distance, and a click on emptyView reports the tagged entry, while other clicks go to
 * the base class.
 */
package cn.solvenor.android.adapter;

import android.content.Context;
import android.view.View;

import cn.solvenor.android.R;
import cn.solvenor.android.adapter.base.ItemListAdapter;
import cn.solvenor.android.adapter.base.ItemViewHolder;
import cn.solvenor.android.games.SessionManager;
import cn.solvenor.android.cache.DataWrapper;
import cn.solvenor.android.cache.GeoLocation;
import cn.solvenor.android.cache.PlaylistEntry;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class SortedAdapter extends ItemListAdapter {

	private GeoLocation origin;

	public SortedAdapter(final Context context) {
		
		super(context);
	}

	@Override
	public final void handleClick(final View view) {
		
		final int id = view.getId();
		if (id == R.id.emptyView) {
			final Object data = view.getTag();
			if (data != null && data instanceof PlaylistEntry) {
				reportItem((PlaylistEntry) data);
			}
		}
		else {
			super.handleClick(view);
		}
	}

	@Override
	public final ItemViewHolder createHolder(final View view) {
		
		return new ItemViewHolder(view);
	}

	@Override
	public final void bindHolder(final ItemViewHolder stash, final PlaylistEntry entry) {
		
		// The cast relies on every entry in the shared list being a DataWrapper, as setItems adds.
		final String text = CommonUtils.formatDistance((DataWrapper) entry);
		ViewUtils.setTextSafe(stash.infoView, text);
	}

	public final void setItems(final DataWrapper[] items, final GeoLocation origin, boolean needReset) {
		
		this.origin = origin;
		
		final List<DataWrapper> result = getItems();
		if (needReset) {
			result.clear();
		}
		if (items != null && items.length > 0) {
			final Long me = SessionManager.getUserUid();
			// Initial capacity is half the input length, and the ArrayList grows past it when
			// needed.
			final List<DataWrapper> local = new ArrayList<DataWrapper>(items.length / 2);
			final List<DataWrapper> other = new LinkedList<DataWrapper>();
			
			CommonUtils.getDefaultRadius();
			for (DataWrapper item : items) {
				//skip entries without a user and the current user's own entries
				if (item.user == null) {
					continue;
				}
				final Long userId = item.user.userId;
				if (userId == null || userId.equals(me)) {
					continue;
				}
				//distance only when both locations are valid
				if (!CommonUtils.hasValidLocation(this.origin) 
					|| !CommonUtils.hasValidLocation(item.payload)) {
					
					// 10000 marks a distance that cannot be computed. It equals the local cutoff
					// below, so such entries always land in other.
					item.dataType = 10000;
				}
				else {
					// The distance is truncated to int. Example: 2500.7 becomes 2500 and counts as
					// local, while any value of 10000 or more goes to other.
					item.dataType = (int) CommonUtils.calculateDistance(
						this.origin, item.payload);
				}
				if (item.dataType < 10000) {
					local.add(item);
				}
				else {
					other.add(item);
				}
			}
			
			// Only local entries are sorted, so far entries and entries with an unknown distance
			// keep their input order after them.
			if (local.size() > 1) {
				Collections.sort(local, new RankComparator(this));
			}
			
			//make it one list
			result.addAll(local);
			// With needReset false the new sorted block is appended after existing entries rather
			// than merged, so the whole list is sorted only per call.
			result.addAll(other);
		}
		
		notifyDataSetChanged();
	}

	@Override
	public final View createItemView() {
		
		return inflateLayout(R.layout.item_byme);
	}
}
