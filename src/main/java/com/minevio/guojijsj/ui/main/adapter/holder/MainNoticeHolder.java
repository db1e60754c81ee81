/*
 * Notice row with two Marquee text views and a LinearLayout, all held as public bound fields. The
 * constructor adds nothing, so filling and starting the marquees is left to whoever binds the row.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.view.Marquee;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.main_item_notice)
public class MainNoticeHolder extends BaseHolder {
    @BindView(R.id.tv_index_hot)
    public Marquee tvIndexHot;
    @BindView(R.id.tv_recommend)
    public Marquee tvRecommend;
    @BindView(R.id.llt_notice)
    public LinearLayout lltNotice;

    public MainNoticeHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
