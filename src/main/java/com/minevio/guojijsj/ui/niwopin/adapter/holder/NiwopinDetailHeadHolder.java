/*
 * Holds the row built from niwopin_item_head: a SliderBanner given a fresh InnerAdapter at
 * construction, plus a DotView and ViewPager bound from the same layout; callers fill the banner
 * through the public adapter field.
 */
package com.minevio.guojijsj.ui.niwopin.adapter.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.opensource.pagers.DotView;
import com.dorrovo.base.opensource.pagers.banner.SliderBanner;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.adapter.InnerAdapter;

@RecyclerItemViewId(R.layout.niwopin_item_head)
public class NiwopinDetailHeadHolder extends BaseHolder {
    @BindView(R.id.slider)
    public SliderBanner slider;
    public InnerAdapter adapter;
    @BindView(R.id.indicator)
    DotView indicator;
    @BindView(R.id.vp)
    ViewPager vp;
    public NiwopinDetailHeadHolder(Context context, ViewGroup parent, Class<?> clazz) {
        super(context, parent, clazz);
        adapter = new InnerAdapter(context);
        // slider must already be bound when super returns; otherwise this call throws
        // NullPointerException.
        slider.setAdapter(adapter);
    }


}
