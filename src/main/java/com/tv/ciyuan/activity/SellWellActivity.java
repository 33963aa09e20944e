/*
 * Shows one ranked or curated list of home items, chosen by the integer "which" intent extra.
 * initData reads that type, and initView sets the header title from it and builds the adapter and
 * presenter. loadData asks the presenter for the matching list while a loading dialog shows.
 * Results come back through showRankList or showPictureList, which refill the shared items list
 * and refresh the adapter, and showError turns failures into toasts.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.SellWellAdapter;
import com.tv.ciyuan.bean.HomeItemData;
import com.tv.ciyuan.presenter.HomeContract;
import com.tv.ciyuan.presenter.HomePresenter;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class SellWellActivity extends BaseActivity implements HomeContract.HomeView {
    @Bind(R.id.recyclerView_sell_well)
    RecyclerView recyclerView;

    @Bind(R.id.headerView_sell_well)
    HeaderView headerView;


    private SellWellAdapter adapter;
    private int sellType;
    /**
     * This list is handed to the adapter in initView and refilled in place by both show methods,
     * never replaced, so the adapter and this class share one list.
     */
    private List<HomeItemData> items = new ArrayList<>();
    private HomePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sell_well;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a "which" extra the type is 1, which gives the first title and loadRank(1).
        sellType = getIntent().getIntExtra("which", 1);
    }


    @Override
    public void loadData() {
        // Only 6, 7, 8 and 9 have their own loaders. Every other value, 1 to 5 included, goes to
        // loadRank with the value itself. The presenter is created in initView, so that must
        // run before this.
        if (sellType == 6) {
            LoadingDialog.showLoading(this);
            presenter.loadWeek();
        } else if (sellType == 7) {
            LoadingDialog.showLoading(this);
            presenter.loadHot();
        } else if (sellType == 9) {
            LoadingDialog.showLoading(this);
            presenter.loadMoods();
        }else if (sellType == 8) {
            LoadingDialog.showLoading(this);
            presenter.loadUpdate();
        }
        else {
            LoadingDialog.showLoading(this);
            presenter.loadRank(sellType);
        }
    }

    @Override
    public void initView() {
        // Types 1 to 4 and 6 to 9 use fixed titles, and 5 takes its title from the "title" extra.
        // Any other value leaves the header text unchanged.
        switch (sellType) {
            case 1:
                headerView.setTvMidText("畅销排行");
                break;
            case 2:
                headerView.setTvMidText("催更排行");
                break;
            case 3:
                headerView.setTvMidText("助力排行");
                break;
            case 4:
                headerView.setTvMidText("最热新作");
                break;
            case 5:
                String title = getIntent().getStringExtra("title");
                headerView.setTvMidText(title);
                break;
            case 6:
                headerView.setTvMidText("强烈推荐");
                break;
            case 7:
                headerView.setTvMidText("热门连载");
                break;
            case 8:
                headerView.setTvMidText("最新更新");
                break;
            case 9:
                headerView.setTvMidText("人气新作");
                break;
            default:
                break;
        }


        adapter = new SellWellAdapter(this, items, sellType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        presenter = new HomePresenter();
        presenter.attachView(this);
    }


    @Override
    public void showError(String code, String msg) {
        // A "-1" code shows the presenter's message; any other code shows a fixed failure text.
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("获取数据失败");
        }
    }

    @Override
    public void showLoading() {
        // Closes the loading dialog that loadData opened and hides loadingView.
        LoadingDialog.dismissLoading();
        ViewHelper.hideViews(loadingView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showRankList(List<HomeItemData> mWeekList) {
        // Clearing before adding makes each result replace the list: a 20-item result followed by
        // a 5-item one leaves 5 items. If a result arrives before initView has made the adapter,
        // the list is still filled, and the adapter built later starts from it.
        items.clear();
        items.addAll(mWeekList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showPictureList(List<HomeItemData> list) {
        // Same replace-and-notify steps as showRankList.
        items.clear();
        items.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


}
