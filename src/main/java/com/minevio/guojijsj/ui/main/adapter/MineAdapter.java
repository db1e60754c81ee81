/*
 * Drives a fixed three-row RecyclerView for the account page. Position 0 is a profile-and-notices
 * header, position 1 holds order shortcuts and the latest shipment, and position 2 is a row of
 * further account links. Callers push fetched data through the three setters. Each setter stores
 * its bean and rebinds only the row that reads it, so onBindViewHolder always renders from the
 * current beans, with null meaning not yet loaded. Most tap handlers recheck sign-in at click time
 * and send signed-out users to the login screen instead of the target activity.
 */
package com.minevio.guojijsj.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.preference.UserPreference;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.account.LoginActivity;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.bean.MyBeanActivity;
import com.minevio.guojijsj.ui.group.MyGroupActivity;
import com.minevio.guojijsj.ui.group.UpgradeGroupActivity;
import com.minevio.guojijsj.ui.index.MessageListActivity;
import com.minevio.guojijsj.ui.index.UserUpgradeActivity;
import com.minevio.guojijsj.ui.integral.IntegralShopActivity;
import com.minevio.guojijsj.ui.main.adapter.holder.MineHeadHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.MineOrderHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.MineRecommendHolder;
import com.minevio.guojijsj.ui.main.bean.MessageListBean;
import com.minevio.guojijsj.ui.mine.FansActivity;
import com.minevio.guojijsj.ui.mine.QrCodeActivity;
import com.minevio.guojijsj.ui.mine.SettingActivity;
import com.minevio.guojijsj.ui.order.MyOrderActivity;
import com.minevio.guojijsj.ui.order.OrderDetailActivity;
import com.minevio.guojijsj.ui.order.bean.OrderExpressBean;

/**
 * The view-type constants double as adapter positions, because getItemViewType maps positions 0, 1
 * and 2 to exactly these values. The setters rely on this when they pass a type constant to
 * notifyItemChanged.
 */
public class MineAdapter extends RecyclerView.Adapter<BaseHolder> {
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_ORDER = 1;
    public static final int TYPE_RECOMMEND = 2;
    /**
     * Used both to create holders and as the starting point for every activity launched from a
     * tap.
     */
    Context context;

    /**
     * Latest-shipment data for the order row; a null bean, or one with null data, hides the
     * shipment panel.
     */
    OrderExpressBean orderExpressBean;

    /**
     * Rebinds position 1, the order row, which is the only place this bean is read.
     */
    public void setOrderExpressBean(OrderExpressBean orderExpressBean) {
        this.orderExpressBean = orderExpressBean;
        notifyItemChanged(TYPE_ORDER);
    }

    /**
     * Recent notices for the header; only the first two entries are ever displayed.
     */
    MessageListBean messageListBean;

    public void setMessageListBean(MessageListBean messageListBean) {
        this.messageListBean = messageListBean;
        // messages are shown in the head item
        notifyItemChanged(TYPE_HEAD);
    }

    /**
     * Profile data; a null bean, or one whose data is null, makes the header show the signed-out
     * layout.
     */
    MemberBean memberBean;

    /**
     * Member data drives both the header and the group link's target, but only the header is
     * rebound here. The group link in the last row reads this field when tapped, so it needs no
     * rebind.
     */
    public void setMemberBean(MemberBean memberBean) {
        this.memberBean = memberBean;
        notifyItemChanged(TYPE_HEAD);
    }

