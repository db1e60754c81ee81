/*
 * Lets the user choose a price range for the product search and returns it as "min" and "max"
 * string extras. The bounds passed in prefill two text fields. Tapping one of three preset ranges,
 * or pressing confirm with typed text, sets RESULT_OK and closes the screen, while the toolbar
 * back button closes with RESULT_CANCELED. No bound is checked here, so empty or non-numeric text
 * reaches the caller, which parses it.
 */
package com.minevio.guojijsj.ui.shop;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.view.MeasureHeightGridView;
import com.minevio.guojijsj.R;
import com.minevio.guojijsj.ui.shop.adapter.ShopFilterAdapter;
import com.minevio.guojijsj.ui.shop.bean.ShopFilterBean;

import java.util.ArrayList;
import java.util.List;

public class ShopFilterActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.iv_toolbar_right)
    ImageView ivToolbarRight;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_start)
    EditText etStart;
    @BindView(R.id.et_end)
    EditText etEnd;

    @BindView(R.id.grid_view)
    MeasureHeightGridView gridView;
    ShopFilterAdapter shopFilterAdapter;
    /**
     * Preset ranges in grid order; value holds the two bounds joined by a comma, which onItemClick
     * splits apart again.
     */
    List<ShopFilterBean> shopFilterBeans;

    @Override
    protected int getContentViewResId() {
        return R.layout.shop_activity_filter;
    }

    @Override
    protected void initData() {
        min = getIntent().getStringExtra("min");
        max = getIntent().getStringExtra("max");

        // A missing extra is null and shows as an empty field.
        etStart.setText(min);
        etEnd.setText(max);

        tvToolbarTitle.setText("筛选");
        tvToolbarRight.setText("确定");

        shopFilterAdapter = new ShopFilterAdapter(this);
        gridView.setAdapter(shopFilterAdapter);

        shopFilterBeans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ShopFilterBean shopFilterBean = new ShopFilterBean();
            if (i == 0) {
                shopFilterBean.text = "30-50";
                shopFilterBean.value = "30,50";
            } else if (i == 1) {
                shopFilterBean.text = "50-80";
                shopFilterBean.value = "50,80";
            } else if (i == 2) {
                shopFilterBean.text = "80-100";
                shopFilterBean.value = "80,100";
            }

            shopFilterBeans.add(shopFilterBean);
        }

        shopFilterAdapter.replaceAll(shopFilterBeans);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Example: position 1 holds "50,80", giving min "50" and max "80"; the typed
                // fields are ignored on this path.
                ShopFilterBean bean = shopFilterBeans.get(pos);
                String[] arrays = bean.value.split(",");
                String min = arrays[0];
                String max = arrays[1];

                Intent intent = new Intent();
                intent.putExtra("min", min);
                intent.putExtra("max", max);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        // The search screen keeps its earlier bounds on this result.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Incoming bounds, used only to prefill the fields; the locals in onItemClick and clickSure
     * shadow them.
     */
    String min;
    String max;

    @OnClick(R.id.tv_toolbar_right)
    void clickSure() {
        // Sent unchecked, so an empty field returns an empty string, which the search screen's
        // parse turns into no bound.
        String min = etStart.getText().toString();
        String max = etEnd.getText().toString();

        Intent intent = new Intent();
        intent.putExtra("min", min);
        intent.putExtra("max", max);
        setResult(RESULT_OK, intent);
        finish();
    }
}
