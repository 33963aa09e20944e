/*
 * Loads one activity's detail and lists its images. BaseActivity calls initPresenter, initData,
 * initView and loadData in that order. initData reads the Intent extras, and both initView and
 * loadData then dereference activeItem, for its title and its val. The presenter answers through
 * showActiveItem or showError, and both of them dismiss the loading dialog opened in loadData. The
 * presenter is detached in onDestroy.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.AuthorWelfareAdapter;
import com.tv.ciyuan.bean.ActiveItem;
import com.tv.ciyuan.presenter.ActiveContract;
import com.tv.ciyuan.presenter.ActiveDetailPresenter;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.HeaderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 活动列表（作者福利社）：首页活动条目 type 3 打开此页，Intent 带 "activeItem" 与 "itype"。
 * The activity's detail is loaded from the server and its images are listed one under another;
 * for itype 3 the last image gets the join button (AuthorWelfareAdapter), which opens feedback.
 */
public class AuthorWelfareActivity extends BaseActivity implements ActiveContract.ActiveItemView {

    private HeaderView mHeaderView;
    private RecyclerView mRecyclerView;
    private AuthorWelfareAdapter adapter;
    private ActiveDetailPresenter presenter;
    private ActiveItem activeItem;
    /**
     * Defaults to 0 when the "itype" extra is absent. It is handed to the adapter together with
     * the image URLs.
     */
    private int itype;

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_welfare;
    }

    @Override
    public void initPresenter() {
        presenter = new ActiveDetailPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This extra must be present: initView and loadData read from it without a null check.
        activeItem = (ActiveItem) getIntent().getSerializableExtra("activeItem");
        itype = getIntent().getIntExtra("itype", 0);
    }

    @Override
    public void initView() {
        mHeaderView = (HeaderView) findViewById(R.id.headerView_author_welfare);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_author_welfare);
        mHeaderView.setTvMidText(activeItem.getTitle());
        adapter = new AuthorWelfareAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        LoadingDialog.showLoading(this);
        presenter.loadActiveDetail(activeItem.getVal());
    }

    @Override
    public void showActiveItem(ActiveItem item) {
        LoadingDialog.dismissLoading();
        // The detail's img holds the activity's image URLs, comma separated.
        List<String> urls = new ArrayList<>();
        // A null detail or an empty img leaves urls empty, so the adapter is reset to no images
        // instead of keeping the old ones.
        if (item != null && !TextUtils.isEmpty(item.getImg())) {
            // Example: "a.jpg,b.jpg" gives two URLs. split drops trailing empty strings, so
            // "a.jpg," gives just one.
            urls.addAll(Arrays.asList(item.getImg().split(",")));
        }
        adapter.setData(itype, urls);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showError(String errorNo, String errorMsg) {
        LoadingDialog.dismissLoading();
        // Error code "-1" carries a message meant for the user, which is shown as is. Every other
        // code gets the generic failure text.
        if ("-1".equals(errorNo)) {
            ToastUtils.showCustomToast(errorMsg);
        } else {
            ToastUtils.showCustomToast("获取活动数据失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
