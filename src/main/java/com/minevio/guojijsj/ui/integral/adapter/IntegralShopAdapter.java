/*
 * Drives the points or silver-bean shop list as a fixed three-row RecyclerView: a balance header,
 * a hot-products row and a category grid. The type passed to the constructor picks silver-bean
 * mode (1) or points mode (any other value), which changes the texts, the balance field, the
 * recharge button and the extra sent to MyIntegralRecordActivity. Each of the three setters stores
 * a bean and rebinds all rows, and each row binds only when its bean and its data list are
 * present. Clicks start SearchShopActivity, ShopDetailActivity or the record screen, and the
 * recharge button posts a SilverBeanPayEvent on the EventBus.
 */
package com.minevio.guojijsj.ui.integral.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.integral.MyIntegralRecordActivity;
import com.minevio.guojijsj.ui.integral.adapter.holder.IntegralCategoryHolder;
import com.minevio.guojijsj.ui.integral.adapter.holder.IntegralHotHolder;
import com.minevio.guojijsj.ui.integral.adapter.holder.IntegralShopHeadHolder;
import com.minevio.guojijsj.ui.integral.event.SilverBeanPayEvent;
import com.minevio.guojijsj.ui.main.bean.ProductCategoryBean;
import com.minevio.guojijsj.ui.shop.SearchShopActivity;
import com.minevio.guojijsj.ui.shop.ShopDetailActivity;
import com.minevio.guojijsj.ui.shop.bean.ProductListBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分/银豆商城列表适配器
 */
public class IntegralShopAdapter extends RecyclerView.Adapter<BaseHolder> {

    /**
     * View types for the three fixed rows, given by getItemViewType as position plus one.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_CATEGORY = 3;


    Context context;
    /**
     * The three data beans start out null; until a setter fills them, the matching row keeps its
     * layout's own content.
     */
    MemberBean memberBean;
    ProductCategoryBean productCategoryBean;
    ProductListBean productListBean;
    int type;//1 银豆商城 其他为积分商城

    /**
     * Each setter rebinds all three rows, not only the one whose data changed.
     */
    public void setMemberBean(MemberBean memberBean) {
        this.memberBean = memberBean;
        notifyDataSetChanged();
    }

    public void setProductCategoryBean(ProductCategoryBean productCategoryBean) {
        this.productCategoryBean = productCategoryBean;
        notifyDataSetChanged();
    }

    public void setProductListBean(ProductListBean productListBean) {
        this.productListBean = productListBean;
        notifyDataSetChanged();
    }


