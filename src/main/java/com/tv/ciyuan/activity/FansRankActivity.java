/*
 * Shows a book's fan ranking. The book id arrives as the "val" extra, initView sets up the list
 * and asks FansPresenter for page "1", and the presenter answers through the FansView callbacks.
 * showFans replaces the list contents and refreshes the adapter, while showFansError shows a
 * toast. The presenter is attached in initData and detached in onDestroy.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.FansRankPageAdapter;
import com.tv.ciyuan.bean.FansData;
import com.tv.ciyuan.bean.FansItem;
import com.tv.ciyuan.presenter.FansContract;
import com.tv.ciyuan.presenter.FansPresenter;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class FansRankActivity extends BaseActivity implements FansContract.FansView{


    @Bind(R.id.headerView_fans_rank)
    HeaderView mHeaderView;
    @Bind(R.id.recyclerView_fans_rank)
    RecyclerView mRecyclerView;

    private FansPresenter presenter;
    private FansRankPageAdapter adapter;
    private String bookId;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<FansItem> fansList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new FansPresenter();
        presenter.attachView(this);
        bookId = getIntent().getStringExtra("val");
    }

    @Override
    public void initView() {
        mHeaderView.setTvMidText("粉丝排行榜");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FansRankPageAdapter(this,fansList);
        mRecyclerView.setAdapter(adapter);
        // The loading dialog is shown before the request, and the error callback dismisses it.
        LoadingDialog.showLoading(this);
        presenter.loadFanList(bookId,"1");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void showFans(FansData fansData) {
        fansList.clear();
        fansList.addAll(fansData.getList());
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFansError(String code, String message) {
        LoadingDialog.dismissLoading();
        // Code "-1" displays the message from the response; any other code shows the generic
        // "获取数据失败" text.
        ToastUtils.showCustomToast(("-1".equals(code) ? message : "获取数据失败"));
    }

    @Override
    public void showError(String code, String msg) {

    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }


    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
