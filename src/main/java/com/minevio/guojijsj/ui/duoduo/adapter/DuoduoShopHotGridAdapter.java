/*
 * Fills each grid cell with one shop: logo, first cover image, name, description, distance with a
 * metre suffix, and first tag. Tapping a cell starts DuoduoShopDetailActivity with the shop id
 * under "id". Holder creation and binding are hooks driven by BaseGridAndListAdapter, which
 * supplies items through getItem.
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
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopHotGridHolder;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;

public class DuoduoShopHotGridAdapter extends BaseGridAndListAdapter<ShopListBean.DataBean> {

    /**
     * Creates holders and starts the detail activity, so it must be able to start activities.
     */
    Context context;

    public DuoduoShopHotGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseGridAndListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DuoduoShopHotGridHolder(context, parent, DuoduoShopHotGridHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseGridAndListHolder holder, int position) {
        DuoduoShopHotGridHolder duoduoShopHotGridHolder = (DuoduoShopHotGridHolder) holder;

        final ShopListBean.DataBean dataBean = getItem(position);

        // Passing null on an empty avatar clears the logo a recycled cell may still show.
        if (!TextUtils.isEmpty(dataBean.getAvatar()))
            duoduoShopHotGridHolder.ivLogo1.setImageURI(dataBean.getAvatar());
        else
            duoduoShopHotGridHolder.ivLogo1.setImageURI((String) null);

        String url = "";
        // Only the first comma-separated image is used: "x.jpg,y.jpg" gives "x.jpg". A value
        // without a comma is taken as is, including null.
        if (dataBean.getImages() != null && dataBean.getImages().contains(",")) {
            String[] urls = dataBean.getImages().split(",");
            url = urls[0];
        } else {
            url = dataBean.getImages();
        }

        // A null or empty URL clears the background instead of leaving the prior cell's image.
        if (!TextUtils.isEmpty(url)) {
            duoduoShopHotGridHolder.ivBg1.setImageURI(url);
        } else {
            duoduoShopHotGridHolder.ivBg1.setImageURI((String) null);
        }

        duoduoShopHotGridHolder.tvTitle1.setText(dataBean.getName());

        duoduoShopHotGridHolder.tvContent1.setText(dataBean.getDescription());

        // Shown as the distance followed by "m", for example 120 becomes "120m".
        duoduoShopHotGridHolder.tvPosition.setText(dataBean.getDistance() + "m");

        // Only the first tag is displayed. A null or empty list blanks the tag text.
        if (dataBean.getTags() != null && !dataBean.getTags().isEmpty()) {
            duoduoShopHotGridHolder.tvTag.setText(dataBean.getTags().get(0).getName());
        } else {
            duoduoShopHotGridHolder.tvTag.setText("");
        }

        // The click target is rebound on each bind so it always opens the shop currently in this
        // cell.
        duoduoShopHotGridHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DuoduoShopDetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                context.startActivity(intent);
            }
        });

    }
}
