/*
 * Shows a grid of category labels over a paged, sortable list, with requests sent through
 * ClassifyPresenter and results coming back through the ClassifyContract callbacks. Startup loads
 * the labels first; showClassifyLabels selects the first label and fetches page 0 of its list, and
 * later category picks, sort changes and pull-to-refresh also restart at page 0. Paging state
 * lives in page and isLoadingMore: showClassify appends when isLoadingMore is set and replaces
 * otherwise, and showClassifyError undoes the page step of a failed load-more.
 */
package com.tv.ciyuan.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.tv.ciyuan.R;
import com.tv.ciyuan.callback.ClassifyCallback;
import com.tv.ciyuan.adapter.ClassifyAdapter;
import com.tv.ciyuan.adapter.ClassifyHeaderAdapter;
import com.tv.ciyuan.bean.ClassifyData;
import com.tv.ciyuan.bean.ClassifyHeaderData;
import com.tv.ciyuan.bean.ClassifyLabelData;
import com.tv.ciyuan.presenter.ClassifyContract;
import com.tv.ciyuan.presenter.ClassifyPresenter;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.footer.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, ClassifyCallback, ClassifyContract.ClassifyView {

    @Bind(R.id.tv_sort_mope)
    TextView tvSortMope;
    @Bind(R.id.tv_sort_updatetime)
    TextView tvSortUpdateTime;
    @Bind(R.id.recyclerView_classify_header)
    RecyclerView recyclerView_header;
    @Bind(R.id.layout_no_data)
    View mLayoutNoData;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    @Bind(R.id.i_recyclerView)
    public IRecyclerView mIRecyclerView;

    private ClassifyHeaderAdapter headerAdapter;
    public RecyclerView.Adapter adapter;

    private List<ClassifyHeaderData> headerList = new ArrayList<>();
    private List<ClassifyData.PageBean.ClassifyItem> contentList = new ArrayList<>();
    /**
     * Category and sort are sent with every list request; sortType is either "time" or "moods",
     * matching whichever sort label is selected.
     */
    private String currentCategory = "全部";
    private String sortType = "time";
    /**
     * Zero-based index of the last requested page; the page size is always 20.
     */
    public int page;
    /**
     * Tells the shared result and error callbacks whether the pending request was a load-more
     * (append, undo the page step on failure) or a first-page load (replace the list).
     */
    public boolean isLoadingMore;
    public LoadMoreFooterView footerView;

    private ClassifyPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new ClassifyPresenter();
        presenter.attachView(this);
        // The dialog stays up until the labels arrive: showClassifyLabels either starts the first
        // list request, whose result dismisses it, or dismisses it when no labels came back;
        // showLabelError dismisses it as well.
        LoadingDialog.showLoading(mActivity);
        presenter.loadClassifyLabels();
    }

    @Override
    public void initListeners() {
        // Time sort starts selected, matching the initial sortType of "time".
        tvSortUpdateTime.setSelected(true);
        tvSortMope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the sort that is already selected does nothing, so no duplicate reload
                // is sent.
                if (!view.isSelected()) {
                    tvSortMope.setSelected(true);
                    tvSortMope.setTextColor(mActivity.getResources().getColor(R.color.c_titlebar));
                    tvSortUpdateTime.setSelected(false);
                    tvSortUpdateTime.setTextColor(mActivity.getResources().getColor(R.color.color_classify_header_item));
                    setSortType("moods");
                }
            }
        });
        tvSortUpdateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!view.isSelected()) {
                    tvSortUpdateTime.setSelected(true);
                    tvSortUpdateTime.setTextColor(mActivity.getResources().getColor(R.color.c_titlebar));
                    tvSortMope.setSelected(false);
                    tvSortMope.setTextColor(mActivity.getResources().getColor(R.color.color_classify_header_item));
                    setSortType("time");
                }
            }
        });

        headerAdapter = new ClassifyHeaderAdapter(mActivity, headerList, this);
        // Category labels are laid out seven per row.
        recyclerView_header.setLayoutManager(new GridLayoutManager(mActivity, 7));
        recyclerView_header.setAdapter(headerAdapter);

        mIRecyclerView.setOnLoadMoreListener(this);
        mIRecyclerView.setOnRefreshListener(this);
        adapter = new ClassifyAdapter(this, contentList);
        mIRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The footer is kept so its status can be switched between LOADING and GONE by onLoadMore
        // and the result callbacks.
        footerView = (LoadMoreFooterView) mIRecyclerView.getLoadMoreFooterView();
        mIRecyclerView.setIAdapter(adapter);
        tvNoData.setText(getString(R.string.s_no_data));
    }

    @Override
    public void loadNetData() {

    }

    public void requestFirstPage() {
        page = 0;
        presenter.loadClassifyList(currentCategory, sortType, String.valueOf(page), String.valueOf(20));
    }

    public void requestNextPage() {
        // Increments before sending; if the request fails showClassifyError decrements again, so
        // after a failure at page 3 the next load-more asks for page 3 once more.
        page++;
        presenter.loadClassifyList(currentCategory, sortType, String.valueOf(page), String.valueOf(20));
    }

    @Override
    public void showError(String code, String msg) {

    }

    @Override
    public void selectCategory(String category) {
        // A new category starts over: page 0 and isLoadingMore false make showClassify replace the
        // list instead of appending.
        currentCategory = category;
        LoadingDialog.showLoading(mActivity);
        isLoadingMore = false;
        page = 0;
        presenter.loadClassifyList(currentCategory, sortType, String.valueOf(page), String.valueOf(20));
    }

    public void setSortType(String sort) {
        sortType = sort;
        reloadData();
    }

    private void reloadData() {
        // No request is sent while the category is empty; currentCategory starts non-empty and is
        // then set to the first label, so this only catches an empty label.
        if (!TextUtils.isEmpty(currentCategory)) {
            LoadingDialog.showLoading(mActivity);
            isLoadingMore = false;
            page = 0;
            presenter.loadClassifyList(currentCategory, sortType, String.valueOf(page), String.valueOf(20));
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showClassify(ClassifyData drawCategoryList) {
        LoadingDialog.dismissLoading();
        // A load-more result only hides the footer, while a first-page result stops the
        // pull-to-refresh spinner.
        if (isLoadingMore) {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            mIRecyclerView.setRefreshing(false);
        }
        if (isLoadingMore) {
            // An empty load-more page ends paging: load-more stays disabled until onRefresh turns
            // it back on, and page keeps the index of the empty page.
            if (drawCategoryList.getPage().getContent().size() == 0) {
                ToastUtils.showCustomToast("没有更多数据了");
                mIRecyclerView.setLoadMoreEnabled(false);
            } else {
                ViewHelper.hideViews(mLayoutNoData);
                ViewHelper.showViews(mIRecyclerView);
                contentList.addAll(drawCategoryList.getPage().getContent());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // An empty first page shows the no-data layout and hides the list, leaving contentList
            // as it was.
            if (drawCategoryList.getPage().getContent().size() == 0) {
                ViewHelper.showViews(mLayoutNoData);
                ViewHelper.hideViews(mIRecyclerView);
            } else {
                ViewHelper.hideViews(mLayoutNoData);
                ViewHelper.showViews(mIRecyclerView);
                contentList.clear();
                contentList.addAll(drawCategoryList.getPage().getContent());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void showClassifyLabels(ClassifyLabelData drawCategoryList) {
        headerList.clear();
        for (int i = 0; i < drawCategoryList.list.size(); i++) {
            ClassifyHeaderData headerData = new ClassifyHeaderData();
            headerData.label = drawCategoryList.list.get(i);
            // The first label starts selected and also becomes currentCategory below, so the list
            // shown matches the highlighted label.
            if(i == 0){
                headerData.isSelect = true;
            }
            headerList.add(headerData);
        }
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        if(headerList.size() != 0){
            currentCategory = headerList.get(0).label;
            reloadData();
        } else {
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void showLabelError(String code, String message) {
        LoadingDialog.dismissLoading();
        // For code "-1" the returned message is shown as is; any other code shows a fixed failure
        // text.
        if("-1".equals(code)){
            ToastUtils.showCustomToast(message);
        } else {
            ToastUtils.showCustomToast("获取分类标签失败");
        }
    }

    @Override
    public void showClassifyError(String code, String message) {
        LoadingDialog.dismissLoading();
        if (isLoadingMore) {
            page--;
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            mIRecyclerView.setRefreshing(false);
        }
        if("-1".equals(code)){
            ToastUtils.showCustomToast(message);
        } else {
            ToastUtils.showCustomToast("获取分类数据失败");
        }
    }

    @Override
    public void onRefresh() {
        isLoadingMore = false;
        // Load-more may have been switched off by an empty load-more page, so it is turned back on
        // before page 0 is requested again.
        mIRecyclerView.setLoadMoreEnabled(true);
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        requestFirstPage();
    }

    @Override
    public void onLoadMore() {
        // The flag is set even when no request follows; the next refresh, category pick or sort
        // change resets it to false.
        isLoadingMore = true;
        // Nothing is requested while the footer refuses or the list is empty, so a load-more
        // cannot run ahead of a first page.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            requestNextPage();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with attachView in initData and runs before super.onDestroy.
        presenter.detachView();
        super.onDestroy();
    }
}
