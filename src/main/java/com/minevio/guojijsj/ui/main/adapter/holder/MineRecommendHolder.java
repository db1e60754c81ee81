/*
 * Holds the views of one row built from main_item_mine_recommend: five LinearLayout sections kept
 * in public fields so outside code can set content or listeners, which this holder does not do
 * itself.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.main_item_mine_recommend)
public class MineRecommendHolder extends BaseHolder {

    @BindView(R.id.llt_upgrade)
    public LinearLayout lltUpgrade;
    @BindView(R.id.llt_chat)
    public LinearLayout lltChat;
    @BindView(R.id.llt_fans)
    public LinearLayout lltFans;
    @BindView(R.id.llt_beans)
    public LinearLayout lltBeans;
    @BindView(R.id.llt_notice)
    public LinearLayout lltNotice;

    /**
     * Only forwards its arguments to BaseHolder; the five fields are written by
     * MineRecommendHolder_ViewBinding.
     */
    public MineRecommendHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
