/*
 * Page indicator made of one round view per page in a centered horizontal row. setNum rebuilds the
 * dots with the first one selected. setSelected moves the highlight by recoloring only the old and
 * new dots, and mCurrent records which dot holds it. mTotal and mCurrent back getTotal and
 * getCurrentIndex.
 */
package com.dorrovo.base.opensource.pagers;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrovo.base.opensource.pagers.banner.PagerIndicator;
import com.dorrovo.base.utils.DisplayUtil;

/**
 * Description:圆点样式的页面指示器
 */
public class DotView extends LinearLayout implements PagerIndicator {

    /**
     * Opaque white for the current page.
     */
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    /**
     * The same white at about half opacity for the other pages.
     */
    private static final int UNSELECTED_COLOR = 0x80FFFFFF;

    private int mCurrent = 0;
    private int mTotal = 0;

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setNum(int num) {
        // Negative counts are ignored; zero clears every dot.
        if (num < 0) {
            return;
        }
        mTotal = num;
        // Reset to the first page, which the loop below draws as selected.
        mCurrent = 0;
        removeAllViews();
        // Each dot is 6dp across, with half that as margin on each side, so neighbouring dots sit
        // 6dp apart.
        int size = DisplayUtil.dp2px(6);
        for (int i = 0; i < num; i++) {
            View dot = new View(getContext());
            dot.setBackground(dot(i == 0));
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
    }

    @Override
    public void setSelected(int index) {
        // Out-of-range indexes are ignored, such as 5 with three dots, and so is the current one.
        if (index < 0 || index >= getChildCount() || index == mCurrent) {
            return;
        }
        // Checks the old index against the child count before recoloring it.
        if (mCurrent < getChildCount()) {
            getChildAt(mCurrent).setBackground(dot(false));
        }
        getChildAt(index).setBackground(dot(true));
        mCurrent = index;
    }

    private GradientDrawable dot(boolean selected) {
        // Each call builds a new drawable, so no two dots share one.
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        return d;
    }

    @Override
    public int getCurrentIndex() {
        return mCurrent;
    }

    @Override
    public int getTotal() {
        return mTotal;
    }
}
