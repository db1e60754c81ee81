/*
 * Shows the shipping details of one order: initData reads the order id from the "id" extra,
 * creates the order API service, attaches a LogisticsAdapter to the list and starts getData.
 * getData fetches the express record asynchronously and stores it in orderExpressBean. On success
 * it hides the progress overlay and calls setData, which fills the product header, the tracking
 * list and up to four progress steps. On failure it shows the server message, hides the spinner
 * and shows the progress text instead. ButterKnife binds the views and the back click in onCreate.
 */
package com.minevio.guojijsj.ui.order;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import com.dorrovo.base.view.MeasureHeightListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.api.IOrderApiService;
import com.minevio.guojijsj.ui.order.adapter.LogisticsAdapter;
import com.minevio.guojijsj.ui.order.bean.OrderBean;
import com.minevio.guojijsj.ui.order.bean.OrderExpressBean;

import retrofit2.Call;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_logo)
    SimpleDraweeView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_specification)
    TextView tvSpecification;

    @BindView(R.id.list_view)
    MeasureHeightListView listView;

    /**
     * Four fixed step slots: title text, marker image and dot, which receive progress entries 0 to
     * 3 in setData.
     */
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;

    @BindView(R.id.iv_title1)
    ImageView ivTitle1;
    @BindView(R.id.iv_title2)
    ImageView ivTitle2;
    @BindView(R.id.iv_title3)
    ImageView ivTitle3;
    @BindView(R.id.iv_title4)
    ImageView ivTitle4;

    @BindView(R.id.iv_dot1)
    ImageView ivDot1;
    @BindView(R.id.iv_dot2)
    ImageView ivDot2;
    @BindView(R.id.iv_dot3)
    ImageView ivDot3;
    @BindView(R.id.iv_dot4)
    ImageView ivDot4;

    /**
     * A successful load hides fltProgress entirely. A failure hides only the spinner and reveals
     * tvProgress, so the overlay stays on screen.
     */
    @BindView(R.id.cpb_progress)
    ContentLoadingProgressBar cpbProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.flt_progress)
    FrameLayout fltProgress;

    IOrderApiService iOrderApiService;
    /**
     * Defaults to 0 when the "id" extra is missing; the request is still sent with 0.
     */
    long id;
    /**
     * Set only in getData's success callback; setData reads it without a null check, so it must
     * not run before that.
     */
    OrderExpressBean orderExpressBean;
    LogisticsAdapter logisticsAdapter;

    @Override
    protected int getContentViewResId() {
        return R.layout.order_activity_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        tvToolbarTitle.setText("物流详情");
        id = getIntent().getLongExtra("id", 0);

        iOrderApiService = RetrofitUtils.getRetrofit().create(IOrderApiService.class);

        // The adapter is attached before getData because setData pushes the tracking entries into
        // it with replaceAll.
        logisticsAdapter = new LogisticsAdapter(this);
        listView.setAdapter(logisticsAdapter);

        getData();
    }

    void getData() {
        Call<OrderExpressBean> call = iOrderApiService.getOrderExpress(id);
        call.enqueue(new RequestCallBack<OrderExpressBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(OrderExpressBean orderExpressBean) {
                super.onSuccess(orderExpressBean);
                OrderDetailActivity.this.orderExpressBean = orderExpressBean;
                // The progress views are null-checked before use; setData is called either way.
                if (fltProgress != null) {
                    fltProgress.setVisibility(View.GONE);
                }
                setData();
            }

            @Override
            public void onFailure(int code, BaseBean errorBean) {
                super.onFailure(code, errorBean);
                // Shows errorBean.message from the failed response; the spinner/text swap below
                // leaves the overlay as the error state.
                Toast.makeText(OrderDetailActivity.this, errorBean.message, Toast.LENGTH_SHORT).show();
                if (cpbProgress != null) {
                    cpbProgress.setVisibility(View.GONE);
                }
                if (tvProgress != null) {
                    tvProgress.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Reads data.shipping.order for the product header and data.express.data for the tracking
     * list. Only the first order item is shown, and the header is skipped when the item list is
     * null or empty.
     */
    void setData() {
        OrderBean.DataBean dataBean = orderExpressBean.getData().getShipping().getOrder();
        if (dataBean.getOrderItems() != null && !dataBean.getOrderItems().isEmpty()) {
            OrderBean.DataBean.OrderItemsBean orderItemsBean = dataBean.getOrderItems().get(0);
            // The image URI is set only for a non-empty thumbnail; otherwise the view keeps
            // whatever it already showed.
            if (!TextUtils.isEmpty(orderItemsBean.getThumbnail())) {
                ivLogo.setImageURI(orderItemsBean.getThumbnail());
            }
            tvTitle.setText(orderItemsBean.getName());
            // The line labelled as specification shows the shipping's delivery corporation.
            tvSpecification.setText(orderExpressBean.getData().getShipping().getDeliveryCorp());

            if (orderItemsBean.getSpecificationItems() != null && !orderItemsBean.getSpecificationItems().isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (OrderBean.DataBean.OrderItemsBean.SpecificationItemsBean specificationItemsBean : orderItemsBean.getSpecificationItems()) {
                    builder.append(specificationItemsBean.getName()).append(" ");
                }
            }
        }

        //物流信息
        logisticsAdapter.replaceAll(orderExpressBean.getData().getExpress().getData());

        // Maps progress entries to slots by index; entries past index 3 are ignored and slots with
        // no entry are left untouched. A selected step shows its marker, disables its dot and
        // turns its title white. An unselected step only hides its marker, so its colour and dot
        // are not reset. Example: three entries with the first two selected highlight slots 1 and
        // 2, set slot 3's title with its marker hidden, and leave slot 4 as laid out.
        if (orderExpressBean.getData().getProgress() != null) {
            for (int i = 0; i < orderExpressBean.getData().getProgress().size(); i++) {
                OrderExpressBean.DataBeanX.ProgressBean progressBean = orderExpressBean.getData().getProgress().get(i);
                switch (i) {
                    case 0:
                        if (progressBean.getSelected()) {
                            ivTitle1.setVisibility(View.VISIBLE);
                            ivDot1.setEnabled(false);
                            tvTitle1.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            // INVISIBLE keeps the marker's space in the layout, unlike GONE.
                            ivTitle1.setVisibility(View.INVISIBLE);
                        }
                        tvTitle1.setText(progressBean.getName());
                        break;
                    case 1:
                        if (progressBean.getSelected()) {
                            ivTitle2.setVisibility(View.VISIBLE);
                            ivDot2.setEnabled(false);
                            tvTitle2.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            ivTitle2.setVisibility(View.INVISIBLE);
                        }
                        tvTitle2.setText(progressBean.getName());
                        break;
                    case 2:
                        if (progressBean.getSelected()) {
                            ivTitle3.setVisibility(View.VISIBLE);
                            ivDot3.setEnabled(false);
                            tvTitle3.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            ivTitle3.setVisibility(View.INVISIBLE);
                        }
                        tvTitle3.setText(progressBean.getName());
                        break;
                    case 3:
                        if (progressBean.getSelected()) {
                            ivTitle4.setVisibility(View.VISIBLE);
                            ivDot4.setEnabled(false);
                            tvTitle4.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            ivTitle4.setVisibility(View.INVISIBLE);
                        }
                        tvTitle4.setText(progressBean.getName());
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }
}
