/*
 * Drives a fixed eight-row shop home list in a RecyclerView. Each position maps to one view type,
 * each type to a holder class, and binding fills that holder from one of two data objects the
 * caller sets. setProductIndexBean supplies the head carousel and the fruit, new, snacks and two
 * custom sections, then redraws every row; setProductCategoryBean supplies the category grid and
 * redraws only row 1. Rows exist and are bound before either bean arrives, so every bind checks
 * for null data and keeps its defaults when data is missing. Taps start SearchShopActivity with a
 * category id and name, or ShopDetailActivity with a product id.
 */
package com.minevio.guojijsj.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.utils.DisplayUtil;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.adapter.InnerAdapter;
import com.minevio.guojijsj.ui.main.adapter.holder.ShopBannerHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.ShopCategoryHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.ShopFruitHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.ShopHeadHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.ShopNewHolder;
import com.minevio.guojijsj.ui.main.adapter.holder.ShopSnacksHolder;
import com.minevio.guojijsj.ui.main.bean.ProductCategoryBean;
import com.minevio.guojijsj.ui.main.bean.ProductIndexBean;
import com.minevio.guojijsj.ui.shop.SearchShopActivity;
import com.minevio.guojijsj.ui.shop.ShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A holder is created once per view type and can be rebound to any position that shares that type.
 * Each bind therefore rewrites the views it has data for and leaves the rest untouched.
 */
public class ShopAdapter  extends RecyclerView.Adapter<BaseHolder> {

    /**
     * These numbers are view type ids, not row positions. getItemViewType puts type 3 at position
     * 2 and type 2 at position 4, so a change to either mapping must keep onCreateViewHolder and
     * onBindViewHolder in step.
     */
    public static final int TYPE_HEAD = 0; // 首页
    public static final int TYPE_CATEGORY = 1; // 分类
    public static final int TYPE_FRUIT = 2; // 时令水果
    public static final int TYPE_BANNER = 3; // 轮播图
    public static final int TYPE_NEW = 4; // 新款
    public static final int TYPE_SNACKS = 5; // 休闲零食

    /**
     * The two custom types get their own ids but reuse the snacks holder layout in
     * onCreateViewHolder and onBindViewHolder. They differ from TYPE_SNACKS only in which section
     * of the index bean they read.
     */
    public static final int TYPE_CUSTOM1 = 6; // 自定义1
    public static final int TYPE_CUSTOM2 = 7; // 自定义2

    Context context;
    /**
     * Read by the category row twice: when it is bound, to fill the grid, and again when a cell is
     * tapped, to find the tapped entry.
     */
    ProductCategoryBean productCategoryBean;
    /**
     * Read by the head, new, fruit, snacks and custom rows. Click listeners read this field when
     * they fire, so after the bean is replaced they see the new data even before a rebind.
     */
    ProductIndexBean productIndexBean;

    public void setProductCategoryBean(ProductCategoryBean productCategoryBean) {
        this.productCategoryBean = productCategoryBean;
        // Position 1 is the only position getItemViewType maps to TYPE_CATEGORY, and that row is
        // the only bind that reads this bean, so redrawing that one row is enough.
        notifyItemChanged(1);
    }

    public void setProductIndexBean(ProductIndexBean productIndexBean) {
        this.productIndexBean = productIndexBean;
        // The index bean feeds rows at positions 0 and 3 through 7, so every row is redrawn rather
        // than each of those positions one by one.
        notifyDataSetChanged();
    }

