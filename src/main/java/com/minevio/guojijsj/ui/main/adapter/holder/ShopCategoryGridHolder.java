/*
 * Holds one cell of a category grid, built from main_item_shop_category_grid: an image and a title
 * in public fields. The holder sets no content itself, so whichever adapter creates it must fill
 * both views.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.main_item_shop_category_grid)
public class ShopCategoryGridHolder extends BaseGridAndListHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Forwards all three arguments to BaseGridAndListHolder rather than BaseHolder; nothing is
     * loaded here.
     */
    public ShopCategoryGridHolder(Context context, ViewGroup parent, Class<?> itemViewClass) {
        super(context, parent, itemViewClass);
    }
}
