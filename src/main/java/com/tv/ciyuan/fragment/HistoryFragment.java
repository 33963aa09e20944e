/*
 * Shows the signed-in user's reading history in a list, reusing the load, refresh and delete flow
 * of its base fragment and reloading whenever a HistoryEvent is posted on the EventBus.
 * Registration happens in initData and is undone in onDestroy.
 */
package com.tv.ciyuan.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.HistoryAdapter;
import com.tv.ciyuan.bean.HistoryEvent;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.utils.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends BaseCHFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void initData(Bundle arguments) {
        super.initData(arguments);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so refreshData can show the loading dialog straight from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHistoryData(HistoryEvent event) {
        refreshData();
    }


    @Override
    public void loadData() {
        // The adapter is built once, on the first load, around the shared items list; later calls
        // only signal that the list changed.
        if (adapter == null) {
            adapter = new HistoryAdapter(this, items, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshData() {
        if (UserSession.getInstance().isLoggedIn()) {
            LoadingDialog.showLoading(mActivity);
            mPresenter.loadHistory();
        }
    }

    @Override
    public void deleteItems(String bookId) {
        mPresenter.removeHistory(bookId);
    }
}
