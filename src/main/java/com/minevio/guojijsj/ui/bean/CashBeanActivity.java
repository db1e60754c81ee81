/*
 * Exchanges the user's beans into a bank account. The user enters a name, card number and amount,
 * and picks a bank from BankListActivity, which is opened for result with code 1010. The member
 * record is fetched in initData and kept in memberBean so the "all" button can fill in the full
 * balance. clickCash checks each field in turn, then sends them to the account API's cash call and
 * closes the screen only on success.
 */
package com.minevio.guojijsj.ui.bean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IAccountApiService;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.bean.bean.BankListBean;

import java.math.BigDecimal;

import retrofit2.Call;

public class CashBeanActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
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
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cart_no)
    EditText etCartNo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.rlt_bank)
    RelativeLayout rltBank;
    @BindView(R.id.iv_logo)
    SimpleDraweeView ivLogo;
    @BindView(R.id.tv_bank_hint)
    TextView tvBankHint;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_all)
    TextView tvAll;

    IAccountApiService iAccountApiService;
    /**
     * Null until the member request succeeds; clickAll fetches it again while it is still missing.
     */
    MemberBean memberBean;
    /**
     * The bank picked last, set in onActivityResult.
     */
    BankListBean.DataBean dataBean;

    @Override
    protected int getContentViewResId() {
        return R.layout.bean_activity_cash;
    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("兑换金豆");
        iAccountApiService = RetrofitUtils.getRetrofit().create(IAccountApiService.class);
        getData();
    }

    @Override
    protected void initViews() {

    }

    void getData() {
        Call<MemberBean> call = iAccountApiService.get();
        call.enqueue(new RequestCallBack<MemberBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog that clickAll opens when it has to fetch again; the first load
                // in initData opens none.
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(MemberBean bean) {
                super.onSuccess(bean);
                memberBean = bean;
            }
        });
    }

    @OnClick(R.id.tv_all)
    void clickAll() {
        if (memberBean != null && memberBean.getData() != null) {
            // Shows the balance rounded to two places with halves rounded down, then printed as a
            // double, e.g. 12.345 gives "12.34" and 12.30 gives "12.3".
            etMoney.setText(memberBean.getData().getBean().setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue() + "");
        } else {
            // This only reloads the member; the amount is not filled in, so the user taps again
            // once the data is back.
            showWaitingDialog();
            getData();
        }
    }

    @OnClick(R.id.rlt_bank)
    void gotoBanks() {
        Intent intent = new Intent(this, BankListActivity.class);
        // 1010 is the request code that onActivityResult checks before reading the picked bank.
        startActivityForResult(intent, 1010);
    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

    @OnClick(R.id.tv_cash)
    void clickCash() {
        // Fields are checked in screen order; the first empty one shows its toast and stops the
        // request.
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String cardNo = etCartNo.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            Toast.makeText(this, "卡号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Set only by a bank pick in onActivityResult, so this check means a bank has been chosen.
        String bankName = tvBankName.getText().toString();
        if (TextUtils.isEmpty(bankName)) {
            Toast.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show();
            return;
        }

        String moneyText = etMoney.getText().toString();
        if (TextUtils.isEmpty(moneyText)) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }

        //防止非数字导致崩溃
        BigDecimal money = BigDecimal.ZERO;
        try {
            money = new BigDecimal(moneyText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (money.compareTo(BigDecimal.ZERO) <= 0) {
            Toast.makeText(this, "请输入有效的金额", Toast.LENGTH_SHORT).show();
            return;
        }

        showWaitingDialog(false);
        // The amount is sent as the parsed BigDecimal, not the typed text.
        Call<BaseBean> call = iAccountApiService.cash(money, bankName, cardNo, name);
        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                Toast.makeText(CashBeanActivity.this, "兑换成功！", Toast.LENGTH_SHORT).show();
                // Closing only on success leaves the form filled in after a failure, so the user
                // can try again.
                finish();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                Toast.makeText(CashBeanActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            // Reads the bank that BankListActivity returned as a Serializable "bean" extra.
            dataBean = (BankListBean.DataBean) data.getSerializableExtra("bean");
            tvBankName.setText(dataBean.getName());
            // A bank without an image clears the logo of a bank picked before.
            if (!TextUtils.isEmpty(dataBean.getImage())) {
                ivLogo.setImageURI(dataBean.getImage());
            } else {
                ivLogo.setImageURI((String) null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }
}
