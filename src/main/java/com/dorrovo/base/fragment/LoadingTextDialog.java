/*
 * Loading dialog whose optional text travels in the fragment arguments under the key "Alert".
 * initViews binds the label and initData shows or hides it depending on that text, so initViews
 * must run before initData or mText is still null.
 */
package com.dorrovo.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrovo.base.R;

public class LoadingTextDialog extends BaseDialogFragment {

    private TextView mText = null;

    /**
     * No arguments are set, so the label ends up hidden.
     */
    public static LoadingTextDialog newInstance() {
        return new LoadingTextDialog();

    }

    public static LoadingTextDialog newInstance(String text, boolean isCancelable) {
        LoadingTextDialog fragment = new LoadingTextDialog();
        Bundle args = new Bundle();
        args.putString("Alert", text);
        fragment.setArguments(args);
        // Cancelability is set on the fragment itself, not stored in the arguments.
        fragment.setCancelable(isCancelable);
        return fragment;

    }

    public static LoadingTextDialog newInstance(String text) {
        return newInstance(text, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the title bar; theme 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.dialog_progress_text;
    }

    @Override
    protected void initViews(View view) {
        mText = (TextView) findViewById(R.id.tv_loading);
    }

    @Override
    protected void initData() {
        // Null arguments, a missing text and an empty text all hide the label with GONE, so it
        // takes no space.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("Alert"))) {
            mText.setVisibility(View.VISIBLE);
            mText.setText(getArguments().getString("Alert"));
        } else {
            mText.setVisibility(View.GONE);
        }
    }

}
