/*
 * Pager adapter for the banner, one page per data item. Each page is a new full-size
 * SimpleDraweeView that loads the item's image centre-cropped and is removed again when destroyed.
 * getItemPosition returning POSITION_NONE makes setDataList rebuild every page.
 */
package com.minevio.guojijsj.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图的页面适配器,每页一张图片
 */
public class InnerAdapter extends PagerAdapter {

    /**
     * Used to create the page views.
     */
    private Context context;

    /**
     * Starts empty so getCount is zero before any data arrives.
     */
    private List<InnerBean> dataList = new ArrayList<>();

    public InnerAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<InnerBean> dataList) {
        // The list is kept as given, not copied.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // The image string is passed to Fresco as the URI to load.
        view.setImageURI(dataList.get(position).image);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so it is removed directly.
        container.removeView((View) object);
    }

    /**
     * New data rebuilds every page.
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone, so notifyDataSetChanged re-creates all of them.
        return POSITION_NONE;
    }

    /**
     * One banner entry; image is what each page shows.
     */
    public static class InnerBean {
        public String image;
        public String url;
    }
}
