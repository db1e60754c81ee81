/*
 * Supplies the five order-list tabs as pages. Each page is a MyOrderFragment built from its
 * position and the orderNature given at construction. The adapter remembers whichever page the
 * pager last made primary.
 */
package com.minevio.guojijsj.ui.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dorrovo.base.fragment.BaseFragment;
import com.minevio.guojijsj.ui.order.fragment.MyOrderFragment;

public class MyOrderPagerAdapter extends FragmentStatePagerAdapter {
    BaseFragment currentFragment;
    int orderNature;

    public MyOrderPagerAdapter(FragmentManager fm, int orderNature) {
        super(fm);
        this.orderNature = orderNature;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only when it needs a new page, so the position
        // becomes the fragment's tab index.
        return MyOrderFragment.newInstance(position, orderNature);
    }

    /**
     * Returns null until the pager has called setPrimaryItem at least once.
     */
    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast requires each page object to be a BaseFragment; any other type would throw
        // ClassCastException here.
        currentFragment = (BaseFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are: 0 all, 1 awaiting payment, 2 awaiting receipt, 3 awaiting review, 4 awaiting
        // shipment. Any other position returns null.
        String title = null;
        switch (position) {
            case 0:
                title = "全部";
                break;
            case 1:
                title = "待付款";
                break;
            case 2:
                title = "待收货";
                break;
            case 3:
                title = "待评价";
                break;
            case 4:
                title = "待发货";
                break;
        }
        return title;
    }
}
