/*
 * Shows a fixed number of preview pictures from SkuOption entries, each displaying its label as an
 * image and using its weight as a target id. The list starts with two empty placeholders. setItems
 * either fills those placeholders in place (type 5) or pushes entries in front of them. getCount
 * always reports count, so only the first two list entries are displayed. In type 5 a tap opens an
 * image pager over every collected label, starting at the tapped one; in other types it opens a
 * user or game detail for the weight id.
 */
package cn.solvenor.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.solvenor.android.R;
import cn.solvenor.android.activity.ImagePagerActivity;
import cn.solvenor.android.adapter.base.BaseGameAdapter;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.SkuOption;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.model.data.TagListMessage;
import cn.solvenor.android.util.CommonUtils;

import java.util.LinkedList;
import java.util.List;

public final class PreviewAdapter extends BaseGameAdapter {
	
	/**
	 * Decides both how setItems stores entries and what a tap opens: 5 pages images, 2, 3 and 6
	 * open a user, 1 and 4 open a game, and any other value does nothing.
	 */
	private int type;

	private List items;
	/**
	 * Labels of all type 5 entries in input order. It is null until setItems runs with type 5, and
	 * a new list is built on each such call.
	 */
	private List titles;

	//fixed number of shown items, filled with placeholders first
	private int count = 2;

	public PreviewAdapter(final Context context, final int type) {
		
		super(context);
		
		this.type = type;
		this.items = new LinkedList();
		
		fillPlaceholders();
	}

	private void fillPlaceholders() {
		
		for (int i = 0; i < count; i ++) {
			items.add(new SkuOption());
		}
	}

	@Override
	public final View bindView(final int position, View view) {
		
		final PreviewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_feedtopic, null);
			holder = new PreviewHolder(this, view);
			view.setTag(holder);
		}
		else {
			holder = (PreviewHolder) view.getTag();
		}
		
		final SkuOption data =  (SkuOption) items.get(position);
		holder.adapter.displayImageWithPlaceholder(
			holder.image, data.label);

		holder.adapter.attachTouchListener(holder.image);
		holder.image.setTag(data);
		holder.image.setOnClickListener(holder.adapter);
		return view;
	}

	@Override
	public final void handleClick(final View view) {
	
		final int id = view.getId();
		if (id == R.id.itemImage) {
			final SkuOption data = (SkuOption) view.getTag();
			if (data != null) {
				if (type == 5) {
					int position = 0;
					// Example: with titles [a, b, c], a tap on b sends total 1 with list [a, b,
					// c]. A label not found in titles starts at 0, and a null label or empty
					// titles opens nothing.
					final int number = titles != null ? titles.size() : 0;
					if (data.label != null && number > 0) {
						for (int i = 0; i < number; i ++) {
							final String item = (String) titles.get(i);
							if (data.label.equals(item)) {
								position = i;
								
								break;
							}
						}
						
						final TagListMessage message = new TagListMessage();
						final String[] tags = new String[0];
						message.total    = position;
						message.list = (String[]) titles.toArray(tags);
						
						final Intent intent = new Intent(context, ImagePagerActivity.class);
						CommonUtils.putJsonExtra(intent, message);
						context.startActivity(intent);
					}
				}
				else {
					// Outside type 5 an entry with a null weight opens nothing, which includes the
					// untouched placeholders.
					final Long targetId = data.weight;
					if (targetId != null) {
						if (type == 6
							|| type == 3
							|| type == 2) {
							final UserInfo user = new UserInfo();
							user.userId = targetId;
							openUserDetail(user);
						}
						else if (type == 4
							|| type == 1) {
							final MediaItem item = new MediaItem();
							item.groupId = targetId;
							openGameDetail(item);
						}
					}
				}
			}
		}
	}

	@Override
	public final int getCount() {
		
		return count;
	}

	@Override
	public final Object getItem(final int position) {
		
		return (SkuOption) items.get(position);
	}

	public final void setItems(final SkuOption[] properties) {
		
		if (properties != null) {
			if (type == 5) {
				titles = new LinkedList();
			}
			for (int i = 0; i < properties.length; i ++) {
				final SkuOption item = properties[i];
				if (item.label != null) {
					if (type == 5) {
						// i is the input index, so a null-label entry at index 0 leaves
						// placeholder 0 empty while index 1 still fills placeholder 1. From index
						// 2 on, entries are appended after both placeholders.
						if (i == 0 || i == 1) {
							final SkuOption data = (SkuOption) items.get(i);
							data.label  = item.label;
							data.weight = item.weight;
						}
						else {
							items.add(item);
						}
						
						titles.add(item.label);
					}
					else {
						// Each entry goes to the head, so input [A, B] ends as B, A, placeholder,
						// placeholder, and B is shown first.
						items.add(0, item);
					}
				}
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * The head is removed only if it has a label or weight, so an untouched placeholder at the
	 * head is never removed.
	 */
	public final void removeCurrentUser() {
		
		final SkuOption data = (SkuOption) items.get(0);
		if (data != null && (data.label != null || data.weight != null)) {
			items.remove(0);
			notifyDataSetChanged();
		}
	}

	public final void addItem(final SkuOption data) {
		
		if (data != null) {
			// Placed at the head, so it becomes the first of the shown entries and pushes the last
			// shown one out of view.
			items.add(0, data);
			notifyDataSetChanged();
		}
	}
}
