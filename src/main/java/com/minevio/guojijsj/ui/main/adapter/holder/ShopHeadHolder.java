/*
 * Holds a row with a SliderBanner. On construction the holder creates an InnerAdapter and attaches
 * it to the banner, and callers use the public adapter field to give it pages.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.opensource.pagers.banner.SliderBanner;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.adapter.InnerAdapter;

@RecyclerItemViewId(R.layout.main_item_shop_head)
public class ShopHeadHolder extends BaseHolder {
    @BindView(R.id.slider)
    public SliderBanner sliderBanner;

    public InnerAdapter adapter;

    public ShopHeadHolder(Context context, ViewGroup parent, Class<?> itemViewClass) {
        super(context, parent, itemViewClass);
        // Uses the context argument. ShopCategoryHolder uses the parent's context instead.
        adapter = new InnerAdapter(context);
        // sliderBanner must already be bound when super returns, or this throws
        // NullPointerException.
        sliderBanner.setAdapter(adapter);
    }
}
