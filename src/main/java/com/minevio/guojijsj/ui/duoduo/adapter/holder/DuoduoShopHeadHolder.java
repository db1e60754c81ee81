/*
 * Holds the top item of the Duoduo home list: a search bar container and a SliderBanner. The
 * constructor attaches a fresh InnerAdapter to the slider, so banner content is set through the
 * public innerAdapter field.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.opensource.pagers.banner.SliderBanner;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.adapter.InnerAdapter;

/**
 * 哆哆主页--头
 */
@RecyclerItemViewId(R.layout.duoduo_item_shop_head)
public class DuoduoShopHeadHolder extends BaseHolder {
    @BindView(R.id.llt_search)
    public LinearLayout lltSearch;
    @BindView(R.id.slider)
    public SliderBanner slider;
    public InnerAdapter innerAdapter;

    public DuoduoShopHeadHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
        innerAdapter = new InnerAdapter(context);
        // slider must already be bound when super returns, or this line throws
        // NullPointerException.
        slider.setAdapter(innerAdapter);
    }
}
