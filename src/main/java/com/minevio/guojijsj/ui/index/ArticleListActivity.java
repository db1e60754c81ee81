/*
 * Shows a grid of articles of the "directly" kind and opens ArticleDetailActivity with the tapped
 * item's id. initData sets the title, adapter and click listener before getData sends one page
 * request. On success the adapter's contents are replaced by the returned list. On failure the
 * grid stays as it was, and onFinish clears isLoading either way.
 */
package com.minevio.guojijsj.ui.index;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.dorrovo.base.view.MeasureHeightGridView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IArticleApiService;
import com.minevio.guojijsj.ui.group.bean.ArticleBean;
import com.minevio.guojijsj.ui.index.adapter.ArticleAdapter;

import java.util.List;

import retrofit2.Call;

public class ArticleListActivity extends BaseActivity {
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
    @BindView(R.id.grid_view)
    MeasureHeightGridView gridView;
    IArticleApiService iArticleApiService;
    ArticleAdapter articleAdapter;
    /**
     * Reset to false in onFinish once a request ends, whatever its outcome.
     */
    boolean isLoading;

    /**
     * The request uses page 1 with 20 items. Neither value changes in this class, so the grid
     * shows a single page.
     */
    int pageNumber = 1;
    int pageSize = 20;

    @Override
    protected int getContentViewResId() {
        return R.layout.index_activity_article_list;
    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("直营");

        iArticleApiService = RetrofitUtils.getRetrofit().create(IArticleApiService.class);
        articleAdapter = new ArticleAdapter(this);
        gridView.setAdapter(articleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(ArticleListActivity.this, ArticleDetailActivity.class);
                // The grid position indexes the adapter's list. The detail screen reads this value
                // as its "id" extra, with 0 as the fallback.
                intent.putExtra("id", articleAdapter.getItem(position).getId());
                startActivity(intent);

            }
        });

        getData();
    }

    @Override
    protected void initViews() {

    }

    private void getData(){
        // The third argument selects the article kind, and this screen always asks for "directly".
        Call<ArticleBean> call = iArticleApiService.list(pageNumber, pageSize, "directly");
        call.enqueue(new RequestCallBack<ArticleBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                isLoading = false;
            }

            @Override
            public void onSuccess(ArticleBean articleBean) {
                super.onSuccess(articleBean);
                List<ArticleBean.DataBean> list = articleBean.getData();
                // The list is replaced rather than appended, so a repeated call shows only the
                // latest page.
                articleAdapter.replaceAll(list);

            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
            }
        });
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack(){
        finish();
    }
}
