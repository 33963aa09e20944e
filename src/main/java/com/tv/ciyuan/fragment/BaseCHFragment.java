/*
 * Shared base for the collection and history list screens. It shows either a login prompt or a
 * pull-to-refresh list depending on the user session, and offers an edit mode in which items are
 * selected and deleted after a confirm dialog. Subclasses supply loadData, refreshData and
 * deleteItems. Results come back through the ChannelView callbacks, which refill or trim the
 * shared items list and notify adapter. selectedCount tracks the selection and drives the delete
 * button label. After a successful login result, the fragment refreshes itself and updates its
 * sibling collection or history fragment.
 */
package com.tv.ciyuan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.listener.ChapterSelectListener;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.bean.BaseCHItem;
import com.tv.ciyuan.presenter.ChannelContract;
import com.tv.ciyuan.presenter.ChannelPresenter;
import com.tv.ciyuan.dialog.HintDialogNoHeaderIcon;
import com.tv.ciyuan.utils.ActivityNavigator;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏历史公用fragment
 */
public abstract class BaseCHFragment extends BaseFragment
        implements View.OnClickListener, ChapterSelectListener<BaseCHItem>,ChannelContract.ChannelView {

    @Bind(R.id.recyclerView_collection)
    RecyclerView recyclerView;
    @Bind(R.id.layout_no_net)
    View mLayoutNoLogin;
    @Bind(R.id.tv_no_net)
    TextView mTvNoNet;
    @Bind(R.id.btn_re_connect)
    Button mBtnLogin;
    @Bind(R.id.layout_history_allselect_button)
    LinearLayout mLayoutAllSelect;
    @Bind(R.id.btn_history_all_select)
    TextView mBtnAllSelect;
    @Bind(R.id.btn_history_delete)
    TextView mBtnDelete;
    @Bind(R.id.view_history_line)
    View mViewLine;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Never assigned here; every notify call checks it for null, so updates made before it is set
     * only change items.
     */
    public RecyclerView.Adapter adapter;
    /**
     * Backing data for the list. showChannels refills it in place and showActionSuccess trims it,
     * so the same list object stays in use.
     */
    public List<BaseCHItem> items = new ArrayList<>();
    /**
     * A running counter adjusted per selection event, not recomputed from items. It is reset to
     * zero on edit mode changes, on delete success and on delete error.
     */
    public int selectedCount;
    /**
     * 编辑状态
     */
    private boolean editMode;
    /**
     * Starts true, so the first refreshIfLogin after login triggers a refresh; refreshIfLogin
     * clears it again.
     */
    public boolean needRefresh = true;
    public ChannelPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle arguments) {
        // BaseFragment runs initData before initListeners, so the presenter exists before
        // refreshIfLogin can reach refreshData.
        mPresenter = new ChannelPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void initListeners() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.c_titlebar, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When logged out nothing is fetched, and the spinner is simply stopped after 1000
                // ms.
                if (!UserSession.getInstance().isLoggedIn()) {
                    mSwipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                } else {
                    refreshData();
                }
            }
        });
        mBtnAllSelect.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        // The no-network layout doubles as the login prompt, so its text and button label are
        // overwritten here.
        mTvNoNet.setText("不登录，怎么愉快的收藏~");
        mBtnLogin.setText("登录");
        mBtnLogin.setOnClickListener(this);
        updateLoginState();

        /** 如果已经登录且是收藏页面 */
        if (UserSession.getInstance().isLoggedIn() && this instanceof  CollectionFragment) {
            refreshIfLogin();
        }
    }

    /**
     * 根据是否已经登录来更新ui
     */
    public void updateLoginState() {
        // The logged-in branch both shows the list and calls loadData, so every caller of this
        // method triggers a load when a session exists.
        if (UserSession.getInstance().isLoggedIn()) {
            ViewHelper.hideViews(new View[]{mLayoutNoLogin});
            ViewHelper.showViews(mSwipeRefreshLayout);
            loadData();
        } else {
            ViewHelper.hideViews(new View[]{mSwipeRefreshLayout});
            ViewHelper.showViews(mLayoutNoLogin, mBtnLogin);
        }
    }

    /**
     * 标记需要刷新（登录后会根据此标记进行刷新数据）
     */
    public void markNeedRefresh() {
        needRefresh = true;
    }

    /**
     * 被标记过，且已经登录，则刷新
     */
    public void refreshIfLogin() {
        // Clearing the flag before refreshData means repeated calls run at most one refresh until
        // markNeedRefresh sets it again.
        if (needRefresh && UserSession.getInstance().isLoggedIn()) {
            needRefresh = false;
            refreshData();
        }
    }

    @Override
    public void loadNetData() {

    }

    public abstract void loadData();

    @Override
    public void onSelectChanged(BaseCHItem baseCHItem) {
        // Must run once per toggle, after the item's state has changed. Each call moves the count
        // by exactly one, so a repeated call for the same state puts it out of step with the
        // items.
        if (baseCHItem.isSelected()) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        updateDeleteButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_history_all_select:
                // Every item becomes selected, so the count is set straight to items.size(); an
                // empty list gives 0.
                selectedCount = items.size();
                for (BaseCHItem item : items) {
                    item.setSelected(true);
                }
                updateDeleteButton();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_history_delete:
                // With nothing selected, a toast names collections or history and the dialog is
                // skipped. Other subclasses get no toast.
                if (selectedCount == 0) {
                    if (this instanceof CollectionFragment){
                        ToastUtils.showCustomToast("请选中要删除的收藏");
                    } else if (this instanceof HistoryFragment){
                        ToastUtils.showCustomToast("请选中要删除的历史");
                    }
                    return;
                }
                final HintDialogNoHeaderIcon dialog = new HintDialogNoHeaderIcon(mActivity);
                dialog.setTitle("确定删除？");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Joins getVal of each selected item with commas, then strips the trailing
                        // comma; for example, selected values 12 and 30 give "12,30".
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < items.size(); i++) {
                            BaseCHItem item = items.get(i);
                            if (item.isSelected()) {
                                sb.append(item.getVal()).append(",");
                            }
                        }
                        String delIds = sb.toString();
                        if (!TextUtils.isEmpty(delIds) && delIds.endsWith(",")) {
                            delIds = delIds.substring(0, delIds.length() - 1);
                        }
                        // showActionError dismisses this loading dialog on a failed delete.
                        LoadingDialog.showLoadingMessage(mActivity ,"正在删除，请稍候...",true);
                        deleteItems(delIds);
                    }
                });
                dialog.show();
                break;
            case R.id.btn_re_connect:
                // onActivityResult below acts only on request code 110 combined with RESULT_OK.
                ActivityNavigator.openLoginForResultFromFragment(this);
                break;
        }
    }

    /**
     * 删除items
     * @param delIds 要删除的ids，逗号分隔
     */
    public abstract void deleteItems(String delIds);

    /**
     * 刷新数据
     */
    public abstract void refreshData();

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 切换编辑模式
     */
    public void toggleEditMode() {
        // Only flips the flag; updateEditMode must be called afterwards to update the items, the
        // views and the counter.
        editMode = !editMode;
    }

    /**
     * 更新编辑模式，非编辑状态下不显示全选按钮，分割线等
     */
    public void updateEditMode() {
        // Both branches clear every item's selection, which is why selectedCount can be reset to
        // zero below. Item visibility follows the mode.
        if (editMode) {
            for (BaseCHItem item : items) {
                item.setVisible(true);
                item.setSelected(false);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            ViewHelper.showViews(mLayoutAllSelect, mViewLine);
        } else {
            for (BaseCHItem item : items) {
                item.setVisible(false);
                item.setSelected(false);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            ViewHelper.hideViews(new View[]{mLayoutAllSelect, mViewLine});
        }
        selectedCount = 0;
        updateDeleteButton();
    }

    public void updateDeleteButton() {
        // For example, three selected items give the label 删除(3).
        mBtnDelete.setText(String.format("删除(%d)", selectedCount));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The order matters: markNeedRefresh sets the flag, updateLoginState shows the list and
        // calls loadData, and refreshIfLogin then sees the flag and calls refreshData.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) { // 登录后刷新
            markNeedRefresh();
            updateLoginState();
            refreshIfLogin();

            // The sibling in the same fragment manager is flagged and runs its updateLoginState,
            // which calls its loadData; its refreshData waits for its own refreshIfLogin. The loop
            // stops at the first matching sibling, and null entries fail both instanceof checks.
            List<Fragment> fragments = getFragmentManager().getFragments();

            if (fragments == null || fragments.size() == 0) {
                return;
            }
            for (Fragment fragment : fragments) {
                if (this instanceof CollectionFragment && fragment instanceof HistoryFragment) {
                    HistoryFragment historyFragment = (HistoryFragment) fragment;
                    historyFragment.markNeedRefresh();
                    historyFragment.updateLoginState();
                    break;
                } else if (this instanceof HistoryFragment && fragment instanceof CollectionFragment) {
                    CollectionFragment collectionFragment = (CollectionFragment) fragment;
                    collectionFragment.markNeedRefresh();
                    collectionFragment.updateLoginState();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData.
        mPresenter.detachView();
    }

    @Override
    public void showError(String status, String msg) {

    }

    @Override
    public void showChannels(List<BaseCHItem> strings) {
        //完成刷新

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // A null or empty result reuses the prompt layout as an empty state, with the login button
        // hidden.
        if (strings == null || strings.size() == 0) {
            //显示空布局，隐藏登录按钮
            ViewHelper.hideViews(new View[]{mSwipeRefreshLayout,mBtnLogin});
            ViewHelper.showViews(mLayoutNoLogin);
            mTvNoNet.setText("什么都没找到啊 T T");
        } else {
            ViewHelper.hideViews(new View[]{mLayoutNoLogin});
            ViewHelper.showViews(mSwipeRefreshLayout);

            //移除为null的item
            int i = 0;
            // Removes nulls in place from the received list, advancing i only when nothing was
            // removed, so the element shifted into slot i is checked too; for example, [a, null,
            // null, b] becomes [a, b].
            while (i < strings.size()) {
                if (strings.get(i) == null) {
                    strings.remove(i);
                } else {
                    i++;
                }
            }
            // items is refilled rather than reassigned, so any holder of this list reference sees
            // the new data.
            items.clear();
            items.addAll(strings);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showChannelError(String errorCode, String errorMsg) {
        LoadingDialog.dismissLoading();

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // For error code "-1", the given message is shown as is; any other code gets a generic
        // failure toast.
        if ("-1".equals(errorCode)) {
            ToastUtils.showCustomToast(errorMsg);
        } else {
            ToastUtils.showCustomToast("获取数据失败");
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showActionSuccess() {
        // Removes selected items by index, stepping i back after each removal so the item that
        // moves into slot i is not skipped.
        for (int i = 0; i < items.size(); i++) {
            BaseCHItem item = items.get(i);
            if (item.isSelected()) {
                items.remove(i);
                i--;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        selectedCount = 0;
        updateDeleteButton();

        // When the last item has been deleted, the prompt layout becomes the empty state, as in
        // showChannels.
        if (items.size() == 0) {
            ViewHelper.hideViews(new View[]{mSwipeRefreshLayout, mBtnLogin});
            ViewHelper.showViews(mLayoutNoLogin);
            mTvNoNet.setText("什么都没找到啊 T T");
        }
    }

    @Override
    public void showActionError(String errorCode, String message) {
        LoadingDialog.dismissLoading();
        selectedCount = 0;
        updateDeleteButton();
        // Same rule as in showChannelError: "-1" shows the given message, and any other code shows
        // a generic delete failure.
        if ("-1".equals(errorCode)) {
            ToastUtils.showCustomToast(message);
        } else {
            ToastUtils.showCustomToast("删除失败");
        }
    }
}
