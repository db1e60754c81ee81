/*
 * A form that creates or edits one receiver address. An id extra of 0 means a new address; any
 * other id loads that address, and saving or deleting then acts on it. initData reads the id,
 * points the city picker from BasePickerCityActivity at the area text, and calls getData to fill
 * the inputs. clickSure stops at the first empty input with a toast, otherwise sends an add or an
 * update. clickDel asks for confirmation before delAddress. A successful save or delete returns
 * RESULT_OK and finishes; back returns RESULT_CANCELED.
 */
package com.minevio.guojijsj.ui.receiver;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.bean.BaseBean;
import com.dorrovo.base.listener.RequestCallBack;
import com.dorrovo.base.utils.RetrofitUtils;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IReceiverApiService;
import com.minevio.guojijsj.base.BasePickerCityActivity;
import com.minevio.guojijsj.ui.receiver.bean.ReceiverDetailBean;

import retrofit2.Call;

public class AddAddressActivity extends BasePickerCityActivity {

    IReceiverApiService iReceiverApiService;

    @Override
    protected int getContentViewResId() {
        return R.layout.receiver_activity_add;
    }

    @BindView(R.id.tv_del)
    TextView tvDel;

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;

    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;

    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;

    @BindView(R.id.rlt_area)
    RelativeLayout rltArea;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R.id.tv_area_hint)
    TextView tvAreaHint;


    @BindView(R.id.tv_sure)
    TextView tvSure;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;

    /**
     * 0 marks a new address: getData and delAddress then do nothing, and clickSure adds instead of
     * updating.
     */
    long id;

    @Override
    protected void initData() {
        tvToolbarTitle.setText("收货地址管理");
        // A missing extra gives 0, so starting without an id opens an empty form for a new
        // address.
        id = getIntent().getLongExtra("id", 0);
        iReceiverApiService = RetrofitUtils.getRetrofit().create(IReceiverApiService.class);

        // The picked parts are stored and shown joined without separators, e.g. "A", "B", "C" show
        // as "ABC"; clickSure later sends that joined text from tvAreaHint as area, not the
        // separate fields.
        setOnPickerSelectedCityListener(new OnPickerSelectedCityListener() {
            @Override
            public void onSelected(String province, String city, String area) {
                AddAddressActivity.this.province = province;
                AddAddressActivity.this.city = city;
                AddAddressActivity.this.area = area;
                tvAreaHint.setText(province + city + area);

            }
        });
        getData();
    }

    @Override
    protected void initViews() {

    }

    /**
     * clickSure fills consignee, phone, area and address from the inputs just before sending;
     * province and city only hold the last picker choice.
     */
    String consignee;
    String phone;
    String area;
    String province;
    String city;
    String address;

    void getData() {
        // Only an existing address is fetched; its area name goes into tvAreaHint, so clickSure
        // sends it as the area unless the picker replaces it.
        if (id != 0) {
            Call<ReceiverDetailBean> call = iReceiverApiService.get(id);
            call.enqueue(new RequestCallBack<ReceiverDetailBean>() {
                @Override
                public void onSuccess(ReceiverDetailBean receiverDetailBean) {
                    super.onSuccess(receiverDetailBean);
                    etName.setText(receiverDetailBean.getData().getConsignee());
                    etPhone.setText(receiverDetailBean.getData().getPhone());
                    etAddress.setText(receiverDetailBean.getData().getAddress());
                    tvAreaHint.setText(receiverDetailBean.getData().getAreaName());
                }
            });

        }
    }


    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        // RESULT_CANCELED tells the caller that nothing was saved or deleted.
        setResult(RESULT_CANCELED);
        finish();
    }


    @OnClick(R.id.tv_sure)
    void clickSure() {
        // Values are read fresh on each tap, so edits made after a failed save are sent.
        consignee = etName.getText().toString();
        phone = etPhone.getText().toString();
        // Area is the text of tvAreaHint, which holds either the loaded area name or the picker's
        // joined text; while it is empty the check below stops the save.
        area = tvAreaHint.getText().toString();
        address = etAddress.getText().toString();

        // Checks run in form order and stop at the first empty input, so one message shows per
        // tap; whitespace-only text passes TextUtils.isEmpty.
        if (TextUtils.isEmpty(consignee)) {
            Toast.makeText(this, "收货人不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "联系电话不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(this, "省市级不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "详细地址不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog opens only once all checks pass, and onFinish closes it.
        showWaitingDialog(false);
        Call<BaseBean> call;
        // id 0 adds a new record; any other id updates the record with that id, with the same
        // fields.
        if (id == 0) {
            call = iReceiverApiService.receiverAdd(consignee, phone, area, address, null, false);
        } else {
            call = iReceiverApiService.receiverUpdate(id, consignee, phone, area, address, null, false);
        }

        call.enqueue(new RequestCallBack<BaseBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                Toast.makeText(AddAddressActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                Toast.makeText(AddAddressActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @OnClick(R.id.rlt_area)
    void clickSelectedCity() {
        showCityPickerView();
    }

    @OnClick(R.id.tv_del)
    void clickDel() {
        // Deleting needs confirmation: only the positive button reaches delAddress, and the
        // negative one just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("确定删除？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delAddress();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    void delAddress() {
        // With id 0 nothing stored exists to delete, so confirming does nothing.
        if (id != 0) {
            showWaitingDialog();
            Call<BaseBean> call = iReceiverApiService.delete(id);
            call.enqueue(new RequestCallBack<BaseBean>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissWaitingDialog();
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                    super.onSuccess(baseBean);
                    Toast.makeText(AddAddressActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                    // A delete returns RESULT_OK just as a save does, so a caller sees both as a
                    // change.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(int code, BaseBean errorBean) {
                    super.onFailure(code, errorBean);
                    Toast.makeText(AddAddressActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }
}
