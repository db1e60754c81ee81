/*
 * Holds the views of one bank row. Butter Knife fills the public fields from the layout named in
 * the annotation, and BankAdapter writes the bank name and logo straight into them.
 */
package com.minevio.guojijsj.ui.bean.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseClickHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

/**
 * BaseClickHolder supplies the setOnItemClickListener that BankAdapter calls to receive row taps
 * with their position.
 */
@RecyclerItemViewId(R.layout.bean_item_bank)
public class BankItemHolder extends BaseClickHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_bank_name)
    public TextView tvBankName;
    @BindView(R.id.tv_bank_hint)
    public TextView tvBankHint;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.rlt_bank)
    public RelativeLayout rltBank;

    public BankItemHolder(Context context, ViewGroup parent, Class<?> viewHolderType) {
        super(context, parent, viewHolderType);
    }

}
