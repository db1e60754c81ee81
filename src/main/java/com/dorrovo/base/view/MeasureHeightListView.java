/*
 * ListView that measures its full content height, so a list nested in a scrolling page shows every
 * row without scrolling on its own.
 */
package com.dorrovo.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Description:展开全部高度的ListView,用于嵌在可滚动的页面中
 */
public class MeasureHeightListView extends ListView {

    public MeasureHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec holds, under AT_MOST, lets the list measure all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
