/*
 * Binds each FansBean.DataBean of a load-more list to a row showing avatar, name, member-level
 * name and join date.
 */
package com.minevio.guojijsj.ui.mine.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.mine.adapter.holder.FansItemHolder;
import com.minevio.guojijsj.ui.mine.bean.FansBean;

public class FansAdapter extends BaseLoadMoreAdapter<FansBean.DataBean> {


    Context context;


    public FansAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type, so viewType is ignored.
        return new FansItemHolder(context, parent, FansItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder holder, int position) {
        FansItemHolder fansItemHolder = (FansItemHolder) holder;
        FansBean.DataBean dataBean = getItem(position);
        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            fansItemHolder.ivLogo.setImageURI(dataBean.getAvatar());
        } else {
            fansItemHolder.ivLogo.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.fans_avatar_default));
        }
        fansItemHolder.tvTitle.setText(dataBean.getName());
        fansItemHolder.tvSubhead.setText(dataBean.getMemberLevelName());
        // A space and 加入 are appended to the date string exactly as the bean returns it.
        fansItemHolder.tvTime.setText(dataBean.getCreateDateStr() + " 加入");
    }
}
