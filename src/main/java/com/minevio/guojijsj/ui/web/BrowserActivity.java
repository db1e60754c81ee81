/*
 * Displays passed-in HTML inside a WebView: initData sets the toolbar title from the intent,
 * registers a WebAppInterface holding the HTML body on the WebView, then loads the shell page read
 * from assets.
 */
package com.minevio.guojijsj.ui.web;

import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.minevio.guojijsj.ProjectApplication;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.javascript.WebAppInterface;

/**
 * Shows an HTML body (extra html_data_key) under a title (extra html_title_key).
 */
public class BrowserActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getContentViewResId() {
        // This layout must hold every view bound above, including web_view and the toolbar ids, or
        // binding fails.
        return R.layout.mine_activity_about;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText(getIntent().getStringExtra("html_title_key"));

        // The shell page from assets fetches the body through the JavaScript interface.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Registered before the page loads, since an interface added to a WebView becomes visible
        // to scripts only from the next page load.
        webView.addJavascriptInterface(new WebAppInterface(getIntent().getStringExtra("html_data_key")),
                WebAppInterface.JAVASCRIPT_INTERFACE_TAG);
        // With a null base URL the page gets about:blank as its address, so relative links in the
        // shell do not resolve.
        webView.loadDataWithBaseURL(null,
                ProjectApplication.getFromAssets(this, WebAppInterface.HTML_SHELL_FILE_NAME),
                "text/html", "utf-8", null);
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }
}
