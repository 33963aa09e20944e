/*
 * Shows one of two paged grids of works, chosen by the "position" argument: 0 asks the presenter
 * for included works and 1 for bought works, ten per page. A pull to refresh resets pageIndex to 0
 * and clears loadingMore, while the load-more callback sets loadingMore and asks for the next
 * page. The presenter answers through the show and error callbacks, and loadingMore decides
 * whether each result is appended to works or replaces it. works is the list handed to the
 * adapter, so it is edited in place and followed by notifyDataSetChanged.
 */
package com.tv.ciyuan.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.BuyedWorksAdapter;
import com.tv.ciyuan.bean.BuyedWorksBean;
import com.tv.ciyuan.decoration.GridSpacingItemDecoration;
import com.tv.ciyuan.presenter.BuyedWorksContract;
import com.tv.ciyuan.presenter.BuyedWorksPresenter;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.footer.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 我购买的或包养的作品
 * </pre>
 */
public class FragmentBuyedWork extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, BuyedWorksContract.BuyedWorksView {
    @Bind(R.id.recyclerView_buyed)
    IRecyclerView mRecyclerView;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;
    @Bind(R.id.layout_no_data)
    View mLayoutNoData;
    /**
     * Tab index read from the arguments. Values other than 0 and 1 load nothing and leave the
     * empty text unset.
     */
    private int position;
    private BuyedWorksAdapter workAdapter;
    private List<BuyedWorksBean.PageBean.ContentBean> works = new ArrayList<>();
    private BuyedWorksPresenter presenter;
    /**
     * The last page requested. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int pageIndex = 0;
    /**
     * Set by the load-more callback and cleared only by a refresh, so it decides how every later
     * result and error is handled.
     */
    private boolean loadingMore;
    private LoadMoreFooterView footerView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_buyed;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        presenter = new BuyedWorksPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        if (position == 0)
            mTvNoData.setText("无包养记录 T T");
        else if (position == 1)
            mTvNoData.setText("无购买记录 T T");
        workAdapter = new BuyedWorksAdapter(mActivity, R.layout.item_payed_work, works);
        workAdapter.setDisplayMode(position);
        // A three-column grid. The spacing values are 13dp and 20dp, converted to pixels for the
        // current screen.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        int space = AppUtils.dipToPx(13.0F);
        int spaceV = AppUtils.dipToPx(20.0F);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(space, space, space, spaceV, space, spaceV));
        footerView = (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
        mRecyclerView.setIAdapter(workAdapter);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // The first page is requested as soon as the views are set up.
        loadPage(0);
    }

    /**
     * When loading more, an empty page turns load-more off and adds nothing; otherwise the page is
     * appended. On a refresh, a null or empty page shows the empty view; otherwise works is
     * replaced by the page. For example, one refresh page and two load-more pages of ten leave
     * works holding 30 items.
     */
    private void showWorks(List<BuyedWorksBean.PageBean.ContentBean> worksBeen) {
        if (loadingMore) {
            ViewHelper.showViews(mRecyclerView);
            ViewHelper.hideViews(mLayoutNoData);
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
            if (worksBeen.size() == 0) {
                ToastUtils.showCustomToast("没有更多数据了");
                mRecyclerView.setLoadMoreEnabled(false);
            } else {
                works.addAll(worksBeen);
                if (workAdapter != null)
                    workAdapter.notifyDataSetChanged();
            }
        } else {
            mRecyclerView.setRefreshing(false);
            if (worksBeen == null || worksBeen.size() == 0) {
                ViewHelper.showViews(mLayoutNoData);
                ViewHelper.hideViews(mRecyclerView);
            } else {
                ViewHelper.showViews(mRecyclerView);
                ViewHelper.hideViews(mLayoutNoData);
                works.clear();
                works.addAll(worksBeen);
                if (workAdapter != null)
                    workAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadNetData() {

    }

    /**
     * Requests one page of ten with the given index passed on unchanged.
     */
    public void loadPage(int pageIndex) {
        if (position == 0)
            presenter.loadIncludedWorks(pageIndex, 10);
        else if (position == 1)
            presenter.loadBuyedWorks(pageIndex, 10);
    }

    @Override
    public void showBuyedWorks(BuyedWorksBean bean) {
        showWorks(bean.getPage().getContent());
    }

    @Override
    public void showIncludedWorks(BuyedWorksBean bean) {
        showWorks(bean.getPage().getContent());
    }

    @Override
    public void showBuyedWorksError(String code, String msg) {
        showError(code, msg, "获取购买数据失败");
    }

    @Override
    public void showIncludedWorksError(String code, String msg) {
        showError(code, msg, "获取包养数据失败");
    }

    private void showError(String code, String msg, String emptyMsg) {
        LoadingDialog.dismissLoading();
        // Code "-1" shows the message that came with the error; any other code shows the fixed
        // fallback text for that tab.
        if ("-1".equals(code))
            ToastUtils.showCustomToast(msg);
        else
            ToastUtils.showCustomToast(emptyMsg);
        // A failed load-more undoes the page increment, so the next try asks for the same page
        // again. For example, at page 2 loadNextPage asks for 3, the failure returns pageIndex to
        // 2, and the retry asks for 3 again.
        if (loadingMore) {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
            pageIndex--;
        } else
            mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showError(String code, String msg) {

    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    // Pull-to-refresh: reload from the first page
    @Override
    public void onRefresh() {
        loadingMore = false;
        mRecyclerView.setLoadMoreEnabled(true);
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        refreshData();
    }

    private void refreshData() {
        pageIndex = 0;
        loadPage(pageIndex);
    }

    // Load more: request the next page
    @Override
    public void onLoadMore() {
        loadingMore = true;
        // Nothing is requested while the footer refuses to load more or the grid is empty, yet
        // loadingMore is set to true in every case.
        if (footerView.canLoadMore()) {
            if (workAdapter.getItemCount() > 0) {
                footerView.setStatus(LoadMoreFooterView.Status.LOADING);
                loadNextPage();
            }
        }
    }

    private void loadNextPage() {
        pageIndex++;
        loadPage(pageIndex);
    }
}
