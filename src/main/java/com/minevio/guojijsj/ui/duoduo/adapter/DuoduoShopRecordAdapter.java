/*
 * Shows a paged list of shop orders under a header row at position 0. The header holds the date
 * text and a spending total, both set through setters that rebind only that row. Tapping the
 * category area posts a ShowCategoryEvent carrying the tapped view. Tapping the time area opens
 * DuoduoShopRecordFilterActivity for a result through the hosting DuoduoShopRecordActivity. Order
 * rows sit one position later than their data index, and the type of the last position comes from
 * BaseLoadMoreAdapter.
 */
package com.minevio.guojijsj.ui.duoduo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopRecordActivity;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopRecordFilterActivity;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopRecordHeadHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopRecordItemHolder;
import com.minevio.guojijsj.ui.duoduo.bean.ShopOrderListBean;
import com.minevio.guojijsj.ui.duoduo.event.ShowCategoryEvent;

import org.greenrobot.eventbus.EventBus;

public class DuoduoShopRecordAdapter extends BaseLoadMoreAdapter<ShopOrderListBean.DataBean> {

    public final static int TYPE_HEAD = 0;
    public final static int TYPE_ITEM = 1;

    Context context;

    /**
     * Header date text, empty until setDateStr is called.
     */
    String dateStr = "";

    /**
     * Header spending total, shown after the currency label; empty until setAmount is called.
     */
    String amount = "";

    public DuoduoShopRecordAdapter(Context context) {
        this.context = context;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
        // Only the header shows this value, so only row 0 is rebound.
        notifyItemChanged(0);
    }

    public void setAmount(String amount) {
        this.amount = amount;
        notifyItemChanged(0);
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new DuoduoShopRecordHeadHolder(context, parent, DuoduoShopRecordHeadHolder.class);
        } else {
            return new DuoduoShopRecordItemHolder(context, parent, DuoduoShopRecordItemHolder.class);
        }
    }

    // one extra row for the header at position 0
    @Override
    public int getItemCount() {
        // If the base count is N, this returns N + 1.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a base count of 5, there are 6 positions: 0 is the header, 5 takes the base type,
        // and 1 to 4 are orders mapped to data indexes 0 to 3.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (getItemCount() - 1 == position) {
            return super.getItemViewType(position);
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                DuoduoShopRecordHeadHolder headHolder = (DuoduoShopRecordHeadHolder) holder;

                headHolder.lltCategory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new ShowCategoryEvent(v));
                    }
                });

                headHolder.rltTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is cast to DuoduoShopRecordActivity, so this adapter only
                        // works inside that activity. The result returns to it with request code
                        // 1010.
                        Intent intent = new Intent(context, DuoduoShopRecordFilterActivity.class);
                        ((DuoduoShopRecordActivity) context).startActivityForResult(intent, 1010);
                    }
                });

                headHolder.tvDate.setText(dateStr);

                // With an amount of "12.5" the hint reads "支出 ￥12.5".
                headHolder.tvHint.setText("支出 ￥" + amount);
                break;
            case TYPE_ITEM:
                DuoduoShopRecordItemHolder itemHolder = (DuoduoShopRecordItemHolder) holder;
                // Subtracting one skips the header, so position 1 reads the first order.
                final ShopOrderListBean.DataBean dataBean = getItem(position - 1);

                // The logo is only set when the shop has an avatar.
                if (!TextUtils.isEmpty(dataBean.getShopAvatar()))
                    itemHolder.ivLogo.setImageURI(dataBean.getShopAvatar());
                itemHolder.tvTitle.setText(dataBean.getShopName());
                // Only the first shop tag is shown. INVISIBLE rather than GONE keeps the tag's
                // space, so rows with and without a tag keep the same layout.
                if (dataBean.getShopTags() != null && !dataBean.getShopTags().isEmpty()) {
                    itemHolder.tvTag.setText(dataBean.getShopTags().get(0));
                    itemHolder.tvTag.setVisibility(View.VISIBLE);
                }else{
                    itemHolder.tvTag.setVisibility(View.INVISIBLE);
                }
                itemHolder.tvTime.setText(dataBean.getCreateDateStr());
                // The paid amount is prefixed with the yuan sign, for example 30 becomes "￥30".
                itemHolder.tvAmount.setText("￥" + dataBean.getAmountPaid());
                break;
        }
    }
}
