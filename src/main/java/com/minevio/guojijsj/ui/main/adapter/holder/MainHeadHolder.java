/*
 * Hosts the slider banner row: the constructor creates an InnerAdapter from the given context and
 * attaches it to the bound SliderBanner. It keeps the adapter in a public field so that outside
 * code can supply the banner content.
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

@RecyclerItemViewId(R.layout.main_item_head)
public class MainHeadHolder extends BaseHolder {
    @BindView(R.id.slider)
    public SliderBanner sliderBanner;

    public InnerAdapter adapter;

    public MainHeadHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
        adapter = new InnerAdapter(context);
        sliderBanner.setAdapter(adapter);
    }
}
