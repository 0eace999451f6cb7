package cn.solvenor.android.view.grid;

import android.content.Context;
import android.widget.TextView;

import cn.solvenor.android.adapter.PreviewAdapter;
import cn.solvenor.android.cache.SkuOption;
import cn.solvenor.android.view.SmartImageGridView;
import cn.solvenor.android.weibo.ItemClickListener;

/**
 * A titled grid of preview images; the section code is its PreviewAdapter's type.
 */
public final class ImageGridSection {

    private TextView titleView;

    public PreviewAdapter adapter;

    public Integer count;

    public ImageGridSection(Context context, SmartImageGridView grid, TextView titleView, int code) {
        this.titleView = titleView;
        adapter = new PreviewAdapter(context, code);
        grid.setAdapter(adapter);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    // A tap on the title goes to the listener with the bound data as the view's tag.
    public final void bind(ItemClickListener listener, Object data) {
        titleView.setTag(data);
        titleView.setOnClickListener(listener);
    }

    public final void setItems(SkuOption[] items) {
        adapter.setItems(items);
    }
}
