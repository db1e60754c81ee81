/*
 * GridView that measures its full content height, so a grid nested in a scrolling container shows
 * every row instead of scrolling on its own.
 */
package com.dorrovo.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Description:展开全部高度的GridView,用于嵌在可滚动的列表中
 */
public class MeasureHeightGridView extends GridView {

    public MeasureHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits hold; AT_MOST with
        // it lets the grid measure all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /** 离开窗口时数据可能已变化,重新挂上时再布局一次 */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Another layout pass on reattachment measures data that changed while detached.
        requestLayout();
    }
}
