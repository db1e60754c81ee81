/*
 * Renders a product detail screen as a RecyclerView with exactly four rows: an image slider, a
 * price and title block, a row of navigation shortcuts, and a web view for the description.
 * getItemViewType maps positions 0 to 3 onto the four TYPE_ constants, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder fills it from the shared dataBean and memberBean
 * fields. setDataBean refreshes every row, while setMemberBean refreshes only position 1. Until
 * setDataBean is called, binding only sizes the slider and sets the shortcut click listeners.
 */
package com.minevio.guojijsj.ui.niwopin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.DisplayUtil;
import com.minevio.guojijsj.ProjectApplication;
import com.minevio.guojijsj.adapter.InnerAdapter;
import com.minevio.guojijsj.javascript.WebAppInterface;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.niwopin.NiwopinHistoryActivity;
import com.minevio.guojijsj.ui.niwopin.RankListActivity;
import com.minevio.guojijsj.ui.niwopin.adapter.holder.NiwopinDetailCommonHolder;
import com.minevio.guojijsj.ui.niwopin.adapter.holder.NiwopinDetailContentHolder;
import com.minevio.guojijsj.ui.niwopin.adapter.holder.NiwopinDetailHeadHolder;
import com.minevio.guojijsj.ui.niwopin.adapter.holder.NiwopinDetailTitleHolder;
import com.minevio.guojijsj.ui.order.MyOrderActivity;
import com.minevio.guojijsj.ui.shop.bean.ProductDetailBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NiwopinDetailAdapter extends RecyclerView.Adapter<BaseHolder> {

    /**
     * View type codes produced by getItemViewType; they only need to be distinct and to match the
     * cases in onCreateViewHolder and onBindViewHolder.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_COMMON = 3;
    public static final int TYPE_CONTENT = 4;

    Context context;

    /**
     * Product being shown; null until setDataBean is called, and each data-dependent bind branch
     * checks for that before reading it.
     */
    ProductDetailBean.DataBean dataBean;

    /**
     * Sharer data for the title row; when it or its getData() is null, the sharer label is hidden.
     */
    MemberBean memberBean;

    public void setMemberBean(MemberBean memberBean) {
        this.memberBean = memberBean;
        // Position 1 is the TYPE_TITLE row, the only row that reads memberBean, so only that row
        // is rebound.
        notifyItemChanged(1);
    }

    public void setDataBean(ProductDetailBean.DataBean dataBean) {
        this.dataBean = dataBean;
        notifyDataSetChanged();
    }

    public NiwopinDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder would stay null for a viewType outside the four constants, but getItemCount
        // fixes positions at 0 to 3, and getItemViewType maps each of them to a constant.
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new NiwopinDetailHeadHolder(context, parent, NiwopinDetailHeadHolder.class);
                break;
            case TYPE_TITLE:
                holder = new NiwopinDetailTitleHolder(context, parent, NiwopinDetailTitleHolder.class);
                break;
            case TYPE_COMMON:
                holder = new NiwopinDetailCommonHolder(context, parent, NiwopinDetailCommonHolder.class);
                break;
            case TYPE_CONTENT:
                holder = new NiwopinDetailContentHolder(context, parent, NiwopinDetailContentHolder.class);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD: {
                NiwopinDetailHeadHolder headHolder = (NiwopinDetailHeadHolder) holder;
                // Gives the slider a 4:3 shape by setting its height to three quarters of the
                // screen width; the integer division runs first, so 1080 gives 1080 / 4 * 3 = 810,
                // and 1081 also gives 810.
                headHolder.slider.getLayoutParams().height = DisplayUtil.SCREEN_WIDTH_PIXELS / 4 * 3;

                if (dataBean != null) {
                    List<String> images = new ArrayList<>();

                    // A comma-separated images string becomes one slide per entry, e.g. "a,b"
                    // gives two slides; without a comma the single image field is used, so the
                    // slider always gets at least one entry. getImages() is expected to be
                    // non-null here.
                    if(dataBean.getImages().contains(",")){
                        images.addAll(Arrays.<String>asList(dataBean.getImages().split(",")));

                    }else{
                        images.add(dataBean.getImage());
                    }

                    List<InnerAdapter.InnerBean> sliderBeans = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        InnerAdapter.InnerBean sliderBean = new InnerAdapter.InnerBean();
                        sliderBean.image = images.get(i);
                        sliderBean.url = "";
                        sliderBeans.add(sliderBean);
                    }
                    headHolder.adapter.setDataList(sliderBeans);

                    // The dot indicator count is set from the slide list before playback starts,
                    // so dots and slides stay in step.
                    headHolder.slider.setDotNum(sliderBeans.size());
                    headHolder.slider.setTimeInterval(3000);
                    headHolder.slider.beginPlay();
                }
            }
            break;
            case TYPE_TITLE: {
                NiwopinDetailTitleHolder titleHolder = (NiwopinDetailTitleHolder) holder;
                if (dataBean != null) {
                    // Silver beans are appended only when positive; null, zero or negative shows
                    // the cash price alone, e.g. price 9.9 with 50 beans reads "￥9.9 +50银豆".
                    if (dataBean.getSilverBean() != null && dataBean.getSilverBean().compareTo(BigDecimal.ZERO) > 0) {
                        titleHolder.tvPrice.setText("￥" + dataBean.getPrice() + " +" + dataBean.getSilverBean() + "银豆");
                    } else {
                        titleHolder.tvPrice.setText("￥" + dataBean.getPrice());
                    }
                    // The sharer label is shown only when both memberBean and its data are
                    // present, and is hidden otherwise so a recycled row does not keep an old
                    // name.
                    if(memberBean != null && memberBean.getData() != null){
                        titleHolder.tvReference.setVisibility(View.VISIBLE);
                        titleHolder.tvReference.setText("分享人："+memberBean.getData().getName());
                    }else{
                        titleHolder.tvReference.setVisibility(View.GONE);

                    }
                    // A freight amount above zero is shown as the courier charge; null, zero or
                    // negative shows the free-shipping text instead.
                    if (dataBean.getFreight() != null && dataBean.getFreight().compareTo(BigDecimal.ZERO) > 0) {
                        titleHolder.tvFreight.setText("快递：" + dataBean.getFreight());
                    } else {
                        titleHolder.tvFreight.setText("包邮");
                    }
                    titleHolder.tvSubhead.setText(dataBean.getName());
                }

            }
            break;
            case TYPE_COMMON: {
                NiwopinDetailCommonHolder commonHolder = (NiwopinDetailCommonHolder) holder;
                // These listeners do not depend on dataBean and are set again on each bind,
                // replacing the previous ones.
                commonHolder.lltHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, NiwopinHistoryActivity.class));
                    }
                });
                commonHolder.lltMyOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // My orders needs a signed-in user; otherwise the login screen opens
                        // instead, and MyOrderActivity receives orderNature 1.
                        if (UserPreference.getInstance().isSignIn()) {
                            Intent i = new Intent(context, MyOrderActivity.class);
                            i.putExtra("orderNature", 1);
                            context.startActivity(i);
                        } else {
                            LoginActivity.startActivity(context);
                        }
                    }
                });
                commonHolder.lltRank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, RankListActivity.class));
                    }
                });

            }
            break;
            case TYPE_CONTENT: {
                NiwopinDetailContentHolder contentHolder = (NiwopinDetailContentHolder) holder;
                if (dataBean != null) {
                    // The description is not loaded as HTML directly: it is handed to a
                    // WebAppInterface registered under JAVASCRIPT_INTERFACE_TAG, and an HTML shell
                    // read from assets is loaded. JavaScript must be enabled for that page to call
                    // the interface, and the interface is added before the load so the newly
                    // loaded page can see it.
                    WebSettings webSettings = contentHolder.webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDefaultTextEncodingName("UTF-8");
                    contentHolder.webView.addJavascriptInterface(new WebAppInterface(dataBean.getDescription()), WebAppInterface.JAVASCRIPT_INTERFACE_TAG);
                    contentHolder.webView.loadDataWithBaseURL(null, ProjectApplication.getFromAssets(context, WebAppInterface.HTML_SHELL_FILE_NAME), "text/html", "utf-8", null);

                }
            }
            break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside 0 to 3 keep the superclass type, but getItemCount never produces them.
        int type = super.getItemViewType(position);
        switch (position) {
            case 0:
                type = TYPE_HEAD;
                break;
            case 1:
                type = TYPE_TITLE;
                break;
            case 2:
                type = TYPE_COMMON;
                break;
            case 3:
                type = TYPE_CONTENT;
                break;
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed, so all four rows exist even before any data arrives.
        return 4;
    }
}
