/*
 * Shows one article in a WebView as an about-style page. initData takes the article keyword and
 * toolbar title from the launching Intent, or falls back to the "about" keyword and a fixed title
 * when no keyword is given, then requests that keyword's article list. On success, setData gives
 * the first article's content to a WebAppInterface registered on the page's JavaScript bridge. It
 * then loads the HTML shell read by ProjectApplication.getFromAssets, and page script can reach
 * the content through that interface.
 */
package com.minevio.guojijsj.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.ProjectApplication;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IArticleApiService;
import com.minevio.guojijsj.javascript.WebAppInterface;
import com.minevio.guojijsj.ui.group.bean.ArticleBean;

import retrofit2.Call;

public class AboutActivity extends BaseActivity {
    IArticleApiService iArticleApiService;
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
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Reassigned in initData before any use: it ends up as the Intent's "keyword" extra, or
     * "about" when that extra is null or empty.
     */
    String seoKeyword = "about";

    @Override
    protected int getContentViewResId() {
        return R.layout.mine_activity_about;
    }

    @Override
    protected void initData() {
        // The title extra is used only when a keyword is also present; a title without a keyword
        // is replaced by the fixed title.
        String title = getIntent().getStringExtra("title");
        seoKeyword = getIntent().getStringExtra("keyword");
        if (TextUtils.isEmpty(seoKeyword)){
            seoKeyword = "about";
            tvToolbarTitle.setText("关于我们");
        }else {
            tvToolbarTitle.setText(title);
        }
        iArticleApiService = RetrofitUtils.getRetrofit().create(IArticleApiService.class);
        getData();
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    private void getData() {
        Call<ArticleBean> call = iArticleApiService.list(1, 1, seoKeyword);
        call.enqueue(new RequestCallBack<ArticleBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ArticleBean articleBean) {
                super.onSuccess(articleBean);
                setData(articleBean);
            }

            @Override
            public void onFailure(int errorCode, BaseBean errorBean) {
                super.onFailure(errorCode, errorBean);
            }
        });
    }

    private void setData(ArticleBean articleBean) {
        // JavaScript must be enabled, or the page cannot call the interface registered below.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Content comes from item 0 of the response list. The object is exposed to page script
        // under WebAppInterface.JAVASCRIPT_INTERFACE_TAG and is added before the load, so the
        // loaded page can see it.
        webView.addJavascriptInterface(new WebAppInterface(articleBean.getData().get(0).getContent()), WebAppInterface.JAVASCRIPT_INTERFACE_TAG);
        // A null base URL makes WebView treat the page as about:blank, and the shell is decoded as
        // UTF-8 HTML.
        webView.loadDataWithBaseURL(null, ProjectApplication.getFromAssets(this, WebAppInterface.HTML_SHELL_FILE_NAME),
                "text/html", "utf-8", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the @OnClick handler; those fields are null
        // until this call.
        ButterKnife.bind(this);
    }
}
