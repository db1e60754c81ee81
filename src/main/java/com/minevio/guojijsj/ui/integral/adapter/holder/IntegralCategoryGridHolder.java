/*
 * Grid cell holder for the integral_item_category_grid layout, exposing an image view and a title
 * text as public fields that an adapter fills directly.
 */
package com.minevio.guojijsj.ui.integral.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.integral_item_category_grid)
public class IntegralCategoryGridHolder extends BaseGridAndListHolder {

    /**
     * SimpleDraweeView loads and shows an image from a URI set on it.
     */
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public IntegralCategoryGridHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
