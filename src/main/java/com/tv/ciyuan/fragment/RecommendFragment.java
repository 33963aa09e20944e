/*
 * Shows the recommended list in a pull-to-refresh ListView and is the view that
 * ActiveListPresenter reports back to. initData creates and attaches the presenter, and
 * initListeners uses it for the first load and for every pull-to-refresh, so initData must run
 * first. Results arrive through showActiveList and failures through showError, and both close the
 * loading dialog and stop the refresh spinner. If no network is found at setup, a no-network panel
 * with a reconnect button takes the list's place until a retry finds a connection.
 */
package com.tv.ciyuan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.ItemClickListener;
import com.tv.ciyuan.adapter.RecommendHomeAdapter;
import com.tv.ciyuan.bean.Basic;
import com.tv.ciyuan.bean.HomeItemData;
import com.tv.ciyuan.presenter.ActiveListPresenter;
import com.tv.ciyuan.presenter.BasicContract;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.GlideCacheManager;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.List;

public class RecommendFragment extends BaseFragment implements ItemClickListener<HomeItemData>, BasicContract.BasicView {

    @Bind(R.id.listView_recommend)
    ListView mListView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.layout_recommend_no_net)
    View mLayoutNoNet;
    @Bind(R.id.btn_re_connect)
    Button mBtnReconnect;


    /**
     * Null until initListeners runs, hence the null check in showActiveList.
     */
    private RecommendHomeAdapter adapter;
    private ActiveListPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new ActiveListPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {

        mSwipeRefreshLayout.setColorSchemeResources(R.color.c_titlebar, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadActiveList();
            }
        });

        adapter = new RecommendHomeAdapter(this);
        adapter.setItemClickListener(this);
        mListView.setAdapter(adapter);

        //判断是否连接网络
        if (AppUtils.isNetworkAvailable(mActivity)) {
            ViewHelper.showViews(mSwipeRefreshLayout);
            ViewHelper.hideViews(mLayoutNoNet);
            // The dialog is dismissed in showActiveList on success or in showError otherwise.
            LoadingDialog.showLoading(mActivity);
            presenter.loadActiveList();
        } else {
            // Offline at setup: the list is hidden, and the reconnect button gets its listener
            // only in this branch, so it has none when the first check succeeds.
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLayoutNoNet.setVisibility(View.VISIBLE);
            mBtnReconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The connection is checked again on each tap; while still offline only a
                    // toast is shown and the panel stays.
                    if (!AppUtils.isNetworkAvailable(mActivity)) {
                        ToastUtils.showCustomToast("网络没有连接");
                    } else {
                        ViewHelper.showViews(mSwipeRefreshLayout);
                        ViewHelper.hideViews(mLayoutNoNet);
                        LoadingDialog.showLoading(mActivity);
                        presenter.loadActiveList();
                    }
                }
            });
        }
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter attached in initData is detached here, and the GlideCacheManager memory is
        // cleared, before super.onDestroy runs.
        presenter.detachView();
        GlideCacheManager.getInstance().clearMemory2(mActivity);
        super.onDestroy();
    }

    @Override
    public void onItemClick(List<HomeItemData> list, int position) {
        // Opens the detail page for the tapped item by its getVal value and passes the stored
        // picture-or-novel setting as a string.
        ActivityNavigator.openCartoonDetail(mActivity, list.get(position).getVal(), String.valueOf(PreferenceHelper.getInstance().getPictureOrNovel()));
    }

    @Override
    public void showActiveList(List<Basic> list) {
        LoadingDialog.dismissLoading();
        // Hiding the no-network panel here as well means a successful reload after reconnecting
        // leaves only the list visible.
        ViewHelper.hideViews(mLayoutNoNet);
        if (adapter != null) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
        hideRefreshing();
    }

    private void hideRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String status, String message) {
        LoadingDialog.dismissLoading();
        // The spinner is stopped too, so a failed pull-to-refresh does not keep spinning; the
        // toast shows the message given by the caller.
        hideRefreshing();
        ToastUtils.showCustomToast(message);
    }
}
