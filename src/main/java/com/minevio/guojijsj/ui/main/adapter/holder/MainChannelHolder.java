/*
 * Builds a fixed grid of eight channel entries for one main-page row. The constructor creates a
 * ChannelAdapter, attaches it to the bound grid view, fills a list of ChannelBean title and image
 * pairs, and hands the whole list to the adapter in one replaceAll call. Nothing here reacts to
 * later data, so the grid content is set once for each holder instance.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.dorrovo.base.view.MeasureHeightGridView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.main.adapter.ChannelAdapter;
import com.minevio.guojijsj.ui.main.bean.ChannelBean;

import java.util.ArrayList;
import java.util.List;

@RecyclerItemViewId(R.layout.main_item_channel)
public class MainChannelHolder extends BaseHolder {
    @BindView(R.id.grid_view)
    public MeasureHeightGridView measureHeightGridView;

    public ChannelAdapter adapter;

    /**
     * Depends on the superclass constructor having filled measureHeightGridView, because it is
     * dereferenced as soon as super returns.
     */
    public MainChannelHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
        adapter = new ChannelAdapter(itemView.getContext());
        measureHeightGridView.setAdapter(adapter);

        List<ChannelBean> channelBeans = new ArrayList<>();
        // The loop index picks each entry, so grid order follows cases 0 to 7; every index in
        // range has a case, so the empty defaults are never kept.
        for (int i = 0; i < 8; i++) {
            String title = "";
            String url = "";
            switch (i) {
                case 0:
                    title = "送多多";
                    url = "res://" + context.getPackageName() + "/" + R.mipmap.channel_duoduo;
                    break;
                case 1:
                    title = "你我拼";
                    url = "res://" + context.getPackageName() + "/" + R.mipmap.channel_niwopin;
                    break;
                case 2:
                    title = "群导图";
                    url = "res://" + context.getPackageName() + "/" + R.mipmap.channel_group_map;
                    break;
                case 3:
                    title = "群主大会";
                    url = "res://" + context.getPackageName() + "/" + R.mipmap.channel_group_meeting;
                    break;
                case 4:
                    title = "银豆专区";
                    // Indexes 4 and 5 share the channel_bean image and differ only in title.
                    url = "res://" + context.getPackageName() + "/" + R.mipmap.channel_bean;
                    break;
                case 5:
                    title = "金豆中心";
                    url = "res://" + context.getPackageName() + "/" + R.mipmap.channel_bean;
                    break;
                case 6:
                    title = "我的粉丝";
                    url = "res://" + context.getPackageName() + "/" + R.mipmap.channel_fans;
                    break;
                case 7:
                    title = "全部";
                    url = "res://" + context.getPackageName() + "/" + R.mipmap.channel_all;
                    break;
            }
            channelBeans.add(new ChannelBean(title, url));
        }
        adapter.replaceAll(channelBeans);
    }
}
