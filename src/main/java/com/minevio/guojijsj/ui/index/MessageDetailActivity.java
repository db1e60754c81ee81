/*
 * Declares the message detail screen: it supplies its layout, and its view and data setup hooks do
 * nothing.
 */
package com.minevio.guojijsj.ui.index;

import com.dorrovo.base.activity.BaseActivity;
import com.minevio.guojijsj.R;

public class MessageDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewResId() {
        return R.layout.index_activity_message_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
