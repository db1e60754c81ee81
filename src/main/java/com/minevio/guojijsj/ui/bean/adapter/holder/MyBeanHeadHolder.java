/*
 * Holds MyBeanAdapter's header row, with fields bound from the layout named in the annotation. The
 * adapter writes the bean balance into tvBean and opens CashBeanActivity when tvCash is tapped.
 */
package com.minevio.guojijsj.ui.bean.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.bean_item_head)
public class MyBeanHeadHolder extends BaseHolder {
    @BindView(R.id.tv_bean_hint)
    public TextView tvBeanHint;
    @BindView(R.id.tv_bean)
    public TextView tvBean;
    @BindView(R.id.tv_cash)
    public TextView tvCash;

    public MyBeanHeadHolder(Context context, ViewGroup parent, Class<?> viewHolderType) {
        super(context, parent, viewHolderType);
    }

}
