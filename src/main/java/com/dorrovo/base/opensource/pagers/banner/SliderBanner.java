/*
 * Auto-scrolling banner that finds its ViewPager and PagerIndicator among the inflated children,
 * at any depth, once inflation finishes. Page changes move the indicator's highlight. Once
 * beginPlay has run, a self-reposting runnable turns one page per interval. Detaching removes the
 * runnable, while mPlaying survives, so reattaching restarts play. setAdapter and setDotNum need
 * the ViewPager to have been found.
 */
package com.dorrovo.base.opensource.pagers.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Description:自动轮播的图片横幅。驱动布局中的子ViewPager与PagerIndicator(如DotView)
 */
public class SliderBanner extends RelativeLayout {

    private ViewPager mViewPager;
    private PagerIndicator mIndicator;
    /**
     * Delay between page turns, in milliseconds.
     */
    private int mTimeInterval = 3000;
    /**
     * Set by beginPlay and never cleared here; it lets onAttachedToWindow resume play.
     */
    private boolean mPlaying;

    private final Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps to the first page: with 4 pages, from index 3 it goes to (3+1)%4 = 0. With
                // zero or one page it only reposts.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            // Reposts itself, so play runs until the callback is removed.
            postDelayed(this, mTimeInterval);
        }
    };

    public SliderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation so the children exist; without a ViewPager among them the listener
        // call below fails.
        find(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.setSelected(position);
                }
            }
        });
    }

    /**
     * Depth-first search where a later match overwrites an earlier one; it does not look inside a
     * ViewPager or inside an indicator that is itself a ViewGroup.
     */
    private void find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                mViewPager = (ViewPager) child;
            } else if (child instanceof PagerIndicator) {
                mIndicator = (PagerIndicator) child;
            } else if (child instanceof ViewGroup) {
                find((ViewGroup) child);
            }
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    public void setDotNum(int num) {
        if (mIndicator != null) {
            mIndicator.setNum(num);
            // Highlights the page already showing rather than always the first.
            mIndicator.setSelected(mViewPager.getCurrentItem());
        }
    }

    public void setTimeInterval(int timeInterval) {
        // Takes effect from the next scheduled turn.
        mTimeInterval = timeInterval;
    }

    /**
     * Starts (or restarts) turning to the next page every time interval.
     */
    public void beginPlay() {
        mPlaying = true;
        // Removing first keeps a repeated call from running two chains at once.
        removeCallbacks(mPlayRunnable);
        postDelayed(mPlayRunnable, mTimeInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            beginPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while detached; mPlaying stays set.
        removeCallbacks(mPlayRunnable);
        super.onDetachedFromWindow();
    }
}
