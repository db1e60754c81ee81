/*
 * Drives a fixed eight-row home list in which each row's position equals its view type, so
 * TYPE_HEAD is row 0 and TYPE_ITEM is row 7. Content arrives through two setters: setMainBean
 * refreshes every row, while setMessageListBean refreshes only the notice row. onBindViewHolder
 * reads both stored beans, either of which may still be null, casts the holder to the class made
 * for that type in onCreateViewHolder, and fills it; the three section rows share bindSection.
 * Clicks start activities on the stored context, and startSignedIn sends signed-out users to
 * LoginActivity instead of the target screen.
 */
package com.minevio.guojijsj.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.preference.UserPreference;
import com.dorrovo.base.utils.DisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.adapter.InnerAdapter;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.bean.MyBeanActivity;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopActivity;
import com.minevio.guojijsj.ui.duoduo.DuoduoShopDetailActivity;
import com.minevio.guojijsj.ui.group.GroupGuideActivity;
import com.minevio.guojijsj.ui.group.GroupListActivity;
import com.minevio.guojijsj.ui.index.ChannelActivity;
import com.minevio.guojijsj.ui.index.MessageListActivity;
import com.minevio.guojijsj.ui.index.UserUpgradeActivity;
import com.minevio.guojijsj.ui.integral.IntegralShopActivity;
import com.minevio.guojijsj.ui.main.adapter.holder.MainChannelHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.MainHeadHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.MainItemHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.MainNoticeHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.MainShopDuoduoHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.MainShopItemHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.MainShopNiwopinHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.MainUpgradeHolder;
import com.minevio.guojijsj.ui.main.bean.MainBean;
import com.minevio.guojijsj.ui.main.bean.MessageListBean;
import com.minevio.guojijsj.ui.mine.FansActivity;
import com.minevio.guojijsj.ui.niwopin.NiwopinDetailActivity;
import com.minevio.guojijsj.ui.shop.SearchShopActivity;
import com.minevio.guojijsj.ui.shop.ShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表：轮播、头条、频道、升级、送多多、你我拼、直营商城，每个位置一种类型
 */
public class MainAdapter extends RecyclerView.Adapter<BaseHolder> {

    /**
     * Each constant is also its row's position, because getItemViewType returns the position
     * unchanged; values must stay within 0 to 7 to match getItemCount, and changing one moves that
     * row.
     */
    public static final int TYPE_HEAD = 0; // 轮播图
    public static final int TYPE_NOTICE = 1; // 头条
    public static final int TYPE_CHANNEL = 2; // 频道
    public static final int TYPE_UPGRADE = 3; // 升级
    public static final int TYPE_DUODUO = 4; // 送多多
    public static final int TYPE_NIWOPIN = 5; // 你我拼
    public static final int TYPE_SHOP = 6; // 直营商城
    public static final int TYPE_ITEM = 7; // 底部文字

    /**
     * Used both to build every holder and to start every screen opened from a click.
     */
    Context context;
    /**
     * Null until setMainBean is called; binding then treats the banner and section rows as having
     * no data.
     */
    MainBean mainBean;
    /**
     * Null until setMessageListBean is called; only the notice row reads it.
     */
    MessageListBean messageListBean;

    public MainAdapter(Context context) {
        this.context = context;
    }

    /**
     * Four rows read mainBean, so the whole list is rebound. Binding writes only where data is
     * present, so passing null leaves the earlier texts and images in place.
     */
    public void setMainBean(MainBean mainBean) {
        this.mainBean = mainBean;
        notifyDataSetChanged();
    }

    /**
     * Only the notice row reads messageListBean, so only that row is rebound.
     */
    public void setMessageListBean(MessageListBean messageListBean) {
        this.messageListBean = messageListBean;
        // The notice row is always position 1.
        notifyItemChanged(TYPE_NOTICE);
    }

