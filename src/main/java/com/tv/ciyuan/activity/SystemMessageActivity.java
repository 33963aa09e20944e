/*
 * Shows the system message list with pull-to-refresh and load-more paging, 10 messages per page,
 * starting from page 0. initView sets up the adapter and listeners and requests page 0. onRefresh
 * and onLoadMore call the presenter, which answers through showMessages or showMessagesError. The
 * isLoadingMore flag, set by whichever of the two ran last, decides whether a result replaces the
 * list or is appended, and which spinner stopLoading hides. The messages list is handed to
 * MessageAdapter, so it is changed in place and then the adapter is notified.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.MessageAdapter;
import com.tv.ciyuan.bean.MessageBean;
import com.tv.ciyuan.presenter.MessageContract;
import com.tv.ciyuan.presenter.MessagePresenter;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.HeaderView;
import com.tv.ciyuan.widget.footer.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener,MessageContract.MessageView {

    @Bind(R.id.iRecyclerView)
    public IRecyclerView mRecyclerView;
    @Bind(R.id.layout_no_data)
    View mLayoutNoData;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;
    @Bind(R.id.headerView_system)
    HeaderView mHeaderView;

    /**
     * Set true by onLoadMore and false by onRefresh, and false by default for the first load. Read
     * by stopLoading, showMessages and showMessagesError.
     */
    public boolean isLoadingMore;
    /**
     * Zero-based index of the most recently requested page. loadNextPage increments it before each
     * request, so after a refresh the next load-more asks for page 1.
     */
    public int page;
    public LoadMoreFooterView footerView;
    public RecyclerView.Adapter adapter;
    private MessagePresenter presenter;

    /**
     * Passed to MessageAdapter in initView. Clearing or adding items here is what changes the rows
     * the adapter shows.
     */
    private List<MessageBean.PageBean.ContentBean> messages= new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter=new MessagePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        mTvNoData.setText("没有消息T T");
        mHeaderView.setTvMidText("系统消息");
        //初始化列表
        adapter = new MessageAdapter(messages);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        footerView = (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
        mRecyclerView.setIAdapter(adapter);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);

        page=0;
        presenter.loadMessages(page,10);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onRefresh() {
        isLoadingMore = false;
        // Load-more is switched back on here because an empty load-more page switches it off in
        // showMessages.
        mRecyclerView.setLoadMoreEnabled(true);
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        // Returns when the footer reports it cannot load more or the adapter has no items, so
        // paging only continues from a list that already has items.
        if (!footerView.canLoadMore()) {
            return;
        }

        if (adapter.getItemCount() <= 0) {
            return;
        }

        footerView.setStatus(LoadMoreFooterView.Status.LOADING);

        loadNextPage();
    }

    public void loadFirstPage() {
        page=0;
        presenter.loadMessages(page,10);
    }

    public void loadNextPage() {
        // Example: after page 0 has loaded, this requests page 1 with size 10; showMessagesError
        // undoes the increment if that request fails.
        page++;
        presenter.loadMessages(page,10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }


    @Override
    public void showError(String code,String msg) {
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    /**
     * After a load-more it hides the footer spinner; otherwise it ends the pull-to-refresh
     * spinner.
     */
    public void stopLoading() {
        if (isLoadingMore) {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void showMessages(MessageBean messageBean) {
        stopLoading();
        if (!isLoadingMore) {
            // An empty first page or refresh shows the no-data layout in place of the list and
            // returns without touching messages.
            if (messageBean.getPage().getContent().size() == 0) {
                ViewHelper.showViews(mLayoutNoData);
                ViewHelper.hideViews(mRecyclerView);
            } else {
                ViewHelper.hideViews(mLayoutNoData);
                ViewHelper.showViews(mRecyclerView);
                messages.clear();
                messages.addAll(messageBean.getPage().getContent());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            ViewHelper.hideViews(mLayoutNoData);
            ViewHelper.showViews(mRecyclerView);
            // An empty load-more page is taken as the end of the data, so load-more stays off
            // until the next refresh turns it on again.
            if(messageBean.getPage().getContent().size()==0){
                mRecyclerView.setLoadMoreEnabled(false);
                ToastUtils.showCustomToast("没有更多数据了");
            }else {
                messages.addAll(messageBean.getPage().getContent());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showMessagesError(String code, String msg) {
        LoadingDialog.dismissLoading();
        // For code "-1" the presenter's message text is shown as is; any other code, null
        // included, gets the fixed failure toast.
        if("-1".equals(code)){
            ToastUtils.showCustomToast(msg);
        }else{
            ToastUtils.showCustomToast("获取数据失败");
        }
        // A failed load-more page is requested again on the next load-more.
        if (isLoadingMore) page--;
        stopLoading();
    }
}
