/*
 * Shows one article fetched by the id passed in the starting Intent. initData creates the API
 * service and starts the request. On success the reply is stored and setData fills the title,
 * author and date and sets up the WebView. The page itself is an HTML shell from assets, and the
 * article body reaches it through a JavaScript interface object that holds the content. Failure
 * leaves the views empty, since both callbacks only defer to RequestCallBack.
 */
package com.minevio.guojijsj.ui.index;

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

public class ArticleDetailActivity extends BaseActivity {


    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_author)
    TextView tvAuthor;


    IArticleApiService iArticleApiService;
    /**
     * Null until the request succeeds. setData runs only after it is assigned.
     */
    ArticleDetailBean articleDetailBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.index_activity_article_detail;
    }

    @Override
    protected void initData() {
        iArticleApiService = RetrofitUtils.getRetrofit().create(IArticleApiService.class);
        tvToolbarTitle.setText("直营项目");
        // A missing extra yields 0, and the request is still sent with that id.
        long id= getIntent().getLongExtra("id",0);
        getData(id);
    }

    @Override
    protected void initViews() {

    }

    private void getData(long id){
        Call<ArticleDetailBean> call = iArticleApiService.get(id);
        call.enqueue(new RequestCallBack<ArticleDetailBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ArticleDetailBean bean) {
                super.onSuccess(bean);
                articleDetailBean = bean;
                setData();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
            }
        });
    }
    private void  setData(){
        tvTime.setText(articleDetailBean.getData().getCreateDateStr());
        tvAuthor.setText(articleDetailBean.getData().getAuthor());
        tvTitle.setText(articleDetailBean.getData().getTitle());
        WebSettings webSettings = webView.getSettings();
        // JavaScript has to be on for the shell page's script to reach the interface object.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        // The page sees this object under the name WebAppInterface.JAVASCRIPT_INTERFACE_TAG, and
        // it returns the content it was built with.
        webView.addJavascriptInterface(new WebAppInterface(articleDetailBean.getData().getContent()), WebAppInterface.JAVASCRIPT_INTERFACE_TAG);
        // Loads a fixed HTML shell from assets. The article body is not put into this HTML. The
        // page gets it through the interface added above, so the shell is loaded after it.
        webView.loadDataWithBaseURL(null, ProjectApplication.getFromAssets(this,WebAppInterface.HTML_SHELL_FILE_NAME), "text/html", "utf-8", null);

    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack(){
        finish();
    }
}
