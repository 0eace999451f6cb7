/*
 * Handles the server reply for one page of records shown in DynamicActivity. onResponse parses the
 * reply into a RecordList and hands any records to the activity's adapter. It advances the shared
 * offset, then tells the list view whether another page exists. onError only marks the load as
 * failed.
 */
package cn.solvenor.android.activity;

import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.ChatRecord;
import cn.solvenor.android.cache.RecordList;
import cn.solvenor.android.weibo.ApiCallback;

final class DynamicPageCallback extends ApiCallback {

	/**
	 * Passed unchanged to setItems with each page, so one callback instance serves either a first
	 * load or a follow-up load.
	 */
	private final boolean append;
	final DynamicActivity activity;

	DynamicPageCallback(DynamicActivity activity, boolean append) {
		super();
		this.activity = activity;
		this.append = append;
	}

	@Override
	public final void onResponse(JsonModel jsonModel) {
		RecordList record_list = jsonModel.instantiate(RecordList.class);
		if (record_list != null) {
			ChatRecord[] records = record_list.records;
			if (records != null && records.length > 0) {
				// The offset moves only when a non-empty page arrives. With pageSize 20, an offset
				// of 40 becomes 60, while an empty page leaves it at 40 for the next request.
				activity.offset += activity.pageSize;
				activity.adapter.setItems(records, append);
			}
		}
		if (jsonModel.isSuccess()) {
			activity.loadingMore = jsonModel.hasMore();
			activity.listView.onLoadComplete(activity.loadingMore);
		} else {
			activity.listView.onLoadFailed();
		}
	}

	@Override
	public final void onError(String error) {
		activity.listView.onLoadFailed();
	}

}
