package cn.solvenor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class SmartImageGridView extends GridView {

	public SmartImageGridView(Context context) {
		super(context);
	}

	public SmartImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Measure with an unbounded height so that every row is laid out.
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 536870911 equals Integer.MAX_VALUE >> 2, which fits the size bits of a measure spec.
		// With AT_MOST, the grid takes its full content height.
		int height = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, height);
	}

}
