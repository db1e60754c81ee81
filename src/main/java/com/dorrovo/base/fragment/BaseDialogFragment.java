/*
 * Base dialog fragment: onCreateView inflates the subclass layout, then calls initViews with the
 * root and then initData. It keeps the root so findViewById can search it.
 */
package com.dorrovo.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * DialogFragment基类:布局与初始化
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private View mRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        mRoot = inflater.inflate(getContentViewResId(), container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    public View findViewById(int id) {
        // Only valid once onCreateView has run; before that the root is null.
        return mRoot.findViewById(id);
    }

    protected abstract int getContentViewResId();

    protected abstract void initViews(View view);

    protected abstract void initData();
}
