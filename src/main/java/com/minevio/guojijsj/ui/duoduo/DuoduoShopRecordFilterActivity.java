/*
 * Lets the user pick a start and an end date for filtering shop records and returns both to the
 * calling screen. Tapping either date field stores which one is being edited in type, highlights
 * that field in the theme colour and opens one shared time picker. The picker's callback writes
 * the chosen date into that field. Finish returns only when both fields hold text, putting them in
 * the result Intent as "start" and "end". Reset clears both fields and their highlight.
 */
package com.minevio.guojijsj.ui.duoduo;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrovo.base.activity.BaseActivity;
import com.dorrovo.base.utils.DateUtils;
import com.minevio.guojijsj.R;

import java.util.Date;

public class DuoduoShopRecordFilterActivity extends BaseActivity implements OnTimeSelectListener {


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
    @BindView(R.id.ctv_start)
    TextView ctvStart;
    @BindView(R.id.ctv_end)
    TextView ctvEnd;
    @BindView(R.id.tv_reset)
    TextView tvReset;

    TimePickerView pvTime;

    /**
     * Tells onTimeSelect which field receives the picked date. It is set by onClickStart or
     * onClickEnd just before the picker is shown.
     */
    int type;//1开始时间，2结束时间

    @Override
    protected int getContentViewResId() {
        return R.layout.duoduo_activity_shop_record_filter;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The activity itself is passed as the OnTimeSelectListener, so a confirmed choice arrives
        // in onTimeSelect. One picker serves both fields.
        pvTime = new TimePickerBuilder(this, this)
                .setCancelText("取消")
                .setSubmitText("确定")
                .build();
        tvToolbarRight.setText("完成");
    }

    @OnClick(R.id.tv_toolbar_right)
    void onClickFinish() {
        String start = ctvStart.getText().toString();
        String end = ctvEnd.getText().toString();
        // The field text is the only record of a choice, so an empty field, for example after
        // reset, blocks finishing and shows a toast instead.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            Toast.makeText(this, "请选择有效的时间!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("start", start);
            intent.putExtra("end", end);
            // The caller receives the two date strings exactly as they appear in the fields.
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @OnClick(R.id.tv_reset)
    void onClickReset() {
        // Both fields and their hints go back to black, undoing any highlight. type keeps its last
        // value, but it only matters again once a field is tapped.
        ctvStart.setTextColor(getResources().getColor(R.color.black_real));
        ctvEnd.setTextColor(getResources().getColor(R.color.black_real));

        ctvStart.setHintTextColor(getResources().getColor(R.color.black_real));
        ctvEnd.setHintTextColor(getResources().getColor(R.color.black_real));

        ctvStart.setText("");
        ctvEnd.setText("");
    }

    @OnClick(R.id.ctv_start)
    void onClickStart() {
        type = 1;
        ctvStart.setTextColor(getResources().getColor(R.color.theme_color));
        ctvStart.setHintTextColor(getResources().getColor(R.color.theme_color));

        ctvEnd.setTextColor(getResources().getColor(R.color.black_real));
        ctvEnd.setHintTextColor(getResources().getColor(R.color.black_real));


        pvTime.show();
    }

    @OnClick(R.id.ctv_end)
    void onClickEnd() {
        type = 2;

        ctvEnd.setTextColor(getResources().getColor(R.color.theme_color));
        ctvEnd.setHintTextColor(getResources().getColor(R.color.theme_color));

        ctvStart.setHintTextColor(getResources().getColor(R.color.black_real));
        ctvStart.setTextColor(getResources().getColor(R.color.black_real));

        pvTime.show();
    }


    @Override
    public void onTimeSelect(Date date, View v) {
        // Any value other than 1 writes to the end field. type is always set by a tap before the
        // picker can appear, because show is only called from the two field handlers.
        if (type == 1) {
            ctvStart.setText(DateUtils.getYyyyMmDd(date));
        } else {
            ctvEnd.setText(DateUtils.getYyyyMmDd(date));
        }
    }


    @OnClick(R.id.iv_toolbar_left)
    void clickBack() {
        finish();
    }

}
