/*
 * Page indicator drawn as a row of equal-width bars, one per page, with the selected bar in its
 * own colour. setNum rebuilds the bars and resets the selection to the first. setSelected
 * recolours only the old and new bar, so mCurrent must always match the child that holds the
 * selected colour. Colours come from the UnderlinePageIndicator attributes when inflated from XML,
 * else the ARGB defaults below.
 */
package com.dorrovo.base.opensource.pagers;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.dorrovo.base.R;
import com.dorrovo.base.opensource.pagers.banner.PagerIndicator;
import com.dorrovo.base.utils.DisplayUtil;

/**
 * Description:下划线样式的页面指示器
 */

public class UnderLineView extends LinearLayoutCompat implements PagerIndicator {
    private int mCurrent = 0;
    private int mTotal = 0;

    private int mSelectedColor = 0xFF377BEE;
    private int mUnSelectedColor = 0xFFC5CEDB;

    public UnderLineView(Context context) {
        // Keeps the default gravity and colours; only the XML constructor centres the bars and
        // reads attributes.
        super(context);
    }

    public UnderLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(Gravity.CENTER_HORIZONTAL);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.UnderlinePageIndicator, 0, 0);

        if (arr != null) {
            mSelectedColor = arr.getColor(R.styleable.UnderlinePageIndicator_selectedColor, mSelectedColor);
            mUnSelectedColor = arr.getColor(R.styleable.UnderlinePageIndicator_unselectedColor, mUnSelectedColor);
            arr.recycle();
        }
    }


    @Override
    public void setNum(int number) {
        // A negative count is ignored and the old bars stay; zero clears the row.
        if (number < 0) {
            return;
        }
        mTotal = number;
        mCurrent = 0;

        removeAllViews();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < number; i++) {
            View v = new View(getContext());
            if (i == 0)
                v.setBackgroundColor(mSelectedColor);
            else
                v.setBackgroundColor(mUnSelectedColor);

            // Width 0 with weight 1 splits the row evenly: with 4 pages, each bar gets a quarter
            // of what is left after three 6dp gaps.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // The last bar gets no right margin, so the row ends flush.
            if (i != number-1)
                layoutParams.setMargins(0, 0, DisplayUtil.dp2px(6.0F),0);
            v.setLayoutParams(layoutParams);
            
            addView(v);
        }
    }

    @Override
    public int getTotal() {
        return mTotal;
    }

    @Override
    public void setSelected(int index) {
        // Indices outside the built bars are ignored, e.g. setSelected(5) with 5 bars.
        if (index >= getChildCount() || index < 0) {
            return;
        }
        // Reselecting the current bar changes nothing.
        if (mCurrent == index) {
            return;
        }
        // mCurrent is range-checked before recolouring.
        if (mCurrent < getChildCount() && mCurrent >= 0) {
            getChildAt(mCurrent).setBackgroundColor(mUnSelectedColor);
        }
        getChildAt(index).setBackgroundColor(mSelectedColor);
        // Stored last so the next call can clear this bar.
        mCurrent = index;
    }

    @Override
    public int getCurrentIndex() {
        return mCurrent;
    }
}