    public IntegralShopAdapter(Context context, int type) {
        this.context = context;
        this.type = type;

    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than the three returns null; getItemViewType only yields those three
        // for the positions getItemCount allows.
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new IntegralShopHeadHolder(context, parent, IntegralShopHeadHolder.class);
                break;
            case TYPE_HOT:
                holder = new IntegralHotHolder(context, parent, IntegralHotHolder.class);
                break;
            case TYPE_CATEGORY:
                holder = new IntegralCategoryHolder(context, parent, IntegralCategoryHolder.class);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {

        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                IntegralShopHeadHolder integralShopHeadHolder = (IntegralShopHeadHolder) holder;
                // Without member data nothing in the header is set, so its texts, listener and
                // recharge visibility stay as the layout or an earlier bind left them.
                if (memberBean != null && memberBean.getData() != null) {
                    if (type == 1) {
                        integralShopHeadHolder.tvIntegralHint.setText("我的银豆");
                        integralShopHeadHolder.tvRecord.setText("银豆明细");
                        integralShopHeadHolder.tvIntegral.setText(memberBean.getData().getSilverBean() + "");
                        //跳转银豆消费记录
                        integralShopHeadHolder.tvRecord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The consumer_silver extra makes the record screen show the
                                // silver-bean title and ask for silver-bean records.
                                Intent intent = new Intent(context, MyIntegralRecordActivity.class);
                                intent.putExtra("wealthOption", "consumer_silver");
                                context.startActivity(intent);
                            }
                        });
                        //显示充值按钮
                        integralShopHeadHolder.tvRecharge.setVisibility(View.VISIBLE);
                        //充值
                        integralShopHeadHolder.tvRecharge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This adapter does not handle recharging itself; a subscriber to
                                // SilverBeanPayEvent does.
                                EventBus.getDefault().post(new SilverBeanPayEvent());
                            }
                        });
                    } else {
                        //隐藏充值按钮
                        integralShopHeadHolder.tvRecharge.setVisibility(View.GONE);
                        // In points mode the header shows getScore instead of getSilverBean.
                        integralShopHeadHolder.tvIntegralHint.setText("我的积分");
                        integralShopHeadHolder.tvRecord.setText("积分明细");
                        integralShopHeadHolder.tvIntegral.setText(memberBean.getData().getScore() + "");
                        //跳转积分消费记录
                        integralShopHeadHolder.tvRecord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // No wealthOption extra is sent here, so the record screen
                                // receives null and shows the points title.
                                Intent intent = new Intent(context, MyIntegralRecordActivity.class);
                                context.startActivity(intent);
                            }
                        });
                    }

                }
                break;
            case TYPE_HOT:
                IntegralHotHolder hotHolder = (IntegralHotHolder) holder;
                // This mode tag is only a default; a non-empty product list overwrites it with the
                // first product's category label.
                if (type == 1) {
                    hotHolder.tvTag.setText("银豆专区");
                } else {
                    hotHolder.tvTag.setText("积分热兑");
                }
                if (productListBean != null && productListBean.getData() != null) {
                    // An empty list leaves the default tag and all three slots untouched.
                    if (productListBean.getData().isEmpty()) {
                        return;
                    }

                    // Only indexes 0 to 2 fill slots and later products are ignored. With two
                    // products, slots 1 and 2 are filled and slot 3 keeps whatever it showed
                    // before.
                    for (int i = 0; i < productListBean.getData().size(); i++) {
                        final ProductListBean.DataBean product = productListBean.getData().get(i);
                        switch (i) {
                            case 0:
                                if (TextUtils.isEmpty(product.getCategoryImage())) {
                                    hotHolder.ivLogo.setImageURI("res://" + context.getPackageName() + "/" + R.mipmap.integral_hot_head);
                                } else {
                                    hotHolder.ivLogo.setImageURI(product.getCategoryImage());
                                }
                                hotHolder.tvTag.setText(product.getCategoryLabel());
                                // Tapping the header logo searches by the first product's
                                // category. Unlike the category grid, it sends no productNature
                                // extra.
                                hotHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Long id = product.getCategoryId();
                                        String name = product.getCategoryLabel();
                                        Intent intent = new Intent(context, SearchShopActivity.class);
                                        intent.putExtra("categoryId", id);
                                        intent.putExtra("categoryName", name);
                                        context.startActivity(intent);
                                    }
                                });
                                // A missing image leaves the slot's earlier picture in place,
                                // while the title and price are always rewritten.
                                if (!TextUtils.isEmpty(product.getImage())) {
                                    hotHolder.ivLogo1.setImageURI(product.getImage());
                                }
                                hotHolder.tvTitle1.setText(product.getName());
                                // The price is shown by plain string conversion, with no unit or
                                // formatting.
                                hotHolder.tvSubhead1.setText(product.getPrice() + "");
                                hotHolder.lltItem1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent(context, ShopDetailActivity.class);
                                        // The detail screen gets only the product id and loads the
                                        // rest itself.
                                        intent.putExtra("id", product.getId());
                                        context.startActivity(intent);
                                    }
                                });
                                break;
                            case 1:

                                if (!TextUtils.isEmpty(product.getImage())) {
                                    hotHolder.ivLogo2.setImageURI(product.getImage());
                                }
                                hotHolder.tvTitle2.setText(product.getName());
                                hotHolder.tvSubhead2.setText(product.getPrice() + "");
                                hotHolder.lltItem2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent(context, ShopDetailActivity.class);
                                        intent.putExtra("id", product.getId());
                                        context.startActivity(intent);
                                    }
                                });
                                break;
                            case 2:
                                if (!TextUtils.isEmpty(product.getImage())) {
                                    hotHolder.ivLogo3.setImageURI(product.getImage());
                                }
                                hotHolder.tvTitle3.setText(product.getName());
                                hotHolder.tvSubhead3.setText(product.getPrice() + "");
                                hotHolder.lltItem3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent(context, ShopDetailActivity.class);
                                        intent.putExtra("id", product.getId());
                                        context.startActivity(intent);
                                    }
                                });
                                break;
                        }
                    }
                }
                break;
            case TYPE_CATEGORY:
                IntegralCategoryHolder integralCategoryHolder = (IntegralCategoryHolder) holder;
                if (productCategoryBean != null && productCategoryBean.getData() != null) {
                    // The nested grid's list is replaced with the latest categories on every bind
                    // of this row.
                    integralCategoryHolder.adapter.replaceAll(productCategoryBean.getData());
                    // The listener reads productCategoryBean when clicked, not when bound, so it
                    // sees the latest bean set. position indexes the same list handed to the
                    // grid adapter.
                    integralCategoryHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                            ProductCategoryBean.DataBean dataBean = productCategoryBean.getData().get(position);
                            Intent intent = new Intent(context, SearchShopActivity.class);
                            intent.putExtra("categoryId", dataBean.getId());
                            intent.putExtra("categoryName", dataBean.getLabel());
                            // The productNature extra "point" is sent in both modes, since this
                            // handler never checks type.
                            intent.putExtra("productNature", "point");
                            context.startActivity(intent);
                        }
                    });
                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at three whatever data is present; rows with no data still show
        // their layouts.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        switch (position) {
            case 0:
                viewType = TYPE_HEAD;
                break;
            case 1:
                viewType = TYPE_HOT;
                break;
            case 2:
                viewType = TYPE_CATEGORY;
                break;
            // Only reached for positions past 2, which a count of three never produces.
            default:
                viewType = super.getItemViewType(position);
                break;
        }
        return viewType;
    }


}
