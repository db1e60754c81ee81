/*
 * Row holder for the product-detail header: it inflates shop_item_detail_head, binds the slider
 * banner and attaches a fresh InnerAdapter that callers fill through the public adapter field.
 */
package com.minevio.guojijsj.ui.shop.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.opensource.pagers.banner.SliderBanner;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.adapter.InnerAdapter;

@RecyclerItemViewId(R.layout.shop_item_detail_head)
public class ShopDetailHeadHolder extends BaseHolder {
    @BindView(R.id.slider)
    public SliderBanner sliderBanner;

    public InnerAdapter adapter;

    public ShopDetailHeadHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
        adapter = new InnerAdapter(context);
        // The banner must already be bound when super returns, since the adapter is attached right
        // here.
        sliderBanner.setAdapter(adapter);
    }
}
