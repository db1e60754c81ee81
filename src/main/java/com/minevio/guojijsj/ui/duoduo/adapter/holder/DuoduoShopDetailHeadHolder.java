/*
 * Holds the header of a shop-detail screen: a SliderBanner, a logo, a title and a tag row. Its
 * constructor gives the slider a new InnerAdapter built from the same context, so the banner shows
 * whatever the public innerAdapter holds.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.opensource.pagers.DotView;
import com.dorrovo.base.opensource.pagers.banner.SliderBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.adapter.InnerAdapter;

/**
 * 商家头
 */
@RecyclerItemViewId(R.layout.duoduo_item_shop_detail_head)
public class DuoduoShopDetailHeadHolder extends BaseHolder {

    @BindView(R.id.indicator)
    DotView indicator;
    @BindView(R.id.slider)
    public SliderBanner slider;
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.llt_tags)
    public LinearLayout lltTags;
    /**
     * Not bound from the layout; one is created per holder and stays attached to slider for the
     * holder's whole life.
     */
    public InnerAdapter innerAdapter;
    @BindView(R.id.vp)
    ViewPager vp;

    public DuoduoShopDetailHeadHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
        innerAdapter = new InnerAdapter(context);
        // This runs right after super, which must already have bound slider; otherwise this call
        // throws NullPointerException.
        slider.setAdapter(innerAdapter);
    }
}
