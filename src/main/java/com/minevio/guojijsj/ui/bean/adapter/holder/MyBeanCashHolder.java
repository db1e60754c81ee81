/*
 * Holds the views of MyBeanAdapter's cash-out record row. The public fields are bound by Butter
 * Knife from the layout named in the annotation, so the adapter can write to them directly.
 */
package com.minevio.guojijsj.ui.bean.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.bean_item_cash)
public class MyBeanCashHolder extends BaseHolder {
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_bank_name)
    public TextView tvBankName;
    @BindView(R.id.tv_subhead)
    public TextView tvSubhead;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    /**
     * MyBeanAdapter sets a click listener here that opens the full cash-out record list.
     */
    @BindView(R.id.rlt_bank)
    public RelativeLayout rltBank;
    /**
     * MyBeanAdapter empties this container and adds one inflated row for each cash-out record.
     */
    @BindView(R.id.llt_container)
    public LinearLayout lltContainer;

    public MyBeanCashHolder(Context context, ViewGroup parent, Class<?> viewHolderType) {
        super(context, parent, viewHolderType);
    }
}
