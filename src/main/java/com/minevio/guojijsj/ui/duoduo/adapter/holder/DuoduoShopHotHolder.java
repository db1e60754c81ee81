/*
 * Holds the hot-selling section: a header block and a MeasureHeightGridView. The grid's
 * DuoduoShopHotGridAdapter is created here, one per holder, and callers reach it through the
 * public adapter field.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.view.MeasureHeightGridView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.duoduo.adapter.DuoduoShopHotGridAdapter;

/**
 * 商品热卖
 */
@RecyclerItemViewId(R.layout.duoduo_item_shop_hot)
public class DuoduoShopHotHolder extends BaseHolder {
    @BindView(R.id.rlt_tag)
    public RelativeLayout rltTag;
    @BindView(R.id.grid_view)
    public MeasureHeightGridView gridView;
    public DuoduoShopHotGridAdapter adapter;

    public DuoduoShopHotHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
        adapter = new DuoduoShopHotGridAdapter(context);
        // gridView has to be bound by the time super returns; otherwise this call throws.
        gridView.setAdapter(adapter);
    }
}
