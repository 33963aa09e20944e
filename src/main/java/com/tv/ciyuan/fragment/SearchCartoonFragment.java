/*
 * Runs keyword searches through SearchPresenter and shows the hits in a RecyclerView, or an
 * empty-result panel when nothing comes back. The index from the fragment arguments goes to the
 * adapter, while search picks the picture or novel type from the index it is given. Results return
 * through showSearchResults and failures through showError, and the results list given to the
 * adapter is refilled in place, never replaced.
 */
package com.tv.ciyuan.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.SearchAdapter;
import com.tv.ciyuan.bean.SearchData;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.presenter.SearchContract;
import com.tv.ciyuan.presenter.SearchPresenter;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchCartoonFragment extends BaseFragment implements SearchContract.SearchView {

    @Bind(R.id.recyclerView_common)
    RecyclerView recyclerView_search;
    @Bind(R.id.layout_no_data)
    RelativeLayout mLayoutNoData;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;
    private int position;

    private List<SearchData.SearchItem> results = new ArrayList<>();
    private SearchPresenter presenter;
    private SearchAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_common_recyclerview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fragment arguments must be set; a missing "position" key reads as 0.
        position = getArguments().getInt("position");
        presenter = new SearchPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        mTvNoData.setText("什么都没找到哦 T T");

        adapter = new SearchAdapter(mActivity, results,position);
        recyclerView_search.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView_search.setAdapter(adapter);

    }

    @Override
    public void loadNetData() {

    }

    public void search(String keyword,int position){
        LoadingDialog.showLoading(mActivity);
        // Index 0 searches pictures and any other value, such as 1, searches novels. The parameter
        // shadows the position field, so this index can differ from the one given to the adapter.
        presenter.search(position==0? ClassX.PICTURE.getType():ClassX.NOVEL.getType(), keyword);
    }

    @Override
    public void showSearchResults(SearchData data) {
        // A null or empty result hides the list but leaves the old items in results, and the
        // loading dialog is not closed here.
        if (data == null || data.getList().size() == 0) {
            ViewHelper.hideViews(recyclerView_search);
            ViewHelper.showViews(mLayoutNoData);
            return;
        }
        ViewHelper.showViews(recyclerView_search);
        ViewHelper.hideViews(mLayoutNoData);
        results.clear();
        results.addAll(data.getList());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String status, String message) {
        LoadingDialog.dismissLoading();
        // Status "-1" shows the caller's message; any other status shows a fixed search-failed
        // text.
        if ("-1".equals(status)) {
            ToastUtils.showCustomToast(message);
        } else {
            ToastUtils.showCustomToast("搜索失败");
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null) {
            presenter.detachView();
        }
    }
}
