/*
 * Shows a paged list of banks and hands the tapped one back to the screen that opened the list.
 * Each row is a BankItemHolder showing the bank's name and logo. The adapter registers itself as
 * every row's click listener, and a click puts the row's bean in a result intent and finishes the
 * hosting activity.
 */
package com.minevio.guojijsj.ui.bean.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseClickHolder;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.bean.BankListActivity;
import com.minevio.guojijsj.ui.bean.adapter.holder.BankItemHolder;
import com.minevio.guojijsj.ui.bean.bean.BankListBean;

public class BankAdapter extends BaseLoadMoreAdapter<BankListBean.DataBean> implements BaseClickHolder.OnItemClickListener {
    /**
     * Must be the BankListActivity hosting the list, because onItemClick casts it to that type;
     * any other context makes a row click throw ClassCastException.
     */
    Context context;

    public BankAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BankItemHolder(context, parent, BankItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder baseHolder, int position) {
        BankItemHolder bankItemHolder = (BankItemHolder) baseHolder;
        bankItemHolder.setOnItemClickListener(this);
        BankListBean.DataBean dataBean = getItem(position);
        bankItemHolder.tvBankName.setText(dataBean.getName());
        // An empty or null image URL sets a null URI, so a recycled row does not keep the previous
        // bank's logo.
        if (!TextUtils.isEmpty(dataBean.getImage()))
            bankItemHolder.ivLogo.setImageURI(dataBean.getImage());
        else
            bankItemHolder.ivLogo.setImageURI((String) null);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        BankListBean.DataBean dataBean = getItem(position);
        Intent intent = new Intent();
        intent.putExtra("bean", dataBean);
        BankListActivity activity = (BankListActivity) context;
        activity.setResult(activity.RESULT_OK, intent);
        activity.finish();
    }
}
