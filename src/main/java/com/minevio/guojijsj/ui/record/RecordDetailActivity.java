/*
 * Activity shell with no views or data loading; getContentViewResId returns 0 and the other
 * overrides are empty.
 */
package com.minevio.guojijsj.ui.record;

import com.dorrovo.base.activity.BaseActivity;

public class RecordDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewResId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
