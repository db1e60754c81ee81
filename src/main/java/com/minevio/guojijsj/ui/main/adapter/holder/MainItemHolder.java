/*
 * A single text row: the holder only exposes the bound text_view for outside code to fill, and its
 * constructor adds nothing beyond BaseHolder.
 */
package com.minevio.guojijsj.ui.main.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.main_item_list)
public class MainItemHolder extends BaseHolder {
    @BindView(R.id.text_view)
    public TextView textView;

    public MainItemHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
