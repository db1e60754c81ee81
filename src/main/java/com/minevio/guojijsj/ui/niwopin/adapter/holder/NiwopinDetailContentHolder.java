/*
 * Holds a tag TextView and a WebView from the niwopin_item_content layout, both public so callers
 * can set the tag text and load content.
 */
package com.minevio.guojijsj.ui.niwopin.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.niwopin_item_content)
public class NiwopinDetailContentHolder extends BaseHolder {
    @BindView(R.id.tv_tag)
    public TextView tvTag;
    @BindView(R.id.web_view)
    public WebView webView;

    /**
     * The WebView gets no settings here, so any configuration falls to the caller.
     */
    public NiwopinDetailContentHolder(Context context, ViewGroup parent, Class<?> clazz) {
        super(context, parent, clazz);
    }
}