    public MineAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType only comes from getItemViewType, so just the three constants reach this switch;
        // any other value would leave holder null.
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new MineHeadHolder(context, parent, MineHeadHolder.class);
                break;
            case TYPE_ORDER:
                holder = new MineOrderHolder(context, parent, MineOrderHolder.class);
                break;
            case TYPE_RECOMMEND:
                holder = new MineRecommendHolder(context, parent, MineRecommendHolder.class);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Dispatches on the row's type rather than the raw position, so each cast below matches
        // the holder that onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                MineHeadHolder mineHeadHolder = (MineHeadHolder) holder;
                // The logged-in layout is chosen by whether member data is present, not by the
                // sign-in flag; the click handlers check the flag separately.
                if (memberBean != null && memberBean.getData() != null) {
                    mineHeadHolder.lltLogin.setVisibility(View.VISIBLE);
                    mineHeadHolder.tvNotLogin.setVisibility(View.GONE);
                    // When the avatar is empty, the view keeps whatever image it already shows.
                    if (!TextUtils.isEmpty(memberBean.getData().getAvatar())) {
                        mineHeadHolder.ivLogo.setImageURI(memberBean.getData().getAvatar());
                    }
                    mineHeadHolder.tvTitle.setText(memberBean.getData().getName());
                    mineHeadHolder.tvRank.setText(memberBean.getData().getMemberLevelName());
                    // The referrer's name is appended to a fixed label; a null name becomes the
                    // text "null" through string concatenation.
                    mineHeadHolder.tvReference.setText("推荐人：" + memberBean.getData().getReferenceName());
                    mineHeadHolder.ivQrcode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sign-in flag is read at tap time, so a sign-out after binding
                            // still routes to login.
                            if (UserPreference.getInstance().isSignIn()) {
                                context.startActivity(new Intent(context, QrCodeActivity.class));
                            } else {
                                LoginActivity.startActivity(context);
                            }
                        }
                    });
                    mineHeadHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPreference.getInstance().isSignIn()) {
                                context.startActivity(new Intent(context, SettingActivity.class));
                            } else {
                                LoginActivity.startActivity(context);
                            }
                        }
                    });
                    mineHeadHolder.sdvUpgrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPreference.getInstance().isSignIn()) {
                                context.startActivity(new Intent(context, IntegralShopActivity.class));
                            } else {
                                LoginActivity.startActivity(context);
                            }
                        }
                    });
                } else {
                    // In the signed-out header, the prompt opens login directly with no sign-in
                    // check, and the avatar falls back to the placeholder image.
                    mineHeadHolder.tvNotLogin.setVisibility(View.VISIBLE);
                    mineHeadHolder.tvNotLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginActivity.startActivity(context);
                        }
                    });
                    mineHeadHolder.lltLogin.setVisibility(View.GONE);
                    mineHeadHolder.ivLogo.setImageResource(R.mipmap.ic_placeholder);
                }
                // When notice data is null, this bind leaves the notice texts and the notice
                // panel's click handler untouched.
                if (messageListBean != null && messageListBean.getData() != null) {
                    for (int i = 0; i < messageListBean.getData().size(); i++) {
                        MessageListBean.DataBean bean = messageListBean.getData().get(i);
                        // Index 0 fills the first notice slot and index 1 the second. Later
                        // entries fall through the switch unused; for example, a list of five
                        // fills two slots and skips three.
                        switch (i) {
                            case 0:
                                mineHeadHolder.tvHot.setText(bean.getContent());
                                mineHeadHolder.tvHotTime.setText(bean.getCreateDateStr());
                                break;
                            case 1:
                                mineHeadHolder.tvRecommend.setText(bean.getContent());
                                mineHeadHolder.tvRecommendTime.setText(bean.getCreateDateStr());
                                break;
                        }
                    }
                    mineHeadHolder.lltNotice.setOnClickListener(new View.OnClickListener() {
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
            case TYPE_ORDER:
                MineOrderHolder mineOrderHolder = (MineOrderHolder) holder;
                // All four order shortcuts open MyOrderActivity and differ only in the orderNature
                // extra: 0, 2, 1 and 4, in the order they are wired here.
                mineOrderHolder.lltShop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPreference.getInstance().isSignIn()) {
                            Intent intent = new Intent(context, MyOrderActivity.class);
                            intent.putExtra("orderNature", 0);
                            context.startActivity(intent);
                        } else {
                            LoginActivity.startActivity(context);
                        }
                    }
                });
                mineOrderHolder.lltDuoduo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPreference.getInstance().isSignIn()) {
                            Intent intent = new Intent(context, MyOrderActivity.class);
                            intent.putExtra("orderNature", 2);
                            context.startActivity(intent);
                        } else {
                            LoginActivity.startActivity(context);
                        }
                    }
                });
                mineOrderHolder.lltNiwopin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPreference.getInstance().isSignIn()) {
                            Intent intent = new Intent(context, MyOrderActivity.class);
                            intent.putExtra("orderNature", 1);
                            context.startActivity(intent);
                        } else {
                            LoginActivity.startActivity(context);
                        }
                    }
                });
                mineOrderHolder.lltIntegral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPreference.getInstance().isSignIn()) {
                            Intent intent = new Intent(context, MyOrderActivity.class);
                            intent.putExtra("orderNature", 4);
                            context.startActivity(intent);
                        } else {
                            LoginActivity.startActivity(context);
                        }
                    }
                });
                // The shipment panel appears only when express data exists. Its thumbnail comes
                // from the first order item and its text from the first tracking entry.
                if (orderExpressBean != null && orderExpressBean.getData() != null) {
                    mineOrderHolder.lltWuliu.setVisibility(View.VISIBLE);
                    if (orderExpressBean.getData().getShipping().getOrder().getOrderItems() != null &&
                            !orderExpressBean.getData().getShipping().getOrder().getOrderItems().isEmpty()) {
                        // When the thumbnail is empty, the previous image stays in place.
                        if (!TextUtils.isEmpty(orderExpressBean.getData().getShipping().getOrder().getOrderItems().get(0).getThumbnail())) {
                            mineOrderHolder.ivLogo.setImageURI(orderExpressBean.getData().getShipping().getOrder().getOrderItems().get(0).getThumbnail());
                        }
                    }
                    // Only element 0 of the tracking list is shown; an empty or null list leaves
                    // the date, content and status texts as they were.
                    if (orderExpressBean.getData().getExpress().getData() != null && !orderExpressBean.getData().getExpress().getData().isEmpty()) {
                        String content = orderExpressBean.getData().getExpress().getData().get(0).getContext();
                        String time = orderExpressBean.getData().getExpress().getData().get(0).getTime();
                        mineOrderHolder.tvDate.setText(time);
                        mineOrderHolder.tvContent.setText(content);
                        // An ischeck of exactly "1" selects the first status text. Any other
                        // value, null included, selects the second, because TextUtils.equals
                        // returns false when only one side is null.
                        if (TextUtils.equals(orderExpressBean.getData().getExpress().getIscheck(), "1")) {
                            mineOrderHolder.tvStatus.setText("已签收");
                        } else {
                            mineOrderHolder.tvStatus.setText("运输中");
                        }
                    }
                    mineOrderHolder.lltWuliu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserPreference.getInstance().isSignIn()) {
                                Intent intent = new Intent(context, OrderDetailActivity.class);
                                // The field is read at click time, so the detail screen gets the
                                // order id from the bean current when tapped, not necessarily the
                                // one that was bound.
                                intent.putExtra("id", orderExpressBean.getData().getShipping().getOrder().getId());
                                context.startActivity(intent);
                            } else {
                                LoginActivity.startActivity(context);
                            }
                        }
                    });
                } else {
                    mineOrderHolder.lltWuliu.setVisibility(View.GONE);
                }
                break;
            case TYPE_RECOMMEND:
                MineRecommendHolder mineRecommendHolder = (MineRecommendHolder) holder;
                // Each link in this row rechecks sign-in on tap and opens login when the user is
                // not signed in.
                mineRecommendHolder.lltUpgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPreference.getInstance().isSignIn()) {
                            Intent intent = new Intent(context, UserUpgradeActivity.class);
                            context.startActivity(intent);
                        } else {
                            LoginActivity.startActivity(context);
                        }
                    }
                });
                mineRecommendHolder.lltChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPreference.getInstance().isSignIn()) {
                            // Verify status is read from the current member bean when the user
                            // clicks; before member data has arrived the tap does nothing. A null
                            // status, or one equal to "none", opens UpgradeGroupActivity; any
                            // other value opens MyGroupActivity.
                            if (memberBean == null || memberBean.getData() == null) {
                                return;
                            }
                            if (memberBean.getData().getVerifyStatus() != null &&
                                    !TextUtils.equals(memberBean.getData().getVerifyStatus(), "none")) {
                                context.startActivity(new Intent(context, MyGroupActivity.class));
                            } else {
                                context.startActivity(new Intent(context, UpgradeGroupActivity.class));
                            }
                        } else {
                            LoginActivity.startActivity(context);
                        }
                    }
                });
                mineRecommendHolder.lltFans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPreference.getInstance().isSignIn()) {
                            context.startActivity(new Intent(context, FansActivity.class));
                        } else {
                            LoginActivity.startActivity(context);
                        }
                    }
                });
                mineRecommendHolder.lltBeans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserPreference.getInstance().isSignIn()) {
                            context.startActivity(new Intent(context, MyBeanActivity.class));
                        } else {
                            LoginActivity.startActivity(context);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at three whichever beans have loaded; missing data changes a
        // row's contents, never whether the row exists.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_HEAD;
            case 1:
                return TYPE_ORDER;
            case 2:
                return TYPE_RECOMMEND;
        }
        // Not reached while the count is three, since positions only run from 0 to 2.
        return super.getItemViewType(position);
    }
}
