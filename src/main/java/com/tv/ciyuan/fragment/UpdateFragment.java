/*
 * Shows the updates released on one of the last seven days, with a strip of clickable day labels
 * above a pull-to-refresh RecyclerView. initData loads the day labels, attaches UpdatePresenter
 * and selects the current date; initListeners then builds one label per day and keeps them in
 * dateViews so that a click can deselect the rest. Every load goes through loadUpdates, which
 * before seven in the morning shows a sleep message instead of requesting today's data. The
 * presenter answers through showUpdateInfo, showUpdateError and showLoading, and the no-data panel
 * is shared by the early-morning and empty-data messages.
 */
package com.tv.ciyuan.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.UpdateAdapter;
import com.tv.ciyuan.bean.UpdateData;
import com.tv.ciyuan.presenter.UpdateContract;
import com.tv.ciyuan.presenter.UpdatePresenter;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.CalendarUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UpdateFragment extends BaseFragment implements UpdateContract.UpdateView {

    @Bind(R.id.layout_update_time)
    LinearLayout mLayoutUpdateTime;
    @Bind(R.id.recyclerView_update)
    RecyclerView recyclerView;
    @Bind(R.id.layout_no_net)
    View mLayoutNoData;
    @Bind(R.id.iv_no_net)
    ImageView mIvNoNet;
    @Bind(R.id.tv_no_net)
    TextView tvNoData;
    @Bind(R.id.btn_re_connect)
    Button btnReConnect;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Label texts from CalendarUtils.getRecentDates; the label "今日" (today) starts selected, and
     * each label's index becomes its tag.
     */
    private List<String> dates = new ArrayList<>();
    /**
     * Every label built in initListeners; the click handler walks this list to clear the selection
     * on all labels but the tapped one.
     */
    private List<TextView> dateViews = new ArrayList<>();
    /**
     * Handed to the adapter at construction and refilled in place by showUpdateInfo.
     */
    private List<UpdateData.UpdateItem> updates = new ArrayList<>();
    private UpdateAdapter adapter;
    /**
     * Date sent to the presenter. It starts as AppUtils.getCurrentDate and a click replaces it
     * with formatTimestamp, so both must give the same format for the early-morning check in
     * loadUpdates to match.
     */
    private String selectedDate;
    private UpdatePresenter presenter;
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dates = CalendarUtils.getRecentDates();
        presenter = new UpdatePresenter();
        presenter.attachView(this);
        selectedDate = AppUtils.getCurrentDate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void initListeners() {

        mSwipeRefreshLayout.setColorSchemeResources(R.color.c_titlebar, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false, so a pull-to-refresh shows only the swipe spinner and no loading
                // dialog.
                loadUpdates(false);
            }
        });
        adapter = new UpdateAdapter(this,updates);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        // Clears any labels already in the strip before adding one per date.
        mLayoutUpdateTime.removeAllViews();
        for (int i = 0; i < dates.size(); i++) {
            final String date = dates.get(i);
            final TextView dateView = new TextView(mActivity);
            dateView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            dateView.setText(date);
            // The dimension is read in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.d_update_time_textsize));
            dateView.setPadding(0, AppUtils.dipToPx(5), 0, AppUtils.dipToPx(5));
            dateView.setGravity(Gravity.CENTER);
            if ("今日".equals(date)) {
                dateView.setBackgroundResource(R.drawable.shape_button_25dp_white);
                dateView.setSelected(true);
                dateView.setTextColor(getResources().getColor(R.color.c_titlebar));
            } else {
                dateView.setBackgroundColor(getResources().getColor(R.color.c_transparent));
                dateView.setTextColor(getResources().getColor(R.color.c_update_time_text));
            }
            // The tag holds the label's index in dates, and the switch below turns that index into
            // a day offset.
            dateView.setTag(i);
            dateView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the label that is already selected does nothing, so no second
                    // request is made.
                    if (!v.isSelected()) {
                        v.setBackgroundResource(R.drawable.shape_button_25dp_white);
                        v.setSelected(true);
                        ((TextView) v).setTextColor(getResources().getColor(R.color.c_titlebar));
                        for (TextView tv : dateViews) {
                            if (tv != v) {
                                tv.setBackgroundColor(getResources().getColor(R.color.c_transparent));
                                tv.setSelected(false);
                                tv.setTextColor(getResources().getColor(R.color.c_update_time_text));
                            }
                        }

                        // the tag is the index of the day, 0 being six days ago and 6 being today
                        switch ((int) v.getTag()) {
                            // Each case subtracts (6 − tag) days in int milliseconds. The largest,
                            // 24*3600*1000*6 = 518,400,000, stays below Integer.MAX_VALUE, so the
                            // product does not overflow. A tag outside 0 to 6 matches no case, and
                            // the reload keeps the previous selectedDate.
                            case 0:
                                selectedDate = AppUtils.formatTimestamp(System.currentTimeMillis() - 24 * 3600 * 1000 * 6);
                                break;
                            case 1:
                                selectedDate = AppUtils.formatTimestamp(System.currentTimeMillis() - 24 * 3600 * 1000 * 5);
                                break;
                            case 2:
                                selectedDate = AppUtils.formatTimestamp(System.currentTimeMillis() - 24 * 3600 * 1000 * 4);
                                break;
                            case 3:
                                selectedDate = AppUtils.formatTimestamp(System.currentTimeMillis() - 24 * 3600 * 1000 * 3);
                                break;
                            case 4:
                                selectedDate = AppUtils.formatTimestamp(System.currentTimeMillis() - 24 * 3600 * 1000 * 2);
                                break;
                            case 5:
                                selectedDate = AppUtils.formatTimestamp(System.currentTimeMillis() - 24 * 3600 * 1000);
                                break;
                            case 6:
                                selectedDate = AppUtils.formatTimestamp(System.currentTimeMillis());
                                break;
                        }
                        // Passes true so the loading dialog opens when the day changes.
                        loadUpdates(true);
                    }
                }
            });
            dateViews.add(dateView);
            mLayoutUpdateTime.addView(dateView);
        }
    }

    @Override
    public void loadNetData() {
        loadUpdates(true);
    }

    private void loadUpdates(boolean progress) {
        // HOUR_OF_DAY runs from 0 to 23 in the default time zone. At 05:30 it is 5 and today's
        // request is skipped; at 07:10 it is 7 and the request goes out.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // before 7 o'clock today's updates are not published yet
        if (hour >= 0 && hour <= 6) {
            // Only today is blocked in the early morning; an earlier day picked at that hour still
            // loads.
            if (selectedDate.equals(AppUtils.getCurrentDate())) {
                ViewHelper.showViews(mLayoutNoData);
                // The reconnect button is hidden as well, and no request is sent.
                ViewHelper.hideViews(new View[]{mSwipeRefreshLayout, btnReConnect});
                tvNoData.setTextColor(getResources().getColor(R.color.c_hint_color));
                tvNoData.setText("困惹~晚安主银\n每天早上7点就会有更新哦~");
                mIvNoNet.setImageResource(R.mipmap.icon_sleep_cat);
            } else {
                // Restores the text color that the sleep message changed, so later messages in the
                // shared panel use the normal color.
                tvNoData.setTextColor(getResources().getColor(R.color.c_no_net));
                ViewHelper.hideViews(mLayoutNoData);
                ViewHelper.showViews(mSwipeRefreshLayout);
                if (progress) {
                    LoadingDialog.showLoading(mActivity);
                }
                presenter.loadUpdates(selectedDate);
            }
        } else {
            tvNoData.setTextColor(getResources().getColor(R.color.c_no_net));
            ViewHelper.hideViews(mLayoutNoData);
            ViewHelper.showViews(mSwipeRefreshLayout);
            if (progress) {
                LoadingDialog.showLoading(mActivity);
            }
            presenter.loadUpdates(selectedDate);
        }
    }

    private void hideRefreshing() {
        // Skips the spinner if unbind has already set the view to null.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    public void showLoading() {
        // Closes the loading dialog rather than opening one, because showUpdateInfo does not close
        // it.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showError(String status, String message) {

    }

    @Override
    public void showUpdateInfo(UpdateData data) {
        hideRefreshing();
        // Only a null list shows the no-data panel; an empty list clears the RecyclerView and
        // leaves the panel hidden.
        if (data.getList() == null) {
            tvNoData.setText("没有数据");
            ViewHelper.showViews(mLayoutNoData);
            ViewHelper.hideViews(new View[]{mSwipeRefreshLayout,btnReConnect});
            return;
        }
        ViewHelper.hideViews(mLayoutNoData);
        ViewHelper.showViews(mSwipeRefreshLayout);
        updates.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updates.addAll(data.getList());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUpdateError(String status, String message) {
        hideRefreshing();
        LoadingDialog.dismissLoading();
        // Status "-1" shows the caller's message, and any other status shows a fixed load-failed
        // text; the spinner and the dialog are both closed first so neither stays on after an
        // error.
        if ("-1".equals(status)) {
            ToastUtils.showCustomToast(message);
        } else {
            ToastUtils.showCustomToast("加载数据失败");
        }
    }

}
