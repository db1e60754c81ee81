/*
 * Lays out one shop's detail page as exactly three fixed rows: a head with an image slider, logo,
 * name and tags; a content row with address, call button and attach text; and a notice row with
 * the description. setDataBean stores the shop and rebinds every row. Until it is called, rows
 * bind with no data except the slider height. The call button does not dial; it posts a
 * CallPhoneEvent on the default EventBus, and a subscriber acts on it.
 */
package com.minevio.guojijsj.ui.duoduo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.utils.DisplayUtil;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.adapter.InnerAdapter;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopDetailContentHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopDetailHeadHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopDetailNoticeHolder;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;
import com.minevio.guojijsj.ui.duoduo.event.CallPhoneEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DuoduoShopDetailAdapter extends RecyclerView.Adapter<BaseHolder> {

    /**
     * Each view type equals the position of its row, so the order head, content, notice is fixed.
     */
    public final static int TYPE_HEAD = 0;
    public final static int TYPE_CONTENT = 1;
    public final static int TYPE_NOTICE = 2;

    Context context;

    /**
     * Null until setDataBean is called, so every bind branch checks it before reading.
     */
    ShopListBean.DataBean dataBean;

    public void setDataBean(ShopListBean.DataBean dataBean) {
        this.dataBean = dataBean;

        // All three rows read this shop, so the whole set is refreshed instead of a single item.
        notifyDataSetChanged();
    }

    public DuoduoShopDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_HEAD;

        // getItemCount fixes the count at 3, so positions 0 to 2 cover every row.
        switch (position) {
            case 0:
                type = TYPE_HEAD;
                break;
            case 1:
                type = TYPE_CONTENT;
                break;
            case 2:
                type = TYPE_NOTICE;
                break;
            default:
                type = super.getItemViewType(position);
                break;
        }
        return type;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new DuoduoShopDetailHeadHolder(context, parent, DuoduoShopDetailHeadHolder.class);
                break;
            case TYPE_CONTENT:
                holder = new DuoduoShopDetailContentHolder(context, parent, DuoduoShopDetailContentHolder.class);
                break;
            case TYPE_NOTICE:
                holder = new DuoduoShopDetailNoticeHolder(context, parent, DuoduoShopDetailNoticeHolder.class);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                DuoduoShopDetailHeadHolder duoduoShopDetailHeadHolder = (DuoduoShopDetailHeadHolder) holder;

                // The slider is made about half the screen width using integer division before the
                // multiply. A width of 1080 gives 270 * 2 = 540, and 1081 also gives 540.
                duoduoShopDetailHeadHolder.slider.getLayoutParams().height = DisplayUtil.SCREEN_WIDTH_PIXELS / 4 * 2;

                if (dataBean != null) {

                    List<InnerAdapter.InnerBean> list = new ArrayList<>();
                    // Builds one slider page per comma-separated image, so "a.jpg,b.jpg" gives two
                    // pages. Without a comma, a single page holds the whole string, even if it is
                    // null or empty. Every page gets an empty url.
                    if (dataBean.getImages() != null && dataBean.getImages().contains(",")) {
                        String[] urls = dataBean.getImages().split(",");
                        for (int i = 0; i < urls.length; i++) {
                            InnerAdapter.InnerBean innerBean = new InnerAdapter.InnerBean();
                            innerBean.image = urls[i];
                            innerBean.url = "";
                            list.add(innerBean);
                        }
                    } else {
                        InnerAdapter.InnerBean innerBean = new InnerAdapter.InnerBean();
                        innerBean.image = dataBean.getImages();
                        innerBean.url = "";
                        list.add(innerBean);
                    }

                    duoduoShopDetailHeadHolder.innerAdapter.setDataList(list);
                    // The dot count is taken from the page list so the indicator matches the
                    // number of pages.
                    duoduoShopDetailHeadHolder.slider.setDotNum(list.size());
                    duoduoShopDetailHeadHolder.slider.setTimeInterval(3000);
                    duoduoShopDetailHeadHolder.slider.beginPlay();


                    // The logo is only set when an avatar exists; otherwise the view keeps
                    // whatever it showed before.
                    if (!TextUtils.isEmpty(dataBean.getAvatar()))
                        duoduoShopDetailHeadHolder.ivLogo.setImageURI(dataBean.getAvatar());

                    duoduoShopDetailHeadHolder.tvTitle.setText(dataBean.getName());

                    if (dataBean.getTags() != null && !dataBean.getTags().isEmpty()) {
                        // Old tag views are removed before new ones are added, so rebinding the
                        // head does not stack duplicate tags.
                        duoduoShopDetailHeadHolder.lltTags.removeAllViews();
                        for (ShopListBean.DataBean.TagsBean tagsBean : dataBean.getTags()) {
                            // Inflating with lltTags as parent and attach set to false applies its
                            // layout params; the view is then added explicitly below.
                            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.duoduo_item_shop_detail_head_tag, duoduoShopDetailHeadHolder.lltTags, false);
                            textView.setText(tagsBean.getName());
                            duoduoShopDetailHeadHolder.lltTags.addView(textView);
                        }
                    }
                }
                break;
            case TYPE_CONTENT:
                DuoduoShopDetailContentHolder duoduoShopDetailContentHolder = (DuoduoShopDetailContentHolder) holder;

                if (dataBean != null) {
                    duoduoShopDetailContentHolder.tvAddress.setText(dataBean.getAddress());

                    duoduoShopDetailContentHolder.ivCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the mobile number when clicked, not when bound, and hands it
                            // to whichever subscriber handles CallPhoneEvent.
                            EventBus.getDefault().post(new CallPhoneEvent(dataBean.getMobile()));
                        }
                    });

                    // Concatenating with "" turns getAttach() into text whatever its type.
                    duoduoShopDetailContentHolder.tvTime.setText("" + dataBean.getAttach());
                }
                break;
            case TYPE_NOTICE:
                DuoduoShopDetailNoticeHolder duoduoShopDetailNoticeHolder = (DuoduoShopDetailNoticeHolder) holder;
                if (dataBean != null) {
                    duoduoShopDetailNoticeHolder.tvContent.setText("" + dataBean.getDescription());
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always three rows, whether or not a shop has been set.
        return 3;
    }
}
