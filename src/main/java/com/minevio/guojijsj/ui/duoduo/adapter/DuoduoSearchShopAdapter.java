/*
 * Binds shop search results, one ShopListBean.DataBean per row, to a DuoduoShopNearbyHolder and
 * opens DuoduoShopDetailActivity with the shop's id when a row is tapped. Unlike DuoduoShopAdapter
 * it has no fixed rows, so adapter positions map straight to data items.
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
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopNearbyHolder;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;

public class DuoduoSearchShopAdapter extends BaseLoadMoreAdapter<ShopListBean.DataBean> {
    Context context;


    public DuoduoSearchShopAdapter(Context context) {
        this.context = context;
    }


    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same nearby-style holder.
        return new DuoduoShopNearbyHolder(context, parent, DuoduoShopNearbyHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder holder, int position) {
        DuoduoShopNearbyHolder nearbyHolder = (DuoduoShopNearbyHolder) holder;
        final ShopListBean.DataBean dataBean = getItem(position);
        // Setting a null URI on the else path clears an image left over from a recycled row.
        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            nearbyHolder.ivLogo1.setImageURI(dataBean.getAvatar());
        } else {
            nearbyHolder.ivLogo1.setImageURI((String) null);
        }

        String bg = "";
        // images holds one or more URLs separated by commas, and only the first is shown, e.g.
        // "a.jpg,b.jpg" gives "a.jpg". A null or empty value clears the background.
        if (dataBean.getImages() != null && dataBean.getImages().contains(",")) {
            String[] split = dataBean.getImages().split(",");
            bg = split[0];
        } else {
            bg = dataBean.getImages();
        }

        if (!TextUtils.isEmpty(bg)) {
            nearbyHolder.ivBg1.setImageURI(bg);
        } else {
            nearbyHolder.ivBg1.setImageURI((String) null);
        }

        nearbyHolder.tvTitle1.setText(dataBean.getName());
        nearbyHolder.tvContent1.setText(dataBean.getDescription());

        // The raw distance is shown with an "m" suffix, so a distance of 350 gives "350m".
        nearbyHolder.tvPosition.setText(dataBean.getDistance() + "m");
        // Only the first tag's name is shown. With no tags the text is cleared, so a recycled row
        // shows no stale tag.
        if (dataBean.getTags() != null && !dataBean.getTags().isEmpty()) {
            nearbyHolder.tvTag.setText(dataBean.getTags().get(0).getName());
        } else {
            nearbyHolder.tvTag.setText("");
        }

        nearbyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DuoduoShopDetailActivity.class);
                // The final dataBean captured here is the item bound at this position, so each row
                // opens its own shop.
                intent.putExtra("id", dataBean.getId());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Returns true for the last position and for positions 0 to 3. When getItemCount is 10,
     * positions 0, 1, 2, 3 and 9 return true.
     */
    public boolean isSingleRow(int pos) {
        return pos == getItemCount() - 1
                || pos < 4;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


}
