/*
 * Shows one article whose id arrives as the "id" Intent extra. initData creates the article API
 * service, sets the toolbar title and calls getData, which fetches the article asynchronously.
 * Only the success callback stores the reply in articleDetailBean and then calls setData. setData
 * copies time, author and title into the text views and loads an HTML shell from assets into the
 * WebView, whose page gets the article body from a WebAppInterface built around that content.
 * Since articleDetailBean is assigned nowhere else, setData may only run after a successful reply.
 */
package com.minevio.guojijsj.ui.group;

import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.ProjectApplication;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IArticleApiService;
import com.minevio.guojijsj.javascript.WebAppInterface;
import com.minevio.guojijsj.ui.group.bean.ArticleDetailBean;

import retrofit2.Call;

public class GroupDetailActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    IArticleApiService iArticleApiService;
    /**
     * Holds the last successful reply, which setData reads.
     */
    ArticleDetailBean articleDetailBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.group_activity_detail;
    }

    @Override
    protected void initData() {
        iArticleApiService = RetrofitUtils.getRetrofit().create(IArticleApiService.class);
        tvToolbarTitle.setText("直营项目");

        // An Intent without the extra yields 0, and that id is still requested.
        long id = getIntent().getLongExtra("id", 0);
        getData(id);
    }

    @Override
    protected void initViews() {

    }

    private void getData(long id) {
        Call<ArticleDetailBean> call = iArticleApiService.get(id);
        call.enqueue(new RequestCallBack<ArticleDetailBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ArticleDetailBean articleDetailBean) {
                super.onSuccess(articleDetailBean);
                GroupDetailActivity.this.articleDetailBean = articleDetailBean;
                setData();
            }

            // A failed request only runs the base callback, so the header views and WebView keep
            // whatever the layout gives them.
            @Override
            public void onFailure(int code, BaseBean baseBean) {
                super.onFailure(code, baseBean);
            }
        });
    }

    private void setData() {
        // All three header fields and the content below come from the reply's data object, so the
        // reply must carry one.
        tvTime.setText(articleDetailBean.getData().getCreateDateStr());
        tvAuthor.setText(articleDetailBean.getData().getAuthor());
        tvTitle.setText(articleDetailBean.getData().getTitle());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.addJavascriptInterface(new WebAppInterface(articleDetailBean.getData().getContent()),
                WebAppInterface.JAVASCRIPT_INTERFACE_TAG);
        // The HTML shell from assets fetches the content through the JavaScript interface, so it
        // is loaded only once JavaScript and the interface are set up.
        webView.loadDataWithBaseURL(null,
                ProjectApplication.getFromAssets(this, WebAppInterface.HTML_SHELL_FILE_NAME),
                "text/html", "utf-8", null);
    }

    /**
     * The toolbar's left icon closes the screen.
     */
    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

}
