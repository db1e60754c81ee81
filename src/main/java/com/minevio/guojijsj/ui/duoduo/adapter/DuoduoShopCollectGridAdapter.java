/*
 * Binds each shop record to one grid cell, filling in its avatar, first cover image, name,
 * description, distance and first tag. BaseGridAndListAdapter calls onCreateItemViewHolder and
 * onBindItemViewHolder, and getItem supplies each shop. Tapping a cell opens
 * DuoduoShopDetailActivity with the shop id under the "id" extra.
 */
package com.minevio.guojijsj.ui.duoduo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseGridAndListAdapter;
import com.dorrovo.base.holder.BaseGridAndListHolder;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopDetailActivity;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopCollectGridHolder;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;

public class DuoduoShopCollectGridAdapter extends BaseGridAndListAdapter<ShopListBean.DataBean> {

    /**
     * Used both to build holders and to start the detail screen, so it must be able to start
     * activities.
     */
    Context context;

    public DuoduoShopCollectGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseGridAndListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DuoduoShopCollectGridHolder(context, parent, DuoduoShopCollectGridHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseGridAndListHolder holder, int position) {
        DuoduoShopCollectGridHolder duoduoShopCollectGridHolder = (DuoduoShopCollectGridHolder) holder;

        final ShopListBean.DataBean dataBean = getItem(position);

        // The logo is cleared explicitly when the avatar is empty, so a recycled cell does not
        // keep the previous shop's logo.
        if (!TextUtils.isEmpty(dataBean.getAvatar()))
            duoduoShopCollectGridHolder.ivLogo1.setImageURI(dataBean.getAvatar());
        else
            duoduoShopCollectGridHolder.ivLogo1.setImageURI((String) null);

        // Images arrive as one comma-separated string and only the first entry is shown:
        // "a.jpg,b.jpg" gives "a.jpg", while ",b.jpg" gives an empty first entry. A string without
        // a comma, null included, is used whole.
        String url = "";
        if (dataBean.getImages() != null && dataBean.getImages().contains(",")) {
            String[] urls = dataBean.getImages().split(",");
            url = urls[0];
        } else {
            url = dataBean.getImages();
        }

        // A null or empty URL clears the background view.
        if (!TextUtils.isEmpty(url)) {
            duoduoShopCollectGridHolder.ivBg1.setImageURI(url);
        } else {
            duoduoShopCollectGridHolder.ivBg1.setImageURI((String) null);
        }

        duoduoShopCollectGridHolder.tvTitle1.setText(dataBean.getName());

        duoduoShopCollectGridHolder.tvContent1.setText(dataBean.getDescription());

        // The distance is joined to a metre suffix by string concatenation, so 350 shows as
        // "350m".
        duoduoShopCollectGridHolder.tvPosition.setText(dataBean.getDistance() + "m");

        // Only the first tag is shown. With a null or empty tag list the tag text is cleared.
        if (dataBean.getTags() != null && !dataBean.getTags().isEmpty()) {
            duoduoShopCollectGridHolder.tvTag.setText(dataBean.getTags().get(0).getName());
        } else {
            duoduoShopCollectGridHolder.tvTag.setText("");
        }

        // The listener is replaced on every bind so it captures the shop now in this cell.
        // dataBean is final so the anonymous class can read it.
        duoduoShopCollectGridHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DuoduoShopDetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                context.startActivity(intent);
            }
        });

    }
}
