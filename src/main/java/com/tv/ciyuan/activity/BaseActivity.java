/*
 * Template base for the app's screens. A subclass supplies the layout id, initData and initView,
 * and may override the other hooks, which do nothing by default. The views are bound right after
 * the layout is set, so every hook already sees the bound fields, and they are unbound in
 * onDestroy. The optional no-network and loading views are looked up by id. A layout without them
 * leaves these fields null, which turns off the offline handling.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.tv.ciyuan.R;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ToastUtils;

/**
 * onCreate sets the layout, binds the views, then runs initPresenter, initData, initView,
 * afterInitView, initListener(s) and loadData in that order; offline, the layout's no-network view
 * shows and its reconnect button reloads once the network is back.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public View noNetworkView;
    public View loadingView;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public void initListener() {
    }

    public void initListeners() {
    }

    public void initPresenter() {
    }

    public void afterInitView() {
    }

    public void loadData() {
    }

    public void clearSavedFragments(Bundle savedInstanceState) {
    }

    protected void setFullscreen() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which restores saved fragments from the bundle. This lets a
        // subclass alter the bundle before that restore happens.
        clearSavedFragments(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Runs before the hooks, so subclasses can already use noNetworkView and loadingView in
        // them.
        initBaseView();
        initPresenter();
        initData(savedInstanceState);
        initView();
        afterInitView();
        initListener();
        initListeners();
        loadData();
        // The check comes after loadData, so the first request is still sent while offline. The
        // no-network view only covers the screen.
        if (noNetworkView != null && !AppUtils.isNetworkAvailable(this)) {
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    public void initBaseView() {
        noNetworkView = findViewById(R.id.layout_no_net);
        loadingView = findViewById(R.id.layout_loading);
        View reconnect = findViewById(R.id.btn_re_connect);
        if (noNetworkView != null && reconnect != null) {
            reconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network is checked again on each tap. Only when it is back is the
                    // overlay hidden and loadData run a second time.
                    if (!AppUtils.isNetworkAvailable(BaseActivity.this)) {
                        ToastUtils.showCustomToast("网络没有连接");
                        return;
                    }
                    noNetworkView.setVisibility(View.GONE);
                    loadData();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
