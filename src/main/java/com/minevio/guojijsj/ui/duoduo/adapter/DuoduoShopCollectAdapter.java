/*
 * Binds a list of shops, one ShopListBean.DataBean per row, to a DuoduoShopCollectItemHolder and
 * opens DuoduoShopDetailActivity with the shop's id on tap. Positions map straight to data items,
 * with no fixed rows before them.
 */
package com.minevio.guojijsj.ui.duoduo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopDetailActivity;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopCollectItemHolder;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;

public class DuoduoShopCollectAdapter extends BaseLoadMoreAdapter<ShopListBean.DataBean> {

    Context context;

    public DuoduoShopCollectAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves every position.
        return new DuoduoShopCollectItemHolder(context,parent,DuoduoShopCollectItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder holder, int position) {
        DuoduoShopCollectItemHolder itemHolder = (DuoduoShopCollectItemHolder) holder;

        final ShopListBean.DataBean dataBean = getItem(position);
        // The avatar is set as the background first. When images has an entry, its first URL
        // replaces it below. Without an avatar both are cleared.
        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            itemHolder.ivLogo1.setImageURI(dataBean.getAvatar());
            itemHolder.ivBg1.setImageURI(dataBean.getAvatar());
        } else {
            itemHolder.ivLogo1.setImageURI((String) null);
            itemHolder.ivBg1.setImageURI((String) null);
        }

        String bg = "";
        // A single URL without a comma is used as it is. Null or empty images leaves the avatar
        // background set above in place.
        if (dataBean.getImages()!=null && dataBean.getImages().contains(",")){
            String[] split = dataBean.getImages().split(",");
            bg = split[0];
        }else {
            bg = dataBean.getImages();
        }

        if (!TextUtils.isEmpty(bg)) {
            itemHolder.ivBg1.setImageURI(bg);
        }

        itemHolder.tvTitle1.setText(dataBean.getName());
        itemHolder.tvContent1.setText(dataBean.getDescription());

        // The distance is shown with an "m" suffix, so 80 becomes "80m".
        itemHolder.tvPosition.setText(dataBean.getDistance() + "m");
        // Only the first tag's name is shown. Rows without tags get an empty label, so recycled
        // views do not keep an old one.
        if (dataBean.getTags()!=null && !dataBean.getTags().isEmpty()){
            itemHolder.tvTag.setText(dataBean.getTags().get(0).getName());
        } else {
            itemHolder.tvTag.setText("");
        }

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DuoduoShopDetailActivity.class);
                // dataBean is final, so the click listener opens the shop bound to this row.
                intent.putExtra("id",dataBean.getId());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Only the last position counts as a single row here. When getItemCount is 8, just position 7
     * returns true.
     */
    public boolean isSingleRow(int pos) {
        return pos == getItemCount() - 1;
    }



}
