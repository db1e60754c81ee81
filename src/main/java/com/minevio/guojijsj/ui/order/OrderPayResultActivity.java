/*
 * Shows the result of a completed payment. initData reads payType, money and an optional shop bean
 * from the launching Intent, and setData fills the views from them. payType 3 shows the amount as
 * points and any other value shows it with a yuan sign; without a shop bean the shop row is
 * hidden. Both the back and finish buttons close the screen.
 */
package com.minevio.guojijsj.ui.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;

import java.math.BigDecimal;

public class OrderPayResultActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.iv_logo)
    SimpleDraweeView ivLogo;
    @BindView(R.id.tv_name_hint)
    TextView tvNameHint;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.llt_shop)
    View lltShop;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_result)
    TextView tvResult;

    int payType;
    BigDecimal money;
    ShopListBean.DataBean dataBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.order_activity_pay_result;
    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("支付结果");
        payType = getIntent().getIntExtra("payType", 0);
        // Read as Serializable because OrderPayCartActivity puts a BigDecimal under "money".
        money = (BigDecimal) getIntent().getSerializableExtra("money");
        // OrderPayCartActivity sends no "bean", so coming from the cart this is null and the shop
        // row is hidden.
        dataBean = (ShopListBean.DataBean) getIntent().getSerializableExtra("bean");
        setData();
    }

    void setData() {
        if (payType == 3) {
            tvMoney.setText(money + " 积分");
        } else {
            tvMoney.setText("￥" + money);
        }
        if (dataBean == null) {
            lltShop.setVisibility(View.GONE);
        } else {
            // The logo is loaded only for a non-empty avatar; otherwise the layout's default image
            // stays.
            if (!TextUtils.isEmpty(dataBean.getAvatar())) {
                ivLogo.setImageURI(dataBean.getAvatar());
            }
            tvName.setText(dataBean.getName());
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate has set up the activity.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.tv_finish)
    void clickFinish() {
        finish();
    }
}
