/*
 * Holds the views of the shop notice row: a time icon and text plus the notice content text. It
 * adds no behavior beyond the BaseHolder constructor.
 */
package com.minevio.guojijsj.ui.duoduo.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

/**
 * 商家公告
 */
@RecyclerItemViewId(R.layout.duoduo_item_shop_detail_notice)
public class DuoduoShopDetailNoticeHolder extends BaseHolder {
    /**
     * None of the three bindings is optional, so the layout must define all three ids.
     */
    @BindView(R.id.iv_time)
    public ImageView ivTime;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_content)
    public TextView tvContent;

    public DuoduoShopDetailNoticeHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
