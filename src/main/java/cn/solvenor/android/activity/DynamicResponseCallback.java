/*
 * Handles the reply that loads one post for DynamicActivity's header. A successful reply read as
 * DataEnvelope with a non-null data entry is bound into the header view; a failed request, an
 * unreadable body or an error shows the same toast.
 */
package cn.solvenor.android.activity;

import cn.solvenor.android.R;
import cn.solvenor.android.weibo.ApiCallback;
import cn.solvenor.android.model.JsonModel;
import cn.solvenor.android.cache.DataEnvelope;
import cn.solvenor.android.cache.PlaylistEntry;

final class DynamicResponseCallback extends ApiCallback {

  final DynamicActivity activity;

  DynamicResponseCallback(final DynamicActivity in_activity) {
    this.activity = in_activity;
  }

  @Override
  public final void onResponse(final JsonModel in_model) {
    final boolean success = in_model.isSuccess();
    if (success) {
      final DataEnvelope item = in_model.instantiate(DataEnvelope.class);
      if (item == null || item.data == null) {
        DynamicActivity.showToastResource(R.string.message_dynamic_failed);
        return;
      }
      // The single entry is wrapped in a one-element array so that it sits at position 0, which is
      // the position bound into headerView on the next line.
      this.activity.headerAdapter.setItems(new PlaylistEntry[] { item.data }, true);
      this.activity.headerAdapter.bindView(0, this.activity.headerView);
    } else {
      DynamicActivity.showToastResource(R.string.message_dynamic_failed);
    }

  }

  @Override
  public final void onError(final String in_message) {
    DynamicActivity.showToastResource(R.string.message_dynamic_failed);
  }
}
