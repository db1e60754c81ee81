/*
 * Shows product search results as rows in a load-more list, and opens the product detail screen
 * when a row is tapped. onCreateItemViewHolder builds a SearchShopItemHolder for each row.
 * onBindItemViewHolder fills the image, price text, bonus-points line, freight tag and title from
 * the DataBean at that position. It also registers the adapter itself as the holder's click
 * listener, so onItemClick gets the tapped position and starts ShopDetailActivity with that item's
 * id. The constructor's Context is used both to build holders and to start the activity.
 */
package com.minevio.guojijsj.ui.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseClickHolder;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.ui.shop.ShopDetailActivity;
import com.minevio.guojijsj.ui.shop.adapter.holder.SearchShopItemHolder;
import com.minevio.guojijsj.ui.shop.bean.ProductListBean;

import java.math.BigDecimal;

public class SearchShopAdapter extends BaseLoadMoreAdapter<ProductListBean.DataBean> implements BaseClickHolder.OnItemClickListener {
Context context;

    public SearchShopAdapter(Context context) {
        this.context = context;
    }
    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SearchShopItemHolder(context, parent, SearchShopItemHolder.class);
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder baseHolder, int position) {
        SearchShopItemHolder holder = (SearchShopItemHolder) baseHolder;
        // Set on every bind, so any holder reused from another row still reports clicks back to
        // this adapter.
        holder.setOnItemClickListener(this);
        ProductListBean.DataBean bean = getItem(position);
        // An empty image string skips setImageURI, leaving the view's current image as it is.
        if (!TextUtils.isEmpty(bean.getImage())) {
            holder.ivLogo.setImageURI(bean.getImage());
        }
        // A "point" product is priced in points. Silver beans are appended only when non-null and
        // strictly positive; for example, price 100 with silverBean 5 gives "100 积分 +5银豆", and
        // silverBean 0 gives "100 积分".
        if (TextUtils.equals(bean.getProductNature(),"point"))
        {
            if (bean.getSilverBean() != null&& bean.getSilverBean().compareTo(BigDecimal.ZERO)>0) {
                holder.tvPrice.setText(bean.getPrice() + " 积分 +" + bean.getSilverBean() + "银豆");
            } else {
                holder.tvPrice.setText(bean.getPrice() + " 积分");
            }
            holder.tvIntegral.setText("");
            // GONE removes the bonus-points line from the layout for point-priced products,
            // because they award no points.
            holder.tvIntegral.setVisibility(View.GONE);
        }
        else
        {
            // A cash-priced product uses the same silver-bean rule without the points suffix; for
            // example, price 20 with silverBean 5 gives "20  +5银豆".
            if (bean.getSilverBean() != null&& bean.getSilverBean().compareTo(BigDecimal.ZERO)>0) {
                holder.tvPrice.setText(bean.getPrice() + "  +" + bean.getSilverBean() + "银豆");
            } else {
                holder.tvPrice.setText(bean.getPrice()+"");
            }
            holder.tvIntegral.setText("赠送积分：" + bean.getPoint());
            holder.tvIntegral.setVisibility(View.VISIBLE);
        }
        // A null or zero freight both fall to the free-shipping tag, and only a strictly positive
        // fee is shown as an express charge.
        if(bean.getFreight()!=null&&bean.getFreight().compareTo(BigDecimal.ZERO)>0)
        {
            holder.tvFreightTag.setText("快递："+ bean.getFreight());
        }
        else
        {
            holder.tvFreightTag.setText("包邮");
        }
        holder.tvTitle.setText(bean.getName());
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the holder's click callback and indexes the same list used by
        // onBindItemViewHolder.
        ProductListBean.DataBean bean = getItem(position);
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("id",bean.getId());
        context.startActivity(intent);
    }
}
