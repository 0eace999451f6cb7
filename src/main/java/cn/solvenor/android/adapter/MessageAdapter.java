/*
 * Lists chat records in item_by rows whose views MessageHolder caches. addFirst puts new records
 * at the top. Each row shows the sender's picture, gender icon and nickname when the record has a
 * user, plus the message content and a relative time formatted from recordId. A tap on the picture
 * opens the sender's detail through the user held in the image's tag.
 */
package cn.solvenor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.solvenor.android.R;
import cn.solvenor.android.adapter.base.BaseGameAdapter;
import cn.solvenor.android.cache.ChatRecord;
import cn.solvenor.android.cache.UserInfo;
import cn.solvenor.android.util.CommonUtils;
import cn.solvenor.android.util.TimeUtils;
import cn.solvenor.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class MessageAdapter extends BaseGameAdapter {

	private List items;

	public MessageAdapter(final Context context) {
		
		super(context);
		
		items = new ArrayList();
	}

	@Override
	public final View bindView(final int position, View view) {
		
		final MessageHolder holder;
		if (view == null) {
			// Inflated with a null parent, so layout parameters declared on the layout's root are
			// not applied.
			view = LayoutInflater.from(context).inflate(R.layout.item_by, null);
			holder = new MessageHolder(this, view);
			view.setTag(holder);
		}
		else {
			holder = (MessageHolder) view.getTag();
		}
		
		final ChatRecord data = (ChatRecord) items.get(position);
		final UserInfo user = data.user;
		if (user != null) {
			// Touch listener, tag and click listener are all reset on every bind, because a
			// recycled row may last have been bound with no user.
			holder.adapter.attachTouchListener(holder.image);
			holder.image.setTag(user);
			holder.image.setOnClickListener(holder.adapter);
			holder.adapter.displayImage(holder.image, user.remark);
			
			final Integer gender = user.gender;
			CommonUtils.setGenderIcon(holder.thumbnail, gender);
			
			ViewUtils.setTextSafe(holder.title, user.nickname);
		}
		else {
			// The title, picture, gender and user are cleared so a reused row does not keep the
			// previous sender's.
			ViewUtils.setTextSafe(holder.title, "");
			holder.image.setTag(null);
			holder.adapter.displayImage(holder.image, null);
			CommonUtils.setGenderIcon(holder.thumbnail, null);
		}

		ViewUtils.setTextSafe(holder.footer, data.content);
		ViewUtils.setTextSafe(holder.summary, TimeUtils.formatRelativeTime(data.recordId));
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
	}

	@Override
	public final int getCount() {
		
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		
		return items.get(position);
	}

	/**
	 * When needReset is true the list is replaced, otherwise the records are appended in array
	 * order. Null records add nothing, but the list still refreshes.
	 */
	public final void setItems(final ChatRecord[] records, final boolean needReset) {

		if (needReset) {
			items.clear();
		}
		if (records != null) {
			for (ChatRecord item : records) {
				items.add(item);
			}
		}
		
		notifyDataSetChanged();
	}

	/**
	 * A null record is ignored and causes no refresh. Otherwise it goes to index 0 and so shows
	 * first.
	 */
	public final void addFirst(final ChatRecord item) {
		
		if (item != null) {
			items.add(0, item);
			notifyDataSetChanged();
		}
	}
}
