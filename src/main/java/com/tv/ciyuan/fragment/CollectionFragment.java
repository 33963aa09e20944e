/*
 * Bookshelf collection tab: a three-column grid of favorites that loads only for a logged-in user
 * and passes deletions to the presenter; the list, adapter and presenter fields it uses come from
 * BaseCHFragment.
 */
package com.tv.ciyuan.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.CollectionAdapter;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.decoration.SpacesItemDecoration;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.LoadingDialog;

public class CollectionFragment extends BaseCHFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    public void loadData() {
        // The adapter, spacing decoration and grid are set up only on the first call; later calls
        // just notify the adapter, so the decoration is never added twice.
        if (adapter == null) {
            adapter = new CollectionAdapter(this, items);
            recyclerView.addItemDecoration(new SpacesItemDecoration(0, AppUtils.dipToPx(10.0F), 0,
                    AppUtils.dipToPx(15.0F), AppUtils.dipToPx(15.0F), 0));
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshData() {
        if (UserSession.getInstance().isLoggedIn()) {
            LoadingDialog.showLoading(mActivity);
            mPresenter.loadFavorites();
        }
    }

    @Override
    public void deleteItems(String ids) {
        mPresenter.removeFavorites(ids);
    }
}
