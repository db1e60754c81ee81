/*
 * Shows a ranking list with a fixed header row at adapter position 0, followed by one row per
 * GradeListBean entry held by the BaseLoadMoreAdapter base class. getItemCount adds one for the
 * header, getItemViewType marks position 0 as TYPE_HEAD, and the item binder subtracts one to find
 * the entry, so the first entry sits at adapter position 1. The header holder is created, but
 * nothing is bound into it.
 */
package com.minevio.guojijsj.ui.niwopin.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.utils.LogUtil;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.niwopin.adapter.holder.RankListHeadHolder;
import com.minevio.guojijsj.ui.niwopin.adapter.holder.RankListItemHolder;
import com.minevio.guojijsj.ui.niwopin.bean.GradeListBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class RankListAdapter extends BaseLoadMoreAdapter<GradeListBean.DataBean> {


    public static final int TYPE_HEAD = 1;


    Context context;

    /**
     * Always shows two decimals and forces no integer digit, e.g. 12.5 becomes "12.50" and 0.5
     * becomes ".50".
     */
    DecimalFormat decimalFormat;

    public RankListAdapter(Context context) {
        this.context = context;

        decimalFormat = new DecimalFormat("#.00");
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new RankListHeadHolder(context, parent, RankListHeadHolder.class);
                break;
            // Any view type other than TYPE_HEAD gets an item holder.
            default:
                holder = new RankListItemHolder(context, parent, RankListItemHolder.class);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:

                break;
            default:
                RankListItemHolder itemHolder = (RankListItemHolder) holder;

                // the head occupies position 0
                int actualPosition = position - 1;
                LogUtil.d("--->" + actualPosition);
                GradeListBean.DataBean dataBean = getItem(actualPosition);
                // Both tag views are reset on each bind because holders are recycled. Entries 0, 1
                // and 2 get the gold, silver and copper images, and later entries show their
                // one-based rank as text, e.g. actualPosition 3 shows "4".
                itemHolder.ivTag.setVisibility(View.VISIBLE);
                itemHolder.tvTag.setVisibility(View.GONE);
                if (actualPosition == 0) {
                    itemHolder.ivTag.setImageResource(R.mipmap.goldenlist_gold);
                } else if (actualPosition == 1) {
                    itemHolder.ivTag.setImageResource(R.mipmap.goldenlist_silver);
                } else if (actualPosition == 2) {
                    itemHolder.ivTag.setImageResource(R.mipmap.goldenlist_copper);
                } else {
                    itemHolder.tvTag.setVisibility(View.VISIBLE);
                    itemHolder.ivTag.setVisibility(View.GONE);
                    itemHolder.tvTag.setText((actualPosition + 1) + "");
                }
                if (!TextUtils.isEmpty(dataBean.getAvatar())) {
                    itemHolder.ivLogo.setImageURI(dataBean.getAvatar());
                } else {
                    itemHolder.ivLogo.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.default_user_login_round));
                }
                itemHolder.tvName.setText(dataBean.getName());
                // An empty amount shows "0". Otherwise it is parsed as a BigDecimal, which throws
                // on a non-numeric string. compareTo ignores scale, so "0.00" also shows "0"
                // rather than "￥.00", while "1234.5" shows "￥1234.50".
                if (!TextUtils.isEmpty(dataBean.getRealAmount())) {
                    BigDecimal realAmount = new BigDecimal(dataBean.getRealAmount());
                    if (realAmount.compareTo(BigDecimal.ZERO) != 0) {
                        itemHolder.tvSubhead.setText("￥" + decimalFormat.format(realAmount));
                    } else {
                        itemHolder.tvSubhead.setText("0");
                    }

                } else {
                    itemHolder.tvSubhead.setText("0");
                }

                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is overridden; every other position keeps the superclass type and so
        // falls into the item branch.
        int type = super.getItemViewType(position);
        switch (position) {
            case 0:
                type = TYPE_HEAD;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, which is why item binding reads getItem(position - 1).
        return super.getItemCount() + 1;
    }
}
