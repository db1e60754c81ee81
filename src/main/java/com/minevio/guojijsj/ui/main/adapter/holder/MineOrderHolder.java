/*
 * Order summary row with a logo, date, status and content text, followed by six LinearLayout
 * sections. The constructor only calls BaseHolder, so the code that binds the row handles the
 * content and any click behaviour.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.main_item_mine_order)
public class MineOrderHolder extends BaseHolder {
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    /**
     * Each of these six LinearLayout fields is a separate container, so outside code can show,
     * hide or attach listeners to each section on its own.
     */
    @BindView(R.id.llt_notice)
    public LinearLayout lltNotice;
    @BindView(R.id.llt_duoduo)
    public LinearLayout lltDuoduo;
    @BindView(R.id.llt_integral)
    public LinearLayout lltIntegral;
    @BindView(R.id.llt_shop)
    public LinearLayout lltShop;
    @BindView(R.id.llt_wuliu)
    public LinearLayout lltWuliu;
    @BindView(R.id.llt_niwopin)
    public LinearLayout lltNiwopin;

    public MineOrderHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
