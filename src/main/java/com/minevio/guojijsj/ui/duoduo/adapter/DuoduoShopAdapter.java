/*
 * Builds the shop home list: four fixed rows at positions 0 to 3 (ad banner with a search entry,
 * hot shops, collected shops, nearby tag tabs), followed by one row per loaded shop. getItemCount
 * adds 4 to the base count, and getItemViewType maps positions 0 to 3 to their types, so the shop
 * branch of onBindItemViewHolder subtracts 4 before reading an item. The fixed rows draw from data
 * held in fields and supplied through the setters, which refresh their row by position. Choosing a
 * nearby tag posts a ShopListTabSelectedEvent on the default EventBus and does not change this
 * adapter's items.
 */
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

public class DuoduoShopAdapter extends BaseLoadMoreAdapter<ShopListBean.DataBean> {

    /**
     * The first four type values equal the positions of their fixed rows. The setters rely on this
     * when they pass a type constant to notifyItemChanged.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_COLLECT = 2;
    public static final int TYPE_NEARBY_OPTION = 3;
    public static final int TYPE_NEARBY = 5;

    Context context;

    /**
     * Data for the fixed rows. Each field is null until its setter is called, and the bind code
     * skips filling a row while its data is null.
     */
    AdBean adBean;
    ShopListBean hot;
    TagBean tagBean;
    ShopListBean collects;

    int currentTabPos = 0;

