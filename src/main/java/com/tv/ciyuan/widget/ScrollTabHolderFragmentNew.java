package com.tv.ciyuan.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the tab fragments whose list scrolling is reported to the hosting activity through
 * scrollTabHolder. onCreateView inflates getLayoutId(), binds the views, then runs initData,
 * initView and loadData in that order.
 */
public abstract class ScrollTabHolderFragmentNew extends Fragment implements ScrollCallback {

    public FragmentActivity mActivity;

    protected ScrollCallback scrollTabHolder;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void loadData();

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollTabHolder = scrollCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initData(savedInstanceState);
        initView();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
