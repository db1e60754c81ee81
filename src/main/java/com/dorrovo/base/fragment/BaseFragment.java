/*
 * Base fragment: onCreateView inflates the subclass layout, binds its views with ButterKnife, then
 * runs initViews and initData. It keeps the root so findViewById searches it.
 */
package com.dorrovo.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment基类:布局、绑定、初始化
 */
public abstract class BaseFragment extends Fragment {

    private View mRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(getContentViewResId(), container, false);
        // Binding comes first so the bound fields are already set when initViews runs.
        ButterKnife.bind(this, mRoot);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    public View findViewById(int id) {
        return mRoot.findViewById(id);
    }

    protected abstract int getContentViewResId();

    protected abstract void initViews(View root);

    protected abstract void initData();
}
