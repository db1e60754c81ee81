/*
 * Screen for writing one review for an order. initData creates the review API client, sets the
 * toolbar texts and reads the order id from the launching intent. The submit click sends the typed
 * text. Empty text is refused with a toast before any request is made. On success a toast is shown
 * and the screen closes; on failure the server message is shown and the screen stays open, so the
 * same text can be sent again.
 */
package com.minevio.guojijsj.ui.comment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IReviewApiService;

import retrofit2.Call;

public class AddCommentActivity extends BaseActivity {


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
    @BindView(R.id.et_content)
    EditText etContent;

    long orderId;

    IReviewApiService iReviewApiService;

    @Override
    protected int getContentViewResId() {
        return R.layout.comment_activity_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        iReviewApiService = RetrofitUtils.getRetrofit().create(IReviewApiService.class);
        tvToolbarTitle.setText("发表评价");
        // A missing "orderId" extra yields 0, and that value is sent with the review as it is.
        orderId = getIntent().getLongExtra("orderId", 0);
        tvToolbarRight.setText("发布");
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.tv_submit)
    void clickSubmit() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The first argument is always 0L and the third always 5; only orderId and the typed text
        // differ between requests.
        Call<BaseBean> call = iReviewApiService.add(0L, orderId, 5, content);
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                Toast.makeText(AddCommentActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
                AddCommentActivity.this.finish();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // Shows the message field of the error body as received, and the activity stays
                // open.
                Toast.makeText(AddCommentActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
