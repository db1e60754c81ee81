/*
 * Shows a product's detail page as a fixed list of four rows: an image banner, the price and sales
 * block, a preview of the latest review, and an HTML description in a WebView. getItemViewType
 * ties each row type to one position from 0 to 3, and getItemCount always returns 4, so the rows
 * exist before any data arrives. Binds that need product data wait until setProductDetailBean
 * supplies it, which refreshes every row. setReviewBean refreshes only position 2, the comment
 * row. The comment click handlers read the product id when tapped, not when bound.
 */
package com.minevio.guojijsj.ui.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.utils.DisplayUtil;
import com.minevio.guojijsj.ProjectApplication;
import com.minevio.guojijsj.adapter.InnerAdapter;
import com.minevio.guojijsj.javascript.WebAppInterface;
import com.minevio.guojijsj.ui.comment.CommentListActivity;
import com.minevio.guojijsj.ui.shop.adapter.holder.ShopDetailCommentHolder;
import com.minevio.guojijsj.ui.shop.adapter.holder.ShopDetailContentHolder;
import com.minevio.guojijsj.ui.shop.adapter.holder.ShopDetailHeadHolder;
import com.minevio.guojijsj.ui.shop.adapter.holder.ShopDetailWebviewHolder;
import com.minevio.guojijsj.ui.shop.bean.ProductDetailBean;
import com.minevio.guojijsj.ui.shop.bean.ReviewBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopDetailAdapter extends RecyclerView.Adapter<BaseHolder> {
    /**
     * These constants double as row positions: getItemViewType maps position n to the type with
     * value n.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_COMMENT = 2;
    Context context;
    public static final int TYPE_WEBVIEW = 3;

    /**
     * Position 2 is the comment row in getItemViewType, so only that row rebinds with the new
     * reviews. This index must change if the row order changes.
     */
    public void setReviewBean(ReviewBean reviewBean) {
        this.reviewBean = reviewBean;
        notifyItemChanged(2);

    }

    ReviewBean reviewBean;

    ProductDetailBean productDetailBean;

    /**
     * Rebinds all four rows, which also rebuilds the banner slides and restarts its playback.
     */
    public void setProductDetailBean(ProductDetailBean productDetailBean) {
        this.productDetailBean = productDetailBean;
        notifyDataSetChanged();
    }

    public ShopDetailAdapter(Context context) {
        this.context = context;

    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder = null;
        switch (viewType) {
            case TYPE_HEAD:
                baseHolder = new ShopDetailHeadHolder(context, parent, ShopDetailHeadHolder.class);
                break;
            case TYPE_CONTENT:
                baseHolder = new ShopDetailContentHolder(context, parent, ShopDetailContentHolder.class);
                break;
            case TYPE_COMMENT:
                baseHolder = new ShopDetailCommentHolder(context, parent, ShopDetailCommentHolder.class);
                break;
            case TYPE_WEBVIEW:
                baseHolder = new ShopDetailWebviewHolder(context, parent, ShopDetailWebviewHolder.class);
                break;
        }
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(BaseHolder baseHolder, int position) {

        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                ShopDetailHeadHolder shopDetailHeadHolder = (ShopDetailHeadHolder) baseHolder;
                // Sets the banner height to the screen width in pixels, so a banner spanning the
                // screen is square.
                shopDetailHeadHolder.sliderBanner.getLayoutParams().height = DisplayUtil.SCREEN_WIDTH_PIXELS;
                if (productDetailBean != null && productDetailBean.getData() != null) {
                    List<String> data = new ArrayList<>();
                    // Images is a comma-separated string; "a.jpg,b.jpg" splits into two slides. A
                    // value without a comma is ignored in favour of the single main image from
                    // getImage().
                    if (productDetailBean.getData().getImages().contains(","))
                        data.addAll(Arrays.asList(productDetailBean.getData().getImages().split(",")));
                    else
                        data.add(productDetailBean.getData().getImage());

                    // Each image becomes a banner entry with an empty url.
                    List<InnerAdapter.InnerBean> list = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        InnerAdapter.InnerBean innerBean = new InnerAdapter.InnerBean();
                        innerBean.image = data.get(i);
                        innerBean.url = "";
                        list.add(innerBean);
                    }
                    shopDetailHeadHolder.adapter.setDataList(list);
                    // The dot count matches the slide count, and slides advance every 3000 ms.
                    shopDetailHeadHolder.sliderBanner.setDotNum(list.size());
                    shopDetailHeadHolder.sliderBanner.setTimeInterval(3000);
                    shopDetailHeadHolder.sliderBanner.beginPlay();
                }
                break;
            case TYPE_CONTENT:
                ShopDetailContentHolder shopDetailContentHolder = (ShopDetailContentHolder) baseHolder;
                if (productDetailBean != null && productDetailBean.getData() != null) {
                    // Follows the same price rules as the search list, but uses one space before
                    // "+"; for example, price 100 with silverBean 5 in a point product gives "100
                    // 积分 +5银豆".
                    if (TextUtils.equals(productDetailBean.getData().getProductNature(),"point"))
                    {
                        if (productDetailBean.getData().getSilverBean() != null&& productDetailBean.getData().getSilverBean().compareTo(BigDecimal.ZERO)>0) {
                            shopDetailContentHolder.tvPrice.setText(productDetailBean.getData().getPrice() + " 积分 +" + productDetailBean.getData().getSilverBean() + "银豆");
                        } else {
                            shopDetailContentHolder.tvPrice.setText(productDetailBean.getData().getPrice() + " 积分");
                        }
                        shopDetailContentHolder.tvReference.setText("");
                        // INVISIBLE hides the points line but keeps its space, so the layout does
                        // not shift between product types the way GONE would.
                        shopDetailContentHolder.tvReference.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        if (productDetailBean.getData().getSilverBean() != null&& productDetailBean.getData().getSilverBean().compareTo(BigDecimal.ZERO)>0) {
                            shopDetailContentHolder.tvPrice.setText(productDetailBean.getData().getPrice() + " +" + productDetailBean.getData().getSilverBean() + "银豆");
                        } else {
                            shopDetailContentHolder.tvPrice.setText(productDetailBean.getData().getPrice()+"");
                        }
                        // The bonus-points line appears only when the product carries a non-null
                        // point value.
                        if(productDetailBean.getData().getPoint()!=null) {
                            shopDetailContentHolder.tvReference.setText("赠送积分：" + productDetailBean.getData().getPoint());
                            shopDetailContentHolder.tvReference.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            shopDetailContentHolder.tvReference.setVisibility(View.INVISIBLE);

                        }
                    }
                    // As in the list, null or non-positive freight shows the free-shipping tag.
                    if(productDetailBean.getData().getFreight()!=null&&productDetailBean.getData().getFreight().compareTo(BigDecimal.ZERO)>0)
                    {
                        shopDetailContentHolder.tvFreight.setText("快递："+ productDetailBean.getData().getFreight());
                    }
                    else
                    {
                        shopDetailContentHolder.tvFreight.setText("包邮");
                    }
                    shopDetailContentHolder.tvSize.setText("已售：" + productDetailBean.getData().getSoldCount());
                    shopDetailContentHolder.tvSubhead.setText(productDetailBean.getData().getName());
                }
                break;
            case TYPE_COMMENT:
                final ShopDetailCommentHolder shopDetailCommentHolder = (ShopDetailCommentHolder) baseHolder;
                // Only the first review in the list is previewed. With no reviews, the whole
                // preview block is hidden.
                if (reviewBean != null && reviewBean.getData() != null && !reviewBean.getData().isEmpty()) {
                    shopDetailCommentHolder.lltComment.setVisibility(View.VISIBLE);
                    ReviewBean.DataBean dataBean = reviewBean.getData().get(0);
                    if (!TextUtils.isEmpty(dataBean.getAvatar())) {
                        shopDetailCommentHolder.ivLogo.setImageURI(dataBean.getAvatar());
                    }
                    shopDetailCommentHolder.tvName.setText(dataBean.getMemberName());
                    shopDetailCommentHolder.tvRank.setText("");
                    shopDetailCommentHolder.tvTime.setText(dataBean.getCreateDateStr());
                    shopDetailCommentHolder.tvSpecifications.setText("");
                    shopDetailCommentHolder.tvCommentContent.setText(dataBean.getContent());
                    // Tapping the preview opens the full review list for this product, using the
                    // id available at tap time.
                    shopDetailCommentHolder.rltComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (productDetailBean != null && productDetailBean.getData() != null) {
                                Intent intent = new Intent(context, CommentListActivity.class);
                                intent.putExtra("id", productDetailBean.getData().getId());
                                context.startActivity(intent);
                            }
                        }
                    });

                } else {
                    shopDetailCommentHolder.lltComment.setVisibility(View.GONE);
                }
                // The view-more link is wired whether or not any reviews exist. It does nothing
                // until the product has loaded.
                shopDetailCommentHolder.lltReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (productDetailBean != null && productDetailBean.getData() != null) {
                            Intent intent = new Intent(context, CommentListActivity.class);
                            intent.putExtra("id", productDetailBean.getData().getId());
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case TYPE_WEBVIEW:
                ShopDetailWebviewHolder shopDetailWebviewHolder = (ShopDetailWebviewHolder) baseHolder;
                if (productDetailBean != null && productDetailBean.getData() != null) {
                    WebSettings webSettings =
                            shopDetailWebviewHolder.webView.getSettings();
                    // JavaScript is enabled so the loaded page can call the interface object added
                    // below.
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDefaultTextEncodingName("UTF-8");
                    // Exposes an object built from the product description to page scripts under
                    // WebAppInterface.JAVASCRIPT_INTERFACE_TAG.
                    shopDetailWebviewHolder.webView.addJavascriptInterface(
                            new WebAppInterface(productDetailBean.
                                    getData().getDescription()),
                            WebAppInterface.
                                    JAVASCRIPT_INTERFACE_TAG);
                    // Loads the shell HTML read from assets with a null base URL and history URL,
                    // declaring it as UTF-8 text/html.
                    shopDetailWebviewHolder.webView.loadDataWithBaseURL(null,
                            ProjectApplication.getFromAssets(context,
                                    WebAppInterface.HTML_SHELL_FILE_NAME),
                            "text/html","utf-8",null);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always four rows, matching the four positions handled in getItemViewType.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case 0:
                type = TYPE_HEAD;
                break;
            case 1:
                type = TYPE_CONTENT;
                break;
            case 2:
                type = TYPE_COMMENT;
                break;
            case 3:
                type = TYPE_WEBVIEW;
                break;
            default:
                // This branch is never reached while getItemCount returns 4.
                type = super.getItemViewType(position);
                break;

        }
        return type;
    }
}
