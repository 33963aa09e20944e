/*
 * Shows the daily task list and keeps, in a local LitePal table, which tasks the current user has
 * started today. initData attaches the presenter and deletes the rows dated one day back. initView
 * builds the adapter over taskList and asks that presenter to load, so it depends on initData
 * having run first. showDailyTask saves the fetched tasks once per user and day and refreshes the
 * list. Tapping an unfinished task marks it started, returns RESULT_OK and closes the screen.
 * Users are keyed by telephone, or by the uniq value when the telephone is empty.
 */
package com.tv.ciyuan.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.adapter.BaseRecyclerAdapter;
import com.tv.ciyuan.adapter.CommonViewHolder;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.bean.DailyTaskData;
import com.tv.ciyuan.bean.DailyTaskItem;
import com.tv.ciyuan.presenter.DailyTaskContract;
import com.tv.ciyuan.presenter.DailyTaskPresenter;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.ImageLoader;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.HeaderView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DayTaskActivity extends BaseActivity implements DailyTaskContract.DailyTaskView {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.headerView_day_task)
    HeaderView headerView;

    private DailyTaskPresenter presenter;
    private BaseRecyclerAdapter adapter;
    /**
     * The adapter is given this same list instance, so showDailyTask refills it in place rather
     * than replacing it.
     */
    private List<DailyTaskItem> taskList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_task;
    }

    @Override
    public void initView() {

        headerView.setTvMidText("每日任务");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<DailyTaskItem>(this, R.layout.item_day_task, taskList) {

            @Override
            public void convert(CommonViewHolder holder, final DailyTaskItem dailyTaskItem, int position) {
                final ImageView iv_daytask_icon = (ImageView) holder.findView(R.id.iv_daytask_icon);
                final TextView tv_task_title = (TextView) holder.findView(R.id.tv_task_title);
                final TextView tv_task_reward = (TextView) holder.findView(R.id.tv_task_subtitle);
                final Button btn_task = (Button) holder.findView(R.id.btn_task);

                ImageLoader.loadPlain(DayTaskActivity.this, dailyTaskItem.getIcon(), iv_daytask_icon);
                tv_task_title.setText(dailyTaskItem.getItemVlaue());
                // With experience 10 and gold 5, the subtitle reads "经验值+10 金币+5".
                tv_task_reward.setText(String.format("经验值+%1$s 金币+%2$s", dailyTaskItem.getExperience(), dailyTaskItem.getGold()));
                // The tag carries this row's item, and the click listener reads the item back from
                // the view.
                btn_task.setTag(dailyTaskItem);

                // A task counts as done once today's count reaches its number. For example, today
                // 3 and number 3 gives a disabled gray "已完成 3/3" button, while today 1 and number
                // 3 gives an enabled "去完成 1/3" button.
                if (dailyTaskItem.getToday() >= dailyTaskItem.getNumber()) {
                    btn_task.setText(String.format("已完成 %1$d/%2$d", dailyTaskItem.getToday(), dailyTaskItem.getNumber()));
                    btn_task.setBackgroundResource(R.drawable.shape_solid_gray_stroke_trans_25radius);
                    btn_task.setEnabled(false);
                } else {
                    btn_task.setText(String.format("去完成 %1$d/%2$d", dailyTaskItem.getToday(), dailyTaskItem.getNumber()));
                    btn_task.setBackgroundResource(R.drawable.shape_login_button);
                    btn_task.setEnabled(true);
                }

                btn_task.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DailyTaskItem item = (DailyTaskItem) v.getTag();
                        String curDate = AppUtils.getCurrentDate();
                        // Uses the same user key rule as showDailyTask, so this query matches the
                        // rows saved there.
                        String userId = TextUtils.isEmpty(UserSession.getInstance().getLoginInfo().getTelephone()) ? UserSession.getInstance().getLoginInfo().getUniq() : UserSession.getInstance().getLoginInfo().getTelephone();
                        List<DailyTaskItem> findList = DataSupport.where("itemVlaue=? and formatTime=? and userId=?", item.getItemVlaue(), curDate, userId).find(DailyTaskItem.class);
                        // If there is no row yet for this task, date and user, the item itself is
                        // saved as started; otherwise only the isStart column of the matching rows
                        // is updated.
                        if (findList.size() == 0) {
                            item.setStart(true);
                            item.setFormatTime(curDate);
                            item.save();
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("isStart", true);
                            DataSupport.updateAll(DailyTaskItem.class, values, "itemVlaue=? and formatTime=? and userId=?", item.getItemVlaue(), curDate, userId);
                        }
                        ((DayTaskActivity) context).setResult(RESULT_OK);
                        ((DayTaskActivity) context).finish();
                    }
                });
            }

        };
        recyclerView.setAdapter(adapter);

        // The loading dialog shown here is dismissed in showError and in showLoading.
        LoadingDialog.showLoading(this);
        presenter.loadDailyTask();
    }

    @Override
    public void initData(Bundle bundle) {
        presenter = new DailyTaskPresenter();
        presenter.attachView(this);

        // Drop the cached tasks of the previous day
        Date date = new Date();
        // 86400000 ms is 24 hours, so the date is yesterday's. Only rows whose formatTime equals
        // that exact date are deleted, and older dates are kept.
        date.setTime(System.currentTimeMillis() - 86400000L);
        DataSupport.deleteAll(DailyTaskItem.class, "formatTime=?", AppUtils.formatDate(date));
    }

    @Override
    public void initListener() {

    }

    /**
     * 获取每日任务
     * @param dailyTaskData 任务信息
     */
    @Override
    public void showDailyTask(DailyTaskData dailyTaskData) {
        String curDate = AppUtils.getCurrentDate();
        String userId = TextUtils.isEmpty(UserSession.getInstance().getLoginInfo().getTelephone()) ? UserSession.getInstance().getLoginInfo().getUniq() : UserSession.getInstance().getLoginInfo().getTelephone();
        // Rows already saved for this user today mean the tasks were stored earlier today, so only
        // the first load of a day saves them.
        List<DailyTaskItem> findList = DataSupport.where("formatTime=? and userId=?", curDate, userId).find(DailyTaskItem.class);
        if (findList.size() == 0) {
            for (DailyTaskItem item : dailyTaskData.getList()) {
                item.setStart(false);
                item.setUserId(userId);
                item.setFormatTime(curDate);
            }
            // Saves the whole fetched list, with every task marked not started and stamped with
            // this user and date.
            DataSupport.saveAll(dailyTaskData.getList());
        }

        taskList.clear();
        taskList.addAll(dailyTaskData.getList());

        // The adapter is created in initView, and this check skips the refresh if the data arrives
        // before that.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String code, String desc) {
        LoadingDialog.dismissLoading();

        // Code "-1" shows the description sent with the error; any other code shows a generic load
        // failure message.
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(desc);
        } else {
            ToastUtils.showCustomToast("加载任务数据失败");
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }


    @Override
    protected void onDestroy() {
        // Detaches the view that initData attached, before the activity itself is destroyed.
        presenter.detachView();
        super.onDestroy();
    }

}
