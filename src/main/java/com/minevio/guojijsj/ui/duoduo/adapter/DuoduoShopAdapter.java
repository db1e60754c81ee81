package com.minevio.guojijsj.ui.duoduo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovo.base.adapter.BaseLoadMoreAdapter;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.DisplayUtil;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.adapter.InnerAdapter;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.duoduo.DuoduoSearchShopActivity;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopCollectActivity;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopDetailActivity;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopCollectHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopHeadHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopHotHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopNearbyHolder;
import com.minevio.guojijsj.ui.duoduo.adapter.holder.DuoduoShopNearbyOptionHolder;
import com.minevio.guojijsj.ui.duoduo.bean.AdBean;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;
import com.minevio.guojijsj.ui.duoduo.bean.TagBean;
import com.minevio.guojijsj.ui.duoduo.event.ShopListTabSelectedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Home list with four fixed rows at positions 0–3: banner head, hot, collected and nearby tabs.
 * Nearby shops from the base adapter's data follow them.
 */
public class DuoduoShopAdapter extends BaseLoadMoreAdapter<ShopListBean.DataBean> {

    /**
     * For 0–3 these values also equal the fixed rows' positions. That is why
     * notifyItemChanged(TYPE_HOT) and the like refresh the matching row.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_COLLECT = 2;
    public static final int TYPE_NEARBY_OPTION = 3;
    public static final int TYPE_NEARBY = 5;

    Context context;

    AdBean adBean;
    ShopListBean hot;
    TagBean tagBean;
    ShopListBean collects;

    int currentTabPos = 0;

    public DuoduoShopAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stored here. The banner picks it up the next time the head row is bound.
     */
    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }

    public void setHot(ShopListBean hot) {
        this.hot = hot;
        notifyItemChanged(TYPE_HOT);
    }

    public void setCollects(ShopListBean collects) {
        this.collects = collects;
        notifyItemChanged(TYPE_COLLECT);
    }

    public void setTagBean(TagBean tagBean) {
        this.tagBean = tagBean;
        notifyItemChanged(TYPE_NEARBY_OPTION);
    }

    @Override
    protected BaseHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new DuoduoShopHeadHolder(context, parent, DuoduoShopHeadHolder.class);
                break;
            case TYPE_HOT:
                holder = new DuoduoShopHotHolder(context, parent, DuoduoShopHotHolder.class);
                break;
            case TYPE_COLLECT:
                holder = new DuoduoShopCollectHolder(context, parent, DuoduoShopCollectHolder.class);
                break;
            case TYPE_NEARBY_OPTION:
                holder = new DuoduoShopNearbyOptionHolder(context, parent, DuoduoShopNearbyOptionHolder.class);
                break;
            case TYPE_NEARBY:
            // Any view type not listed gets a nearby holder.
            default:
                holder = new DuoduoShopNearbyHolder(context, parent, DuoduoShopNearbyHolder.class);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder holder, int position) {
        final DuoduoShopHeadHolder holder1;
        final DuoduoShopHotHolder holder2;
        final DuoduoShopCollectHolder holder3;
        final DuoduoShopNearbyOptionHolder holder4;
        final DuoduoShopNearbyHolder holder5;
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                holder1 = (DuoduoShopHeadHolder) holder;
                // Slider height is reset to 105dp on every bind.
                holder1.slider.getLayoutParams().height = DisplayUtil.dp2px(105);
                // Without ad data the slider keeps what it showed before, and the search bar click
                // is still wired.
                if (adBean != null && adBean.getData() != null) {
                    List<InnerAdapter.InnerBean> datas = new ArrayList<>();
                    for (int i = 0; i < adBean.getData().size(); i++) {
                        AdBean.BannerBean bannerBean = adBean.getData().get(i);

                        InnerAdapter.InnerBean innerBean = new InnerAdapter.InnerBean();
                        innerBean.image = bannerBean.getImage();
                        innerBean.url = bannerBean.getUrl();
                        datas.add(innerBean);
                    }
                    holder1.innerAdapter.setDataList(datas);
                    holder1.slider.setDotNum(datas.size());
                    // Slides advance every 3000 ms.
                    holder1.slider.setTimeInterval(3000);
                    holder1.slider.beginPlay();
                }


                holder1.lltSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context,DuoduoSearchShopActivity.class));
                    }
                });

                break;
            case TYPE_HOT:
                holder2 = (DuoduoShopHotHolder) holder;
                if (hot != null && hot.getData() != null) {
                    holder2.adapter.replaceAll(hot.getData());

                    holder2.rltTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context,DuoduoSearchShopActivity.class));
                        }
                    });
                }


                break;
            case TYPE_COLLECT:
                holder3 = (DuoduoShopCollectHolder) holder;
                // Both containers are emptied before refilling, so a rebind does not append a
                // second set of cards. Null or empty data leaves them empty.
                holder3.lltContainer2.removeAllViews();
                holder3.lltContainer1.removeAllViews();
                if (collects != null && collects.getData() != null && collects.getData().size() > 0) {


                    for (int i = 0; i < collects.getData().size(); i++) {
                        View view;
                        // The first two shops go into the first container and the rest into the
                        // second, e.g. five shops split 2 and 3.
                        if (i < 2) {
                            view = LayoutInflater.from(context).inflate(R.layout.duoduo_item_shop_collect_view, holder3.lltContainer1, false);
                            holder3.lltContainer1.addView(view);
                        } else {
                            view = LayoutInflater.from(context).inflate(R.layout.duoduo_item_shop_collect_view, holder3.lltContainer2, false);
                            holder3.lltContainer2.addView(view);

                        }
                        DuoduoShopCollectHolder.ViewHolder viewHolder1 = new DuoduoShopCollectHolder.ViewHolder(view);

                        final ShopListBean.DataBean dataBean1 = collects.getData().get(i);

                        if (!TextUtils.isEmpty(dataBean1.getAvatar())) {
                            viewHolder1.ivLogo1.setImageURI(dataBean1.getAvatar());
                        }

                        String bg = "";
                        if (dataBean1.getImages() != null && dataBean1.getImages().contains(",")) {
                            String[] split = dataBean1.getImages().split(",");
                            bg = split[0];
                        } else {
                            bg = dataBean1.getImages();
                        }

                        if (!TextUtils.isEmpty(bg)) {
                            viewHolder1.ivBg1.setImageURI(bg);
                        }

                        viewHolder1.tvTitle1.setText(dataBean1.getName());
                        viewHolder1.tvContent1.setText(dataBean1.getDescription());

                        viewHolder1.tvPosition.setText(dataBean1.getDistance() + "m");
                        if (dataBean1.getTags() != null && !dataBean1.getTags().isEmpty()) {
                            viewHolder1.tvTag.setText(dataBean1.getTags().get(0).getName());
                        }


                        viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DuoduoShopDetailActivity.class);
                                intent.putExtra("id", dataBean1.getId());
                                context.startActivity(intent);
                            }
                        });

                    }
                }


                // Wired even without data. Sign-in is checked at click time, and signed-out users
                // are sent to login.
                holder3.rltTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPreference.getInstance().isSignIn()) {
                            context.startActivity(new Intent(context, DuoduoShopCollectActivity.class));
                        } else {
                            LoginActivity.startActivity(context);
                        }
                    }
                });
                break;
            case TYPE_NEARBY_OPTION:
                holder4 = (DuoduoShopNearbyOptionHolder) holder;
                // Tabs are built only while the layout has none. A rebind therefore neither
                // duplicates the tabs nor adds a second selection listener.
                if (tagBean != null && tagBean.getData() != null && !tagBean.getData().isEmpty() && holder4.tabLayout.getTabCount() == 0) {
                    holder4.tabLayout.removeAllTabs();
                    for (int i = 0; i < tagBean.getData().size(); i++) {
                        final TagBean.DataBean bean = tagBean.getData().get(i);
                        View view = LayoutInflater.from(context).inflate(R.layout.duoduo_nearby_tab_item, null, false);

                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        tvTitle.setText(bean.getName());

                        TabLayout.Tab tab = holder4.tabLayout.newTab();
                        tab.setTag(bean);
                        tab.setCustomView(view);

                        holder4.tabLayout.addTab(tab, i);

                        // This runs before the listener below is added, so the initial selection
                        // posts no ShopListTabSelectedEvent; only later picks do.
                        if (i == 0) {
                            tab.select();
                        }

                    }

                    // Each selection posts the tab's TagBean.DataBean, which is held as the tab
                    // tag, on the default EventBus.
                    holder4.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            EventBus.getDefault().post(new ShopListTabSelectedEvent((TagBean.DataBean) tab.getTag()));


                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });


                    holder4.rltTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context,DuoduoSearchShopActivity.class));
                        }
                    });
                }


                break;
            case TYPE_NEARBY:
            default:
                // Every type not listed above falls through to here, and the cast assumes a nearby
                // holder.
                holder5 = (DuoduoShopNearbyHolder) holder;
                // Skips the four fixed rows, so position 4 reads item 0.
                final ShopListBean.DataBean dataBean = getItem(position - 4);
                if (!TextUtils.isEmpty(dataBean.getAvatar())) {
                    holder5.ivLogo1.setImageURI(dataBean.getAvatar());
                    // This row uses the avatar for both logo and background; images is not read
                    // here.
                    holder5.ivBg1.setImageURI(dataBean.getAvatar());
                } else {
                    holder5.ivLogo1.setImageURI((String) null);
                    holder5.ivBg1.setImageURI((String) null);
                }


                holder5.tvTitle1.setText(dataBean.getName());
                holder5.tvContent1.setText(dataBean.getDescription());

                holder5.tvPosition.setText(dataBean.getDistance() + "m");
                if (dataBean.getTags() != null && !dataBean.getTags().isEmpty()) {
                    holder5.tvTag.setText(dataBean.getTags().get(0).getName());
                } else {
                    holder5.tvTag.setText("");
                }

                holder5.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DuoduoShopDetailActivity.class);
                        intent.putExtra("id", dataBean.getId());
                        context.startActivity(intent);
                    }
                });

                break;
        }
    }

    /**
     * True for the four fixed rows and for the last position.
     */
    public boolean isSingleRow(int pos) {
        return pos == getItemCount() - 1
                || pos < 4;
    }

    @Override
    public int getItemCount() {
        // Four fixed rows sit ahead of everything the base adapter counts.
        return super.getItemCount() + 4;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_HOT;
        switch (position) {
            case 0:
                type = TYPE_HEAD;
                break;
            case 1:
                type = TYPE_HOT;
                break;
            case 2:
                type = TYPE_COLLECT;
                break;
            case 3:
                type = TYPE_NEARBY_OPTION;
                break;
            default:
                // The last position takes its type from the base adapter. With a base count of 6
                // there are 10 positions: 0–3 fixed, 4–8 nearby reading items 0–4, and 9 from the
                // base.
                if (getItemCount() - 1 == position) {
                    type = super.getItemViewType(position);
                } else {
                    type = TYPE_NEARBY;
                }
                break;
        }
        return type;
    }
}
