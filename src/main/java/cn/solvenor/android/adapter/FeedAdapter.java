/*
 * Binds a list of UserInfo rows into item_ainf views, with FeedHolder caching each row's subviews
 * in the view's tag. setItems fills or replaces the list and refreshes. bindView then chooses, per
 * row, between a signature line and up to two media previews, and in mode 3 shows an action button
 * in place of the previews. A tap on the picture opens that user's detail, and a tap on the action
 * button in mode 3 asks to report the user together with parent. A click on a whole row also opens
 * that row's user.
 */
package cn.solvenor.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.solvenor.android.R;
import cn.solvenor.android.adapter.base.ReportingAdapter;
import cn.solvenor.android.cache.MediaItem;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.cache.UserMediaPage;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.StringUtils;
import cn.solvenor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdapter extends ReportingAdapter implements AdapterView.OnItemClickListener {
	
	/**
	 * Fixed at construction. The value 3 turns on the action-button layout and its click, and -1
	 * is what the shorter constructors pass.
	 */
	private int mode = -1;
	
	private List   items;
	/**
	 * Passed to confirmReport along with the tapped user; it is null unless the three-argument
	 * constructor was used.
	 */
	private MediaItem parent;

	public FeedAdapter(final Context context) {
		
		this(context, -1, null);
	}

	public FeedAdapter(final Context context, final int mode) {
		
		this(context, mode, null);
	}

	public FeedAdapter(final Context context, final int mode, final MediaItem parent) {
		
		super(context);
		
		this.mode  = mode;
		this.items = new ArrayList();
		this.parent= parent;
	}

	@Override
	public final View bindView(final int position, View view) {
		
		// A recycled view already carries its holder in the tag, so findViewById runs only once
		// per inflated row.
		final FeedHolder holder;
		if (view == null) {
			view = inflateLayout(R.layout.item_ainf);
			holder = new FeedHolder(this, view);
			view.setTag(holder);
		}
		else {
			holder = (FeedHolder) view.getTag();
		}
		
		final UserInfo user = (UserInfo) items.get(position);
		ViewUtils.setTextSafe(holder.title, user.nickname);
		holder.adapter.displayImage(holder.image, user.remark);
		final Integer gender = user.gender;
		CommonUtils.setGenderIcon(holder.badge, gender);
		
		holder.adapter.attachTouchListener(holder.image);
		// The row's user rides on the view's tag so handleClick can read it back without knowing
		// the position.
		holder.image.setTag(user);
		holder.image.setOnClickListener(holder.adapter);
		
		holder.action.setTag(user);
		holder.action.setOnClickListener(holder.adapter);
		// Visibility is set on both branches because rows are reused across positions and would
		// otherwise keep the previous row's state.
		if (holder.adapter.mode == 3) {
			ViewUtils.show(holder.action);
			ViewUtils.hide(holder.extras);
		}
		else {
			ViewUtils.hide(holder.action);
		}
		
		//media previews replace the signature outside of manage mode
		if (user instanceof UserMediaPage && holder.adapter.mode != 3) {
			ViewUtils.hide(holder.summary);

			final UserMediaPage page = (UserMediaPage) user;
			// Example: a page with three items shows the first two images, and a page with one
			// item shows only the left image and hides the right.
			if (page.items != null && page.items.length > 0) {
				ViewUtils.show(holder.extras);
				final MediaItem[] items = page.items;
				holder.adapter.displayImageWithPlaceholder(
					holder.imageFirst,  items[0].imageUrl);
				if (items.length > 1) {
					ViewUtils.show(holder.imageSecond);
					holder.adapter.displayImageWithPlaceholder(
						holder.imageSecond, items[1].imageUrl);
				}
				else {
					ViewUtils.hide(holder.imageSecond);
				}
			}
			else {
				ViewUtils.hide(holder.extras);
			}
		}
		else {
			final String info = user.signature;
			if (StringUtils.isNotBlank(info)) {
				holder.summary.setText(info);
				ViewUtils.show(holder.summary);
			}
			else {
				ViewUtils.hide(holder.summary);
			}
			ViewUtils.hide(holder.extras);
		}
		return view;
	}

	@Override
	public final void handleClick(final View view) {
	
		final int id = view.getId();
		if (id == R.id.mainImage) {
			final UserInfo user = (UserInfo) view.getTag();
			if (user != null) {
				openUserDetail(user);
			}
		}
		else if (id == R.id.actionImage) {
			if (mode == 3) {
				final UserInfo user = (UserInfo) view.getTag();
				if (user != null) {
					confirmReport(parent, user);
				}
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

	@Override
	public final void onItemClick(final AdapterView<?> parent, 
		final View view, final int position, final long id) {
		
		// The row id, narrowed to int, is used as the index into items.
		openUserDetail((UserInfo) items.get((int) id));
	}

	/**
	 * With needReset false the users are appended in array order. A null or empty array still
	 * triggers a refresh, so setItems(null, true) empties the list.
	 */
	public final void setItems(final UserInfo[] users, final boolean needReset) {
		
		if (needReset) {
			items.clear();
		}
		
		if (users != null && users.length > 0) {
			for (UserInfo info : users) {
				items.add(info);
			}
		}
		
		notifyDataSetChanged();
	}
}
