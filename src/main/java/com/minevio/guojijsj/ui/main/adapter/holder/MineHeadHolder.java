/*
 * Header row of the main_item_mine_head layout. It groups user information, two timed notice
 * lines, an upgrade image, a QR image and login-related views as public bound fields. The
 * constructor adds nothing, so all display logic lives in the code that binds this row.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.view.Marquee;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.main_item_mine_head)
public class MineHeadHolder extends BaseHolder {
    /**
     * The first three fields cover the user logo, the rank text and the FrameLayout around the
     * user information.
     */
    @BindView(R.id.iv_logo)
    public SimpleDraweeView ivLogo;
    @BindView(R.id.tv_rank)
    public TextView tvRank;
    @BindView(R.id.rlt_user_info)
    public FrameLayout rltUserInfo;
    @BindView(R.id.llt_notice)
    public LinearLayout lltNotice;
    @BindView(R.id.sdv_upgrade)
    public SimpleDraweeView sdvUpgrade;
    @BindView(R.id.tv_reference)
    public TextView tvReference;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Each notice line pairs a plain TextView for its time with a Marquee for its text.
     */
    @BindView(R.id.tv_hot_time)
    public TextView tvHotTime;
    @BindView(R.id.tv_hot)
    public Marquee tvHot;
    @BindView(R.id.tv_recommend_time)
    public TextView tvRecommendTime;
    @BindView(R.id.tv_recommend)
    public Marquee tvRecommend;
    @BindView(R.id.iv_qrcode)
    public ImageView ivQrcode;
    /**
     * tvNotLogin and lltLogin are separate views, so the choice of which one is visible is made
     * outside this holder.
     */
    @BindView(R.id.tv_not_login)
    public TextView tvNotLogin;
    @BindView(R.id.llt_login)
    public LinearLayout lltLogin;

    public MineHeadHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