    /**
     * No data is loaded here. Until the setters run, both beans are null and every bind falls back
     * to its defaults.
     */
    public ShopAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // The count does not depend on either bean, so all eight rows are laid out and bound even
        // with no data loaded yet.
        return 8;
    }


    /**
     * Positions map to types as follows: 0 head, 1 category, 2 banner, 3 new, 4 fruit, 5 snacks, 6
     * custom1, 7 custom2.
     */
    @Override
    public int getItemViewType(int position) {
        // The starting value is overwritten by whichever case matches, so it only matters if the
        // switch is changed.
        int type = TYPE_CATEGORY;
        switch (position) {
            case 0:
                type = TYPE_HEAD;
                break;
            case 1:
                type = TYPE_CATEGORY;
                break;
            case 2:
                type = TYPE_BANNER;
                break;
            case 3:
                type = TYPE_NEW;
                break;
            case 4:
                type = TYPE_FRUIT;
                break;
            case 5:
                type = TYPE_SNACKS;
                break;

            case 6:
                type = TYPE_CUSTOM1;
                break;
            case 7:
                type = TYPE_CUSTOM2;
                break;
            // With getItemCount fixed at 8, the RecyclerView asks only for positions 0 through 7,
            // and each of them has its own case above.
            default:
                type = super.getItemViewType(position);
                break;
        }
        return type;
    }

    /**
     * Builds one holder per view type. Each constructor gets the adapter's context, the parent
     * view group and the holder's own class object.
     */
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stays null if viewType is none of the eight constants, and the null is returned as
        // is.
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                holder = new ShopHeadHolder(context, parent, ShopHeadHolder.class);
                break;
            case TYPE_CATEGORY:
                holder = new ShopCategoryHolder(context, parent, ShopCategoryHolder.class);
                break;
            case TYPE_FRUIT:
                holder = new ShopFruitHolder(context, parent, ShopFruitHolder.class);
                break;
            case TYPE_BANNER: // 轮播图
                holder = new ShopBannerHolder(context, parent, ShopBannerHolder.class);
                break;
            case TYPE_NEW: // 新品
                holder = new ShopNewHolder(context, parent, ShopNewHolder.class);
                break;
            case TYPE_SNACKS: // 休闲零食
                holder = new ShopSnacksHolder(context, parent, ShopSnacksHolder.class);
                break;
            // Both custom types build a ShopSnacksHolder, which the casts in the TYPE_CUSTOM1 and
            // TYPE_CUSTOM2 bind branches depend on.
            case TYPE_CUSTOM1: // 自定义1
                holder = new ShopSnacksHolder(context, parent, ShopSnacksHolder.class);
                break;
            case TYPE_CUSTOM2: // 自定义2
                holder = new ShopSnacksHolder(context, parent, ShopSnacksHolder.class);
                break;
        }
        return holder;
    }

    /**
     * Recomputes the row's type and fills the matching holder. Missing data leaves a row showing
     * its bundled defaults, or whatever an earlier bind wrote.
     */
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The type comes from the same position mapping that chose the holder class in
        // onCreateViewHolder, so each cast below matches the holder actually created.
        switch (getItemViewType(position)) {
            case TYPE_HEAD: { // 首页

                // Position 0 is always TYPE_HEAD, so this holder was built as a ShopHeadHolder.
                ShopHeadHolder shopHeadHolder = (ShopHeadHolder) holder;
                // The slider height is set to half the screen width using integer division. For
                // example 1080 / 4 = 270, times 2 gives 540; with 1082 the division truncates to
                // 270, so it is also 540.
                shopHeadHolder.sliderBanner.getLayoutParams().height = DisplayUtil.SCREEN_WIDTH_PIXELS / 4 * 2;
                // Each null check guards the next call in the getData().getBanner() chain. If the
                // banner list is null or empty, the slider keeps whatever an earlier bind gave it.
                if (null != productIndexBean
                        && null != productIndexBean.getData()
                        && null != productIndexBean.getData().getBanner()
                        && !productIndexBean.getData().getBanner().isEmpty()) {

                    // Each server banner is copied into an InnerAdapter.InnerBean with just its
                    // image and url, because the slider's adapter takes a list of that type.
                    List<InnerAdapter.InnerBean> list = new ArrayList<>();
                    for (int i = 0; i < productIndexBean.getData().getBanner().size(); i++) {
                        ProductIndexBean.DataBean.BannerBean bean = productIndexBean.getData().getBanner().get(i);
                        InnerAdapter.InnerBean innerBean = new InnerAdapter.InnerBean();
                        innerBean.image = bean.getImage();
                        innerBean.url = bean.getUrl();
                        list.add(innerBean);
                    }
                    // The data goes in before the dot count and playback are set, so the slider
                    // starts on the new list.
                    shopHeadHolder.adapter.setDataList(list);
                    // One dot per banner: four banners give four indicator dots.
                    shopHeadHolder.sliderBanner.setDotNum(list.size());
                    // The interval of 3000 is passed before beginPlay. Every rebind, including the
                    // one caused by setProductIndexBean, runs these three calls again on the same
                    // slider.
                    shopHeadHolder.sliderBanner.setTimeInterval(3000);
                    shopHeadHolder.sliderBanner.beginPlay();
                }
            }


            break;
            case TYPE_CATEGORY: { // 分类

                // Position 1 always has TYPE_CATEGORY, so this cast matches the holder from
                // onCreateViewHolder.
                ShopCategoryHolder shopCategoryHolder = (ShopCategoryHolder) holder;
                // Without category data the grid is neither filled nor given a listener by this
                // bind.
                if (null != productCategoryBean && null != productCategoryBean.getData()) {

                    // The grid's contents are swapped for the bean's list in the bean's order, so
                    // grid index i is entry i of getData().
                    shopCategoryHolder.shopCategoryGridAdapter.replaceAll(productCategoryBean.getData());
                    // A new listener is set on every bind and replaces the old one, so there is
                    // only ever one listener on the grid.
                    shopCategoryHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The entry is looked up at tap time from the current bean, using the
                            // grid position. This relies on replaceAll having put the cells in the
                            // same order.
                            ProductCategoryBean.DataBean dataBean = productCategoryBean.getData().get(position);
                            Intent intent = new Intent(context, SearchShopActivity.class);
                            // The tapped category's id and label go under "categoryId" and
                            // "categoryName". The section logo taps below use these same two keys.
                            intent.putExtra("categoryId", dataBean.getId());
                            intent.putExtra("categoryName", dataBean.getLabel());
                            context.startActivity(intent);
                        }
                    });
                }
            }
            break;
            case TYPE_FRUIT: { // 时令水果

                // Position 4 maps to TYPE_FRUIT, which onCreateViewHolder builds as a
                // ShopFruitHolder.
                ShopFruitHolder shopFruitHolder = (ShopFruitHolder) holder;
                shopFruitHolder.ivLogo.setImageURI("res://" + context.getPackageName() + "/" + R.mipmap.shop_fruit_head);

                // If the fruit section is missing, none of the logo listener, tag or product tiles
                // is touched by this bind.
                if (null != productIndexBean
                        && null != productIndexBean.getData()
                        && null != productIndexBean.getData().getFruit()) {

                    // 分类
                    if (null != productIndexBean.getData().getFruit().getCategory()
                            && !TextUtils.isEmpty(productIndexBean.getData().getFruit().getCategory().getImage())) {
                        // Only a non-empty image string replaces the default header.
                        // TextUtils.isEmpty is true for both null and "", and in either case the
                        // bundled image stays.
                        shopFruitHolder.ivLogo.setImageURI(productIndexBean.getData().getFruit().getCategory().getImage());
                    }

                    // 跳转
                    shopFruitHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The category id and label are read when the logo is tapped, not when
                            // the row is bound, so the tap uses whichever index bean was set last.
                            // A section without a category has nothing to open.
                            if (null == productIndexBean.getData().getFruit().getCategory()) {
                                return;
                            }
                            Long id = productIndexBean.getData().getFruit().getCategory().getId();
                            String name = productIndexBean.getData().getFruit().getCategory().getLabel();
                            Intent intent = new Intent(context, SearchShopActivity.class);
                            intent.putExtra("categoryId", id);
                            intent.putExtra("categoryName", name);
                            context.startActivity(intent);
                        }
                    });

                    // 标签
                    // A section without a category shows no tag.
                    shopFruitHolder.tvTag.setText(null != productIndexBean.getData().getFruit().getCategory()
                            ? productIndexBean.getData().getFruit().getCategory().getLabel() : "");
                    // 商品
                    if (null != productIndexBean.getData().getFruit().getProducts()) {

                        // Every product is read, but the switch fills only indices 0 to 2. With
                        // five products, items 3 and 4 are skipped; with two products, the third
                        // tile is left as it was.
                        for (int i = 0; i < productIndexBean.getData().getFruit().getProducts().size(); i++) {
                            // product is final because the click listeners below capture it in
                            // anonymous classes.
                            final ProductIndexBean.DataBean.SelfOperationsBean.ProductsBeanX product = productIndexBean.getData().getFruit().getProducts().get(i);
                            // The index picks which of the three fixed tiles to fill. Each tile
                            // has its own image, title, subtitle and clickable container fields on
                            // the holder.
                            switch (i) {
                                case 0:

                                    // If the image is empty the tile keeps its existing image
                                    // rather than being cleared.
                                    if (!TextUtils.isEmpty(product.getImage())) {
                                        shopFruitHolder.ivLogo1.setImageURI(product.getImage());
                                    }
                                    shopFruitHolder.tvTitle1.setText(product.getName());
                                    // The empty-string concatenation turns the price into text.
                                    // Passing a bare int to TextView.setText would instead be read
                                    // as a string resource id.
                                    shopFruitHolder.tvSubhead1.setText("" + product.getPrice());

                                    // Each tile's listener captures its own product, so the tap
                                    // opens ShopDetailActivity with that product's id under "id".
                                    // A rebind replaces the listener with one for the new product.
                                    shopFruitHolder.lltItem1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(context, ShopDetailActivity.class);
                                            intent.putExtra("id", product.getId());
                                            context.startActivity(intent);
                                        }
                                    });

                                    break;
                                case 1:

                                    if (!TextUtils.isEmpty(product.getImage())) {
                                        shopFruitHolder.ivLogo2.setImageURI(product.getImage());
                                    }
                                    shopFruitHolder.tvTitle2.setText(product.getName());
                                    shopFruitHolder.tvSubhead2.setText("" + product.getPrice());

                                    shopFruitHolder.lltItem2.setOnClickListener(new View.OnClickListener() {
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
                                        shopFruitHolder.ivLogo3.setImageURI(product.getImage());
                                    }
                                    shopFruitHolder.tvTitle3.setText(product.getName());
                                    shopFruitHolder.tvSubhead3.setText("" + product.getPrice());

                                    shopFruitHolder.lltItem3.setOnClickListener(new View.OnClickListener() {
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
                }
            }
            break;
            // The cast is the only work done for this row; the carousel images are bound in the
            // head row at position 0.
            case TYPE_BANNER: { // 广告图
                ShopBannerHolder shopBannerHolder = (ShopBannerHolder) holder;
            }
            break;
            // Same steps as the fruit row, reading getNews() and using the new-products header as
            // the default image.
            case TYPE_NEW: { // 新品

                ShopNewHolder shopNewHolder = (ShopNewHolder) holder;
                // The bundled default is set before the data check, so this header shows even when
                // the index bean has not arrived.
                shopNewHolder.ivLogo.setImageURI("res://" + context.getPackageName() + "/" + R.mipmap.shop_new_head);

                if (null != productIndexBean
                        && null != productIndexBean.getData()
                        && null != productIndexBean.getData().getNews()) {

                    // 分类
                    if (null != productIndexBean.getData().getNews().getCategory()
                            && !TextUtils.isEmpty(productIndexBean.getData().getNews().getCategory().getImage())) {
                        // A non-empty category image from the news section replaces the bundled
                        // header.
                        shopNewHolder.ivLogo.setImageURI(productIndexBean.getData().getNews().getCategory().getImage());
                    }

                    // 跳转
                    shopNewHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Read at tap time from the current index bean, as in the fruit row.
                            // A section without a category has nothing to open.
                            if (null == productIndexBean.getData().getNews().getCategory()) {
                                return;
                            }
                            Long id = productIndexBean.getData().getNews().getCategory().getId();
                            String name = productIndexBean.getData().getNews().getCategory().getLabel();
                            Intent intent = new Intent(context, SearchShopActivity.class);
                            intent.putExtra("categoryId", id);
                            intent.putExtra("categoryName", name);
                            context.startActivity(intent);
                        }
                    });

                    // 标签
                    // A section without a category shows no tag.
                    shopNewHolder.tvTag.setText(null != productIndexBean.getData().getNews().getCategory()
                            ? productIndexBean.getData().getNews().getCategory().getLabel() : "");
                    // 商品
                    if (null != productIndexBean.getData().getNews().getProducts()) {

                        // The same three-tile rule applies here: indices above 2 are ignored, and
                        // tiles past the end of a short list are not rewritten.
                        for (int i = 0; i < productIndexBean.getData().getNews().getProducts().size(); i++) {
                            final ProductIndexBean.DataBean.SelfOperationsBean.ProductsBeanX product = productIndexBean.getData().getNews().getProducts().get(i);
                            // Cases 0, 1 and 2 write to the holder's fields numbered 1, 2 and 3.
                            switch (i) {
                                case 0:

                                    if (!TextUtils.isEmpty(product.getImage())) {
                                        shopNewHolder.ivLogo1.setImageURI(product.getImage());
                                    }
                                    shopNewHolder.tvTitle1.setText(product.getName());
                                    // The price is concatenated into a string so that setText
                                    // treats it as text rather than as a resource id.
                                    shopNewHolder.tvSubhead1.setText("" + product.getPrice());

                                    shopNewHolder.lltItem1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(context, ShopDetailActivity.class);
                                            intent.putExtra("id", product.getId());
                                            context.startActivity(intent);
                                        }
                                    });

                                    break;
                                case 1:

                                    if (!TextUtils.isEmpty(product.getImage())) {
                                        shopNewHolder.ivLogo2.setImageURI(product.getImage());
                                    }
                                    shopNewHolder.tvTitle2.setText(product.getName());
                                    shopNewHolder.tvSubhead2.setText("" + product.getPrice());

                                    shopNewHolder.lltItem2.setOnClickListener(new View.OnClickListener() {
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
                                        shopNewHolder.ivLogo3.setImageURI(product.getImage());
                                    }
                                    shopNewHolder.tvTitle3.setText(product.getName());
                                    shopNewHolder.tvSubhead3.setText("" + product.getPrice());

                                    shopNewHolder.lltItem3.setOnClickListener(new View.OnClickListener() {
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
                }
            }
            break;
            // Same steps as the fruit row, reading getSnacks() into the ShopSnacksHolder built for
            // position 5.
            case TYPE_SNACKS: { // 休闲零食

                ShopSnacksHolder shopSnacksHolder = (ShopSnacksHolder) holder;
                // The bundled snacks header is set first and is replaced only by a non-empty
                // category image.
                shopSnacksHolder.ivLogo.setImageURI("res://" + context.getPackageName() + "/" + R.mipmap.shop_snacks_head);

                if (null != productIndexBean
                        && null != productIndexBean.getData()
                        && null != productIndexBean.getData().getSnacks()) {

                    // 分类
                    if (null != productIndexBean.getData().getSnacks().getCategory()
                            && !TextUtils.isEmpty(productIndexBean.getData().getSnacks().getCategory().getImage())) {
                        shopSnacksHolder.ivLogo.setImageURI(productIndexBean.getData().getSnacks().getCategory().getImage());
                    }

                    // 跳转
                    shopSnacksHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Read at tap time from the current index bean, as in the fruit row.
                            // A section without a category has nothing to open.
                            if (null == productIndexBean.getData().getSnacks().getCategory()) {
                                return;
                            }
                            Long id = productIndexBean.getData().getSnacks().getCategory().getId();
                            String name = productIndexBean.getData().getSnacks().getCategory().getLabel();
                            Intent intent = new Intent(context, SearchShopActivity.class);
                            intent.putExtra("categoryId", id);
                            intent.putExtra("categoryName", name);
                            context.startActivity(intent);
                        }
                    });

                    // 标签
                    // A section without a category shows no tag.
                    shopSnacksHolder.tvTag.setText(null != productIndexBean.getData().getSnacks().getCategory()
                            ? productIndexBean.getData().getSnacks().getCategory().getLabel() : "");
                    // 商品
                    if (null != productIndexBean.getData().getSnacks().getProducts()) {

                        // Only the first three snack products are shown, in list order.
                        for (int i = 0; i < productIndexBean.getData().getSnacks().getProducts().size(); i++) {
                            final ProductIndexBean.DataBean.SelfOperationsBean.ProductsBeanX product = productIndexBean.getData().getSnacks().getProducts().get(i);
                            switch (i) {
                                case 0:

                                    if (!TextUtils.isEmpty(product.getImage())) {
                                        shopSnacksHolder.ivLogo1.setImageURI(product.getImage());
                                    }
                                    shopSnacksHolder.tvTitle1.setText(product.getName());
                                    // The price is concatenated into a string so that setText
                                    // treats it as text rather than as a resource id.
                                    shopSnacksHolder.tvSubhead1.setText("" + product.getPrice());

                                    shopSnacksHolder.lltItem1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(context, ShopDetailActivity.class);
                                            intent.putExtra("id", product.getId());
                                            context.startActivity(intent);
                                        }
                                    });

                                    break;
                                case 1:

                                    if (!TextUtils.isEmpty(product.getImage())) {
                                        shopSnacksHolder.ivLogo2.setImageURI(product.getImage());
                                    }
                                    shopSnacksHolder.tvTitle2.setText(product.getName());
                                    shopSnacksHolder.tvSubhead2.setText("" + product.getPrice());

                                    shopSnacksHolder.lltItem2.setOnClickListener(new View.OnClickListener() {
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
                                        shopSnacksHolder.ivLogo3.setImageURI(product.getImage());
                                    }
                                    shopSnacksHolder.tvTitle3.setText(product.getName());
                                    shopSnacksHolder.tvSubhead3.setText("" + product.getPrice());

                                    shopSnacksHolder.lltItem3.setOnClickListener(new View.OnClickListener() {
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
                }
            }
            break;
            // Position 6 shares the snacks layout but reads getCustom1() from the index bean.
            case TYPE_CUSTOM1: { // 自定义1

                // This cast holds because onCreateViewHolder builds a ShopSnacksHolder for
                // TYPE_CUSTOM1.
                ShopSnacksHolder shopSnacksHolder = (ShopSnacksHolder) holder;
                // The default header is the snacks image too, so this row looks like the snacks
                // row until a custom1 category image is supplied.
                shopSnacksHolder.ivLogo.setImageURI("res://" + context.getPackageName() + "/" + R.mipmap.shop_snacks_head);

                // A missing custom1 section leaves the row with only the default header and no
                // listeners from this bind.
                if (null != productIndexBean
                        && null != productIndexBean.getData()
                        && null != productIndexBean.getData().getCustom1()) {

                    // 分类
                    if (null != productIndexBean.getData().getCustom1().getCategory()
                            && !TextUtils.isEmpty(productIndexBean.getData().getCustom1().getCategory().getImage())) {
                        shopSnacksHolder.ivLogo.setImageURI(productIndexBean.getData().getCustom1().getCategory().getImage());
                    }

                    // 跳转
                    shopSnacksHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Read at tap time from the current index bean, as in the fruit row.
                            // A section without a category has nothing to open.
                            if (null == productIndexBean.getData().getCustom1().getCategory()) {
                                return;
                            }
                            Long id = productIndexBean.getData().getCustom1().getCategory().getId();
                            String name = productIndexBean.getData().getCustom1().getCategory().getLabel();
                            Intent intent = new Intent(context, SearchShopActivity.class);
                            intent.putExtra("categoryId", id);
                            intent.putExtra("categoryName", name);
                            context.startActivity(intent);
                        }
                    });

                    // 标签
                    // A section without a category shows no tag.
                    shopSnacksHolder.tvTag.setText(null != productIndexBean.getData().getCustom1().getCategory()
                            ? productIndexBean.getData().getCustom1().getCategory().getLabel() : "");
                    // 商品
                    if (null != productIndexBean.getData().getCustom1().getProducts()) {

                        // The same three-tile rule as the other sections: only indices 0 to 2 are
                        // used.
                        for (int i = 0; i < productIndexBean.getData().getCustom1().getProducts().size(); i++) {
                            final ProductIndexBean.DataBean.SelfOperationsBean.ProductsBeanX product = productIndexBean.getData().getCustom1().getProducts().get(i);
                            switch (i) {
                                case 0:

                                    if (!TextUtils.isEmpty(product.getImage())) {
                                        shopSnacksHolder.ivLogo1.setImageURI(product.getImage());
                                    }
                                    shopSnacksHolder.tvTitle1.setText(product.getName());
                                    // The price is concatenated into a string so that setText
                                    // treats it as text rather than as a resource id.
                                    shopSnacksHolder.tvSubhead1.setText("" + product.getPrice());

                                    shopSnacksHolder.lltItem1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(context, ShopDetailActivity.class);
                                            intent.putExtra("id", product.getId());
                                            context.startActivity(intent);
                                        }
                                    });

                                    break;
                                case 1:

                                    if (!TextUtils.isEmpty(product.getImage())) {
                                        shopSnacksHolder.ivLogo2.setImageURI(product.getImage());
                                    }
                                    shopSnacksHolder.tvTitle2.setText(product.getName());
                                    shopSnacksHolder.tvSubhead2.setText("" + product.getPrice());

                                    shopSnacksHolder.lltItem2.setOnClickListener(new View.OnClickListener() {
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
                                        shopSnacksHolder.ivLogo3.setImageURI(product.getImage());
                                    }
                                    shopSnacksHolder.tvTitle3.setText(product.getName());
                                    shopSnacksHolder.tvSubhead3.setText("" + product.getPrice());

                                    shopSnacksHolder.lltItem3.setOnClickListener(new View.OnClickListener() {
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
                }
            }
            break;
            // Position 7 repeats the custom1 steps against getCustom2(), on the same
            // ShopSnacksHolder layout.
            case TYPE_CUSTOM2: { // 自定义2

                // This cast holds because onCreateViewHolder builds a ShopSnacksHolder for
                // TYPE_CUSTOM2.
                ShopSnacksHolder shopSnacksHolder = (ShopSnacksHolder) holder;
                // The snacks header again serves as the default image until a custom2 category
                // image replaces it.
                shopSnacksHolder.ivLogo.setImageURI("res://" + context.getPackageName() + "/" + R.mipmap.shop_snacks_head);

                // Without a custom2 section, nothing below runs for this row.
                if (null != productIndexBean
                        && null != productIndexBean.getData()
                        && null != productIndexBean.getData().getCustom2()) {

                    // 分类
                    if (null != productIndexBean.getData().getCustom2().getCategory()
                            && !TextUtils.isEmpty(productIndexBean.getData().getCustom2().getCategory().getImage())) {
                        shopSnacksHolder.ivLogo.setImageURI(productIndexBean.getData().getCustom2().getCategory().getImage());
                    }

                    // 跳转
                    shopSnacksHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Read at tap time from the current index bean, as in the fruit row.
                            // A section without a category has nothing to open.
                            if (null == productIndexBean.getData().getCustom2().getCategory()) {
                                return;
                            }
                            Long id = productIndexBean.getData().getCustom2().getCategory().getId();
                            String name = productIndexBean.getData().getCustom2().getCategory().getLabel();
                            Intent intent = new Intent(context, SearchShopActivity.class);
                            intent.putExtra("categoryId", id);
                            intent.putExtra("categoryName", name);
                            context.startActivity(intent);
                        }
                    });

                    // 标签
                    // A section without a category shows no tag.
                    shopSnacksHolder.tvTag.setText(null != productIndexBean.getData().getCustom2().getCategory()
                            ? productIndexBean.getData().getCustom2().getCategory().getLabel() : "");
                    // 商品
                    if (null != productIndexBean.getData().getCustom2().getProducts()) {

                        // Only the first three custom2 products fill tiles; any more are read but
                        // not shown.
                        for (int i = 0; i < productIndexBean.getData().getCustom2().getProducts().size(); i++) {
                            final ProductIndexBean.DataBean.SelfOperationsBean.ProductsBeanX product = productIndexBean.getData().getCustom2().getProducts().get(i);
                            switch (i) {
                                case 0:

                                    if (!TextUtils.isEmpty(product.getImage())) {
                                        shopSnacksHolder.ivLogo1.setImageURI(product.getImage());
                                    }
                                    shopSnacksHolder.tvTitle1.setText(product.getName());
                                    // The price is concatenated into a string so that setText
                                    // treats it as text rather than as a resource id.
                                    shopSnacksHolder.tvSubhead1.setText("" + product.getPrice());

                                    shopSnacksHolder.lltItem1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(context, ShopDetailActivity.class);
                                            intent.putExtra("id", product.getId());
                                            context.startActivity(intent);
                                        }
                                    });

                                    break;
                                case 1:

                                    if (!TextUtils.isEmpty(product.getImage())) {
                                        shopSnacksHolder.ivLogo2.setImageURI(product.getImage());
                                    }
                                    shopSnacksHolder.tvTitle2.setText(product.getName());
                                    shopSnacksHolder.tvSubhead2.setText("" + product.getPrice());

                                    shopSnacksHolder.lltItem2.setOnClickListener(new View.OnClickListener() {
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
                                        shopSnacksHolder.ivLogo3.setImageURI(product.getImage());
                                    }
                                    shopSnacksHolder.tvTitle3.setText(product.getName());
                                    shopSnacksHolder.tvSubhead3.setText("" + product.getPrice());

                                    shopSnacksHolder.lltItem3.setOnClickListener(new View.OnClickListener() {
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
                }
            }
            // There is no default branch: each of the eight types that getItemViewType can return
            // has its own case above.
            break;

        }
    }

}
