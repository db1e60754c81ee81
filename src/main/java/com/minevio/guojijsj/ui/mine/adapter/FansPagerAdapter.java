/*
 * Builds one FansFragment page per RankBean entry, passing that entry's level and using its name
 * as the tab title.
 */
package com.minevio.guojijsj.ui.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.minevio.guojijsj.ui.index.bean.RankBean;
import com.minevio.guojijsj.ui.mine.fragment.FansFragment;

import java.util.List;

public class FansPagerAdapter extends FragmentStatePagerAdapter {
    List<RankBean.DataBean> list;

    /**
     * Replaces the list and tells the pager to refresh its page count and titles.
     */
    public void setList(List<RankBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public FansPagerAdapter(FragmentManager fm, List<RankBean.DataBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created for each page request; FragmentStatePagerAdapter saves and
        // restores page state itself.
        return FansFragment.newInstance(list.get(position).getLevel());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}