    public DuoduoShopAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the ads. Unlike the other setters it refreshes no row, so the banner picks them
     * up on the next bind of position 0.
     */
    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }

    public void setHot(ShopListBean hot) {
        this.hot = hot;
        // TYPE_HOT is 1, which is the hot row's position, so only that row is rebound.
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
            // Any other type value also gets a nearby holder.
            default:
                holder = new DuoduoShopNearbyHolder(context, parent, DuoduoShopNearbyHolder.class);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(BaseHolder holder, int position) {
        final DuoduoShopHeadHolder headHolder;
        final DuoduoShopHotHolder hotHolder;
        final DuoduoShopCollectHolder collectHolder;
        final DuoduoShopNearbyOptionHolder nearbyOptionHolder;
        final DuoduoShopNearbyHolder nearbyHolder;
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                headHolder = (DuoduoShopHeadHolder) holder;
                // The banner height is forced to 105 dp, converted to pixels, on every bind.
                headHolder.slider.getLayoutParams().height = DisplayUtil.dp2px(105);
                if (adBean != null && adBean.getData() != null) {
                    // Each banner entry is copied into an InnerBean carrying only its image and
                    // url. The dot count then matches the number of entries.
                    List<InnerAdapter.InnerBean> datas = new ArrayList<>();
                    for (int i = 0; i < adBean.getData().size(); i++) {
                        AdBean.BannerBean bannerBean = adBean.getData().get(i);

                        InnerAdapter.InnerBean innerBean = new InnerAdapter.InnerBean();
                        innerBean.image = bannerBean.getImage();
                        innerBean.url = bannerBean.getUrl();
                        datas.add(innerBean);
                    }
                    headHolder.innerAdapter.setDataList(datas);
                    headHolder.slider.setDotNum(datas.size());
                    // Autoplay is restarted with an interval of 3000 on each bind that has ad
                    // data.
                    headHolder.slider.setTimeInterval(3000);
                    headHolder.slider.beginPlay();
                }


                headHolder.lltSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context,DuoduoSearchShopActivity.class));
                    }
                });

                break;
            case TYPE_HOT:
                hotHolder = (DuoduoShopHotHolder) holder;
                if (hot != null && hot.getData() != null) {
                    // replaceAll swaps in the whole hot list. The tag row's click is wired only
                    // once hot data exists.
                    hotHolder.adapter.replaceAll(hot.getData());

                    hotHolder.rltTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context,DuoduoSearchShopActivity.class));
                        }
                    });
                }


                break;
            case TYPE_COLLECT:
                collectHolder = (DuoduoShopCollectHolder) holder;
                // Both containers are emptied before refilling, so a rebind does not append a
                // second set of cards. Null or empty data leaves them empty.
                collectHolder.lltContainer2.removeAllViews();
                collectHolder.lltContainer1.removeAllViews();
                if (collects != null && collects.getData() != null && collects.getData().size() > 0) {


                    for (int i = 0; i < collects.getData().size(); i++) {
                        View view;
                        // The first two collected shops go into lltContainer1 and all the others
                        // into lltContainer2. With 5 shops, indices 0 and 1 land in the first
                        // container and 2 to 4 in the second.
                        if (i < 2) {
                            view = LayoutInflater.from(context).inflate(R.layout.duoduo_item_shop_collect_view, collectHolder.lltContainer1, false);
                            collectHolder.lltContainer1.addView(view);
                        } else {
                            view = LayoutInflater.from(context).inflate(R.layout.duoduo_item_shop_collect_view, collectHolder.lltContainer2, false);
                            collectHolder.lltContainer2.addView(view);

                        }
                        // Each card is freshly inflated, so a field whose data is missing keeps
                        // the layout's default.
                        DuoduoShopCollectHolder.ViewHolder viewHolder = new DuoduoShopCollectHolder.ViewHolder(view);

                        final ShopListBean.DataBean collect = collects.getData().get(i);

                        if (!TextUtils.isEmpty(collect.getAvatar())) {
                            viewHolder.ivLogo1.setImageURI(collect.getAvatar());
                        }

                        String bg = "";
                        if (collect.getImages() != null && collect.getImages().contains(",")) {
                            String[] split = collect.getImages().split(",");
                            bg = split[0];
                        } else {
                            bg = collect.getImages();
                        }

                        if (!TextUtils.isEmpty(bg)) {
                            viewHolder.ivBg1.setImageURI(bg);
                        }

                        viewHolder.tvTitle1.setText(collect.getName());
                        viewHolder.tvContent1.setText(collect.getDescription());

                        viewHolder.tvPosition.setText(collect.getDistance() + "m");
                        if (collect.getTags() != null && !collect.getTags().isEmpty()) {
                            viewHolder.tvTag.setText(collect.getTags().get(0).getName());
                        }


                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, DuoduoShopDetailActivity.class);
                                intent.putExtra("id", collect.getId());
                                context.startActivity(intent);
                            }
                        });

                    }
                }


                collectHolder.rltTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the collection list needs a signed-in user. Otherwise the login
                        // screen is started instead.
                        if (UserPreference.getInstance().isSignIn()) {
                            context.startActivity(new Intent(context, DuoduoShopCollectActivity.class));
                        } else {
                            LoginActivity.startActivity(context);
                        }
                    }
                });
                break;
            case TYPE_NEARBY_OPTION:
                nearbyOptionHolder = (DuoduoShopNearbyOptionHolder) holder;
                // Tabs are built only while the TabLayout is empty, so later setTagBean calls and
                // rebinds of this holder leave the existing tabs and listener as they are. The
                // removeAllTabs call here acts on an empty layout.
                if (tagBean != null && tagBean.getData() != null && !tagBean.getData().isEmpty() && nearbyOptionHolder.tabLayout.getTabCount() == 0) {
                    nearbyOptionHolder.tabLayout.removeAllTabs();
                    for (int i = 0; i < tagBean.getData().size(); i++) {
                        final TagBean.DataBean bean = tagBean.getData().get(i);
                        // The tab view is inflated without a parent and then handed to the tab as
                        // its custom view.
                        View view = LayoutInflater.from(context).inflate(R.layout.duoduo_nearby_tab_item, null, false);

                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        tvTitle.setText(bean.getName());

                        TabLayout.Tab tab = nearbyOptionHolder.tabLayout.newTab();
                        // The TagBean.DataBean is stored as the tab's tag so the listener can send
                        // it in the event.
                        tab.setTag(bean);
                        tab.setCustomView(view);

                        nearbyOptionHolder.tabLayout.addTab(tab, i);

                        // The first tab is selected before the listener is added, so this initial
                        // selection posts no event.
                        if (i == 0) {
                            tab.select();
                        }

                    }

                    nearbyOptionHolder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // Selection is reported only through EventBus. This adapter does not
                            // reload its own items here.
                            EventBus.getDefault().post(new ShopListTabSelectedEvent((TagBean.DataBean) tab.getTag()));


                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });


                    // Like the listener above, this click handler is attached only when the tabs
                    // are first built.
                    nearbyOptionHolder.rltTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context,DuoduoSearchShopActivity.class));
                        }
                    });
                }


                break;
            case TYPE_NEARBY:
            default:
                nearbyHolder = (DuoduoShopNearbyHolder) holder;
                // Shop items start after the four fixed rows, so position 4 reads item 0 and
                // position 10 reads item 6.
                final ShopListBean.DataBean dataBean = getItem(position - 4);
                if (!TextUtils.isEmpty(dataBean.getAvatar())) {
                    nearbyHolder.ivLogo1.setImageURI(dataBean.getAvatar());
                    // The avatar fills both the logo and the background here, and images is not
                    // read for this row.
                    nearbyHolder.ivBg1.setImageURI(dataBean.getAvatar());
                } else {
                    nearbyHolder.ivLogo1.setImageURI((String) null);
                    nearbyHolder.ivBg1.setImageURI((String) null);
                }


                nearbyHolder.tvTitle1.setText(dataBean.getName());
                nearbyHolder.tvContent1.setText(dataBean.getDescription());

                nearbyHolder.tvPosition.setText(dataBean.getDistance() + "m");
                if (dataBean.getTags() != null && !dataBean.getTags().isEmpty()) {
                    nearbyHolder.tvTag.setText(dataBean.getTags().get(0).getName());
                } else {
                    // An empty tag clears text left over from a recycled row.
                    nearbyHolder.tvTag.setText("");
                }

                nearbyHolder.itemView.setOnClickListener(new View.OnClickListener() {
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
     * Returns true for the four fixed rows and for the last position. When the base count is 6,
     * getItemCount is 10, so positions 0 to 3 and 9 return true.
     */
    public boolean isSingleRow(int pos) {
        return pos == getItemCount() - 1
                || pos < 4;
    }

    @Override
    public int getItemCount() {
        // The four fixed rows are always counted, even before any shop data or setter call has
        // arrived.
        return super.getItemCount() + 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Every branch below assigns type, so this starting value is never returned.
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
                // Only the last position after the fixed rows defers to the base adapter's view
                // type. Every other position is a shop row.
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
