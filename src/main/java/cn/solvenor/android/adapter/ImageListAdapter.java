/*
 * Shows user pictures. setItems fills a list of UserInfo, bindView loads each user's remark into
 * the row image, and a tap on an image opens the detail of the user stored in that image's tag.
 */
package cn.solvenor.android.adapter;

import android.content.Context;
import android.view.View;

import cn.solvenor.android.R;
import cn.solvenor.android.adapter.base.BaseGameAdapter;
import cn.solvenor.android.cache.UserInfo;

import java.util.LinkedList;
import java.util.List;

public final class ImageListAdapter extends BaseGameAdapter {
	
	private List items;
	
	public ImageListAdapter(final Context context) {
		
		super(context);
		
		items = new LinkedList();
	}

	@Override
	public final View bindView(final int position, View view) {
		
		final ImageHolder holder;
		if (view == null) {
			view = inflateLayout(R.layout.item_image);
			holder = new ImageHolder(this, view);
			view.setTag(holder);
		}
		else {
			holder = (ImageHolder) view.getTag();
		}

		final UserInfo user = (UserInfo) items.get(position);
		attachTouchListener(holder.image);
		// The tag carries the user to handleClick, which ignores any tap whose tag is null.
		holder.image.setTag(user);
		holder.image.setOnClickListener(this);
		displayImage(holder.image, user.remark);
		return view;
	}

	@Override
	public final void handleClick(final View view) {
		
		final int id = view.getId();
		if (id == R.id.itemImage) {
			final UserInfo user = (UserInfo) view.getTag();
			if (user != null) {
				openUserDetail(user);
			}
		}
	}

	@Override
	public final int getCount() {
		
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		
		return items.get(position);
	}

	public final void setItems(final UserInfo[] users, final boolean needReset) {
		
		if (needReset) {
			items.clear();
		}
		// An empty array adds nothing without any special case, and a null array is skipped.
		// Either way the list still refreshes, so setItems(null, true) clears it.
		if (users != null) {
			for (UserInfo info : users) {
				items.add(info);
			}
		}

		notifyDataSetChanged();
	}
}
