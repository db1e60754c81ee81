/*
 * Holds the option bar of the nearby-shop section: a TabLayout and a RelativeLayout, both bound
 * from duoduo_item_shop_nearby_option. No tabs or listeners are set here, so the code using this
 * holder has to add them.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

/**
 * 商家--附近options
 */
@RecyclerItemViewId(R.layout.duoduo_item_shop_nearby_option)
public class DuoduoShopNearbyOptionHolder extends BaseHolder {
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.rlt_tag)
    public RelativeLayout rltTag;

    public DuoduoShopNearbyOptionHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