    @Override
    public int getItemCount() {
        // A constant count equal to TYPE_ITEM + 1, so all eight rows exist even before any bean
        // arrives.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 7 are the types in their numeric order.
        return position;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type outside 0 to 7, which getItemViewType does not yield while
        // the count is 8.
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new MainHeadHolder(context, parent, MainHeadHolder.class);
                break;
            case TYPE_NOTICE:
                holder = new MainNoticeHolder(context, parent, MainNoticeHolder.class);
                break;
            case TYPE_CHANNEL:
                holder = new MainChannelHolder(context, parent, MainChannelHolder.class);
                break;
            case TYPE_UPGRADE:
                holder = new MainUpgradeHolder(context, parent, MainUpgradeHolder.class);
                break;
            case TYPE_DUODUO:
                holder = new MainShopDuoduoHolder(context, parent, MainShopDuoduoHolder.class);
                break;
            case TYPE_NIWOPIN:
                holder = new MainShopNiwopinHolder(context, parent, MainShopNiwopinHolder.class);
                break;
            case TYPE_SHOP:
                holder = new MainShopItemHolder(context, parent, MainShopItemHolder.class);
                break;
            case TYPE_ITEM:
                holder = new MainItemHolder(context, parent, MainItemHolder.class);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Null either before setMainBean is called or when the bean's data is null; each branch
        // that reads it handles that case.
        MainBean.DataBean data = mainBean == null ? null : mainBean.getData();
        // The casts below hold because onCreateViewHolder created the matching holder class for
        // each type, and the type equals the position.
        switch (getItemViewType(position)) {
            case TYPE_HEAD: {
                MainHeadHolder mainHeadHolder = (MainHeadHolder) holder;
                // The integer division happens first: a SCREEN_WIDTH_PIXELS of 1080 gives 270 * 2
                // = 540, and 1082 also gives 540 because the remainder is dropped. The height is
                // set on every bind, even when there are no banners.
                mainHeadHolder.sliderBanner.getLayoutParams().height = DisplayUtil.SCREEN_WIDTH_PIXELS / 4 * 2;
                // A null or empty banner list leaves the slider's earlier pages, dots and playback
                // untouched.
                if (data != null && data.getBanner() != null && !data.getBanner().isEmpty()) {
                    // Each banner's image and url are copied into InnerAdapter.InnerBean, the type
                    // the slider adapter takes; list order is kept, so the first banner becomes
                    // the first page.
                    List<InnerAdapter.InnerBean> list = new ArrayList<>();
                    for (MainBean.DataBean.BannerBean bean : data.getBanner()) {
                        InnerAdapter.InnerBean innerBean = new InnerAdapter.InnerBean();
                        innerBean.image = bean.getImage();
                        innerBean.url = bean.getUrl();
                        list.add(innerBean);
                    }
                    mainHeadHolder.adapter.setDataList(list);
                    // The dot count follows the page count just set, so three banners give three
                    // dots.
                    mainHeadHolder.sliderBanner.setDotNum(list.size());
                    mainHeadHolder.sliderBanner.setTimeInterval(3000);
                    mainHeadHolder.sliderBanner.beginPlay();
                }
            }
            break;
            case TYPE_NOTICE: {
                MainNoticeHolder mainNoticeHolder = (MainNoticeHolder) holder;
                // The two latest messages fill the two marquees; later entries are ignored.
                if (messageListBean != null && messageListBean.getData() != null) {
                    for (int i = 0; i < messageListBean.getData().size() && i < 2; i++) {
                        String content = messageListBean.getData().get(i).getContent();
                        // Index 0 goes to tvIndexHot and index 1 to tvRecommend; with a single
                        // message only tvIndexHot is written, and tvRecommend keeps its earlier
                        // text.
                        if (i == 0) {
                            mainNoticeHolder.tvIndexHot.setText(content);
                        } else {
                            mainNoticeHolder.tvRecommend.setText(content);
                        }
                    }
                }
                // Sign-in is checked when the notice is tapped, not when the row is bound, so
                // signing in later takes effect without a rebind.
                mainNoticeHolder.lltNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPreference.getInstance().isSignIn()) {
                            context.startActivity(new Intent(context, MessageListActivity.class));
                        } else {
                            LoginActivity.startActivity(context);
                        }
                    }
                });
            }
            break;
            case TYPE_CHANNEL: {
                MainChannelHolder mainChannelHolder = (MainChannelHolder) holder;
                // Grid positions follow the eight entries built in MainChannelHolder.
                mainChannelHolder.measureHeightGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position here is the grid cell and shadows onBindViewHolder's row
                        // position. Cells 5 and 6 require sign-in, cell 4 alone adds an extra, and
                        // a cell outside 0 to 7 does nothing.
                        switch (position) {
                            case 0:                                                 //送多多
                                context.startActivity(new Intent(context, DuoduoShopActivity.class));
                                break;
                            case 1:                                                 //你我拼
                                context.startActivity(new Intent(context, NiwopinDetailActivity.class));
                                break;
                            case 2:                                                 //群导图
                                context.startActivity(new Intent(context, GroupGuideActivity.class));
                                break;
                            case 3:                                                 //群主大会
                                context.startActivity(new Intent(context, GroupListActivity.class));
                                break;
                            case 4:                                                 //银豆专区
                                Intent intent = new Intent(context, IntegralShopActivity.class);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                                break;
                            case 5:                                                 //金豆中心
                                startSignedIn(MyBeanActivity.class);
                                break;
                            case 6:                                                 //我的粉丝
                                startSignedIn(FansActivity.class);
                                break;
                            case 7:                                                 //全部
                                context.startActivity(new Intent(context, ChannelActivity.class));
                                break;
                        }
                    }
                });
            }
            break;
            case TYPE_UPGRADE: {
                ((MainUpgradeHolder) holder).ivLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startSignedIn(UserUpgradeActivity.class);
                    }
                });
            }
            break;
            case TYPE_DUODUO: {
                MainShopDuoduoHolder h = (MainShopDuoduoHolder) holder;
                // The three-element arrays are parallel: index i in each names the same slot, so
                // slot 0 is ivLogo1, tvTitle1, tvSubhead1 and lltItem1.
                bindSection(data == null ? null : data.getDuoduo(), h.tvTitle, h.tvSubhead, h.tvTag, h.ivLogo,
                        new SimpleDraweeView[]{h.ivLogo1, h.ivLogo2, h.ivLogo3},
                        new TextView[]{h.tvTitle1, h.tvTitle2, h.tvTitle3},
                        new TextView[]{h.tvSubhead1, h.tvSubhead2, h.tvSubhead3},
                        new LinearLayout[]{h.lltItem1, h.lltItem2, h.lltItem3},
                        DuoduoShopActivity.class, DuoduoShopDetailActivity.class);
            }
            break;
            case TYPE_NIWOPIN: {
                MainShopNiwopinHolder h = (MainShopNiwopinHolder) holder;
                // NiwopinDetailActivity is both the section target and the item target, so
                // bindSection opens it without an "id" extra.
                bindSection(data == null ? null : data.getNiwopin(), h.tvTitle, h.tvSubhead, h.tvTag, h.ivLogo,
                        new SimpleDraweeView[]{h.ivLogo1, h.ivLogo2, h.ivLogo3},
                        new TextView[]{h.tvTitle1, h.tvTitle2, h.tvTitle3},
                        new TextView[]{h.tvSubhead1, h.tvSubhead2, h.tvSubhead3},
                        new LinearLayout[]{h.lltItem1, h.lltItem2, h.lltItem3},
                        NiwopinDetailActivity.class, NiwopinDetailActivity.class);
            }
            break;
            case TYPE_SHOP: {
                MainShopItemHolder h = (MainShopItemHolder) holder;
                bindSection(data == null ? null : data.getShop(), h.tvTitle, h.tvSubhead, h.tvTag, h.ivLogo,
                        new SimpleDraweeView[]{h.ivLogo1, h.ivLogo2, h.ivLogo3},
                        new TextView[]{h.tvTitle1, h.tvTitle2, h.tvTitle3},
                        new TextView[]{h.tvSubhead1, h.tvSubhead2, h.tvSubhead3},
                        new LinearLayout[]{h.lltItem1, h.lltItem2, h.lltItem3},
                        SearchShopActivity.class, ShopDetailActivity.class);
            }
            break;
            case TYPE_ITEM:
                ((MainItemHolder) holder).textView.setText("—— 没有更多了 ——");
                break;
        }
    }

    /**
     * The three section rows share one layout shape: a header, a logo that opens the section's
     * screen, and up to three items that open itemCls (with the item id as "id", except the
     * group-buy screen, which shows the current product and takes no extras).
     */
    void bindSection(MainBean.DataBean.SectionBean section, TextView tvTitle, TextView tvSubhead, TextView tvTag,
                     SimpleDraweeView ivLogo, SimpleDraweeView[] logos, TextView[] titles, TextView[] subheads,
                     LinearLayout[] items, final Class<?> sectionCls, final Class<?> itemCls) {
        // Set before the null check, so the logo opens sectionCls even when the section has no
        // data.
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, sectionCls));
            }
        });
        if (section == null) {
            return;
        }
        // Title, subhead and image change only when non-empty and otherwise keep their earlier
        // content, while the tag is set unconditionally, so a null tag empties tvTag.
        if (!TextUtils.isEmpty(section.getTitle())) {
            tvTitle.setText(section.getTitle());
        }
        if (!TextUtils.isEmpty(section.getSubhead())) {
            tvSubhead.setText(section.getSubhead());
        }
        tvTag.setText(section.getTag());
        if (!TextUtils.isEmpty(section.getImage())) {
            ivLogo.setImageURI(section.getImage());
        }
        // With no item list the header is bound, but every slot keeps its earlier content and
        // listener.
        if (section.getItems() == null) {
            return;
        }
        // Only items 0 to 2 fill the three slots.
        for (int i = 0; i < section.getItems().size() && i < 3; i++) {
            // final so each slot's listener captures its own item; with two items, slot index 2 is
            // not touched in this pass.
            final MainBean.DataBean.SectionBean.ItemBean item = section.getItems().get(i);
            // The title and subhead below are set even when null, while the image is replaced only
            // for a non-empty value.
            if (!TextUtils.isEmpty(item.getImage())) {
                logos[i].setImageURI(item.getImage());
            }
            titles[i].setText(item.getTitle());
            subheads[i].setText(item.getSubhead());
            items[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, itemCls);
                    // Compared by class identity. getId() returns a Long, which selects putExtra's
                    // Serializable overload over the long one, so a null id is stored as null
                    // instead of failing to unbox.
                    if (itemCls != NiwopinDetailActivity.class) {
                        intent.putExtra("id", item.getId());
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Checks sign-in at call time; when the user is signed out, it opens LoginActivity and does
     * not pass cls along.
     */
    void startSignedIn(Class<?> cls) {
        if (UserPreference.getInstance().isSignIn()) {
            context.startActivity(new Intent(context, cls));
        } else {
            LoginActivity.startActivity(context);
        }
    }
}
