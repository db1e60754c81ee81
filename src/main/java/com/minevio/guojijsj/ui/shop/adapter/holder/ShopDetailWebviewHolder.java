/*
 * Row holder that inflates shop_item_detail_webview and exposes its bound WebView, leaving all
 * loading and settings to whoever binds the row.
 */
package com.minevio.guojijsj.ui.shop.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.dorrovo.base.annotation.RecyclerItemViewId;
import com.dorrovo.base.holder.BaseHolder;
import com.minevio.guojijsj.R;

@RecyclerItemViewId(R.layout.shop_item_detail_webview)
public class ShopDetailWebviewHolder extends BaseHolder {
    @BindView(R.id.web_view)
    public WebView webView;

    /**
     * Adds no setup beyond the base holder's binding.
     */
    public ShopDetailWebviewHolder(Context context, ViewGroup parent, Class<?> cls) {
        super(context, parent, cls);
    }
}
