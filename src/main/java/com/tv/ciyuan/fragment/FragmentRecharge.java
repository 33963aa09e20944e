/*
 * Lists the user's consume or recharge records for one month, a page at a time, with
 * pull-to-refresh, load-more and a popup for choosing among the last five months. The position
 * argument picks which record kind the presenter fetches and which row layout the adapter uses.
 * initData builds the month titles, initListeners wires the list and attaches the presenter, and
 * loadNetData asks for the first page. The presenter answers through the show and error callbacks,
 * and the page counter and isLoadMore flag decide whether each answer is appended or replaces the
 * list.
 */
package com.tv.ciyuan.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.ConsumeRecordAdapter;
import com.tv.ciyuan.bean.ConsumeRecordData;
import com.tv.ciyuan.presenter.ConsumeRecordContract;
import com.tv.ciyuan.presenter.ConsumeRecordPresenter;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ListPopupHelper;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;
import com.tv.ciyuan.widget.footer.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class FragmentRecharge extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, ConsumeRecordContract.ConsumeRecordView {

    @Bind(R.id.recyclerView_record)
    IRecyclerView mRecyclerView;
    private ConsumeRecordAdapter adapter;
    private List<ConsumeRecordData.PageBean.ContentBean> records = new ArrayList<>();
    /**
     * Record kind from the fragment arguments: 0 for consume records, 1 for recharge records.
     */
    private int position;
    private ConsumeRecordPresenter presenter;
    private ListPopupHelper timePopup;
    @Bind(R.id.tv_record_time_range)
    TextView tvTimeRange;
    @Bind(R.id.iv_record_time_range)
    ImageView ivCalendar;
    /**
     * Month sent to the presenter, in the dash form that formatMonth produces.
     */
    private String currentMonth;
    private List<String> monthTitles = new ArrayList<>();
    /**
     * Window y of the calendar icon's bottom edge, measured once when the popup is first built.
     */
    private int popupY;
    /**
     * True while the pending request came from load-more, so its result is appended rather than
     * replacing the list.
     */
    private boolean isLoadMore;
    private LoadMoreFooterView footerView;
    /**
     * Zero-based page of the last request; reset to 0 on refresh or month change, incremented on
     * load-more.
     */
    private int page = 0;
    @Bind(R.id.layout_no_data)
    View mLayoutNoData;
    @Bind(R.id.view_record)
    View mView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_record;
    }


    @Override
    public void initData(Bundle bundle) {
        position = getArguments().getInt("position");
        // Calendar.MONTH is zero-based, so month + 1 is the current month number and month, month
        // - 1 and so on are the earlier ones; from May on all five fit in the current year, e.g.
        // for June month is 5 and the titles run 06, 05, 04, 03, 02.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (month + 1 >= 5) {
            monthTitles.add(year + "年" + String.format("%02d", month + 1) + "月");
            monthTitles.add(year + "年" + String.format("%02d", month) + "月");
            monthTitles.add(year + "年" + String.format("%02d", month - 1) + "月");
            monthTitles.add(year + "年" + String.format("%02d", month - 2) + "月");
            monthTitles.add(year + "年" + String.format("%02d", month - 3) + "月");
        } else if (month + 1 == 4) {
            monthTitles.add(year + "年" + String.format("%02d", 4) + "月");
            monthTitles.add(year + "年" + String.format("%02d", 3) + "月");
            monthTitles.add(year + "年" + String.format("%02d", 2) + "月");
            monthTitles.add(year + "年" + String.format("%02d", 1) + "月");
            monthTitles.add(year - 1 + "年" + String.format("%02d", 12) + "月");
        } else if (month + 1 == 3) {
            monthTitles.add(year + "年" + String.format("%02d", 3) + "月");
            monthTitles.add(year + "年" + String.format("%02d", 2) + "月");
            monthTitles.add(year + "年" + String.format("%02d", 1) + "月");
            monthTitles.add(year - 1 + "年" + String.format("%02d", 12) + "月");
            monthTitles.add(year - 1 + "年" + String.format("%02d", 11) + "月");
        } else if (month + 1 == 2) {
            monthTitles.add(year + "年" + String.format("%02d", 2) + "月");
            monthTitles.add(year + "年" + String.format("%02d", 1) + "月");
            monthTitles.add(year - 1 + "年" + String.format("%02d", 12) + "月");
            monthTitles.add(year - 1 + "年" + String.format("%02d", 11) + "月");
            monthTitles.add(year - 1 + "年" + String.format("%02d", 10) + "月");
        } else if (month + 1 == 1) {
            monthTitles.add(year + "年" + String.format("%02d", 1) + "月");
            monthTitles.add(year - 1 + "年" + String.format("%02d", 12) + "月");
            monthTitles.add(year - 1 + "年" + String.format("%02d", 11) + "月");
            monthTitles.add(year - 1 + "年" + String.format("%02d", 10) + "月");
            monthTitles.add(year - 1 + "年" + String.format("%02d", 9) + "月");
        }
        // The newest title becomes the starting filter; a title such as <year>年06月 turns into
        // <year>-06.
        currentMonth = formatMonth(monthTitles.get(0));
        LogUtils.debug("time", currentMonth);
    }

    @Override
    public void initListeners() {
        // The adapter shares the records list, so later changes to that list show after
        // notifyDataSetChanged.
        adapter = new ConsumeRecordAdapter(mActivity, records);
        adapter.setViewType(position);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        footerView = (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
        mRecyclerView.setIAdapter(adapter);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        ivCalendar.setOnClickListener(this);
        presenter = new ConsumeRecordPresenter();
        // loadRecords calls into this presenter, so it has to exist before the first request goes
        // out.
        presenter.attachView(this);
    }

    @Override
    public void loadNetData() {
        LoadingDialog.showLoading(mActivity);
        loadRecords(0, currentMonth);
    }

    private String formatMonth(String month) {
        return month.replaceAll("年", "-").replaceAll("月", "");
    }

    public void loadRecords(int page, String month) {
        // Page size is fixed at 10; a position other than 0 or 1 sends no request.
        if (position == 0) {
            presenter.loadRecords(page, 10, month);
        } else if (position == 1) {
            presenter.loadRechargeRecords(page, 10, month);
        }
    }


    /**
     * On load-more, an empty page shows a no-more-data toast and turns load-more off, otherwise
     * the rows are appended. On a first load or refresh, load-more is turned back on and the
     * refresh spinner stops; a null or empty page shows the no-data layout, otherwise the list is
     * cleared and refilled.
     */
    public void showRecords(List<ConsumeRecordData.PageBean.ContentBean> records) {
        if (isLoadMore) {
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
            if (records.size() == 0) {
                ToastUtils.showCustomToast("没有更多数据了");
                mRecyclerView.setLoadMoreEnabled(false);
            } else {
                hideEmpty();
                this.records.addAll(records);
                // The adapter normally exists from initListeners; this branch builds one only if
                // it is still missing.
                if (adapter == null) {
                    adapter = new ConsumeRecordAdapter(mActivity, this.records);
                    adapter.setViewType(position);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mRecyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            mRecyclerView.setLoadMoreEnabled(true);
            mRecyclerView.setRefreshing(false);
            // With no rows the earlier records stay in the list, but the recycler is made
            // invisible behind the no-data layout.
            if (records == null || records.size() == 0) {
                showEmpty();
            } else {
                hideEmpty();
                this.records.clear();
                this.records.addAll(records);
                if (adapter == null) {
                    adapter = new ConsumeRecordAdapter(mActivity, this.records);
                    adapter.setViewType(position);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mRecyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    public void showEmpty() {
        ViewHelper.showViews(mLayoutNoData);
        ViewHelper.setViewsInvisible(mRecyclerView);
    }

    public void hideEmpty() {
        ViewHelper.hideViews(mLayoutNoData);
        ViewHelper.showViews(mRecyclerView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record_time_range:
                // The popup and its listeners are built only on the first click and reused
                // afterwards.
                if (timePopup == null) {
                    timePopup = new ListPopupHelper(mActivity);
                    // Popup height is five 39dp rows plus four 1dp gaps, matching the five month
                    // titles.
                    timePopup.show(monthTitles, getResources().getDrawable(R.drawable.icon_record_window_bg), R.layout
                            .item_single_textview_black, AppUtils
                            .dipToPx(39.0F) * 5 + AppUtils.dipToPx(1.0F) * 4, new PopupWindow
                            .OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // mView is shown as a backdrop while the popup is open and hidden
                            // again when it closes.
                            ViewHelper.hideViews(mView);
                        }
                    });
                    timePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int
                                position, long id) {
                            timePopup.dismiss();
                            // Each popup item is read as a map whose title entry holds the month
                            // text shown in the row.
                            String title = ((HashMap<String, String>) parent.getAdapter().getItem
                                    (position)).get("title");
                            currentMonth = formatMonth(title);
                            LogUtils.debug("time", currentMonth);
                            // Picking a month starts over from page 0 as a fresh load, so the
                            // result replaces the list.
                            page = 0;
                            isLoadMore = false;
                            loadRecords(page, currentMonth);
                            // The label follows the row index: 0 is this month, 1 last month, then
                            // two, three and four months ago.
                            switch (position) {
                                case 0:
                                    tvTimeRange.setText("本月");
                                    break;
                                case 1:
                                    tvTimeRange.setText("上个月");
                                    break;
                                case 2:
                                    tvTimeRange.setText("两个月前");
                                    break;
                                case 3:
                                    tvTimeRange.setText("三个月前");
                                    break;
                                case 4:
                                    tvTimeRange.setText("四个月前");
                                    break;
                            }
                        }
                    });
                    // The popup is anchored just below the calendar icon: its window y plus its
                    // measured height, shifted down 5dp when shown.
                    int[] location = new int[2];
                    ivCalendar.getLocationInWindow(location);
                    int measuredHeight = ivCalendar.getMeasuredHeight();
                    popupY = location[1] + measuredHeight;
                }
                ViewHelper.showViews(mView);
                timePopup.showAtLocation(ivCalendar, Gravity.TOP | Gravity.RIGHT, AppUtils.dipToPx(10.0F), popupY + AppUtils
                        .dipToPx
                                (5.0F));
                break;
        }
    }

    @Override
    public void onRefresh() {
        LogUtils.debug("交易记录", "onRefresh");
        // Turns the next answer into a fresh first-page load; the footer spinner is hidden in case
        // a load-more was showing.
        isLoadMore = false;
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        page = 0;
        loadRecords(page, currentMonth);
    }

    @Override
    public void onLoadMore() {
        LogUtils.debug("交易记录", "onLoadMore");
        isLoadMore = true;
        // Load-more only runs when the footer allows it and the list already has rows; otherwise
        // nothing is requested, though isLoadMore stays true.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadNextPage();
        }
    }

    private void loadNextPage() {
        // The page advances before the request; the error callbacks step it back so a retry asks
        // for the same page.
        page++;
        loadRecords(page, currentMonth);
    }

    @Override
    public void showRechargeRecords(ConsumeRecordData consumeRecordData) {
        showRecords(consumeRecordData.getPage().getContent());
    }

    @Override
    public void showRecords(ConsumeRecordData consumeRecordData) {
        showRecords(consumeRecordData.getPage().getContent());
    }

    @Override
    public void showError(String code, String msg) {

    }

    @Override
    public void showRechargeRecordsError(String code, String msg) {
        LoadingDialog.dismissLoading();
        // A -1 code shows the server's own message, any other code a fixed failure text.
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("获取充值记录失败");
        }
        // A failed load-more steps page back, never below 0, and hides the footer; a failed
        // refresh only stops the spinner.
        if (isLoadMore) {
            if (page > 0) page--;
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void showRecordsError(String code, String msg) {
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("获取消费记录失败");
        }
        if (isLoadMore) {
            if (page > 0) page--;
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
        } else {
            mRecyclerView.setRefreshing(false);
        }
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


}
