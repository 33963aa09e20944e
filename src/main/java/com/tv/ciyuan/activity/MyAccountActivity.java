/*
 * Shows the signed-in user's two balances from the session and opens the recharge, purchased works
 * and transaction record screens. It also pays out a daily recharge task. After the recharge
 * screen returns success, the balances are redrawn, and if a started recharge task is stored
 * locally, TaskPresenter is asked to finish it. The presenter answers through showTaskFinished or
 * onTaskFailed. It is attached in initData and detached in onDestroy, so it only calls back while
 * the activity is alive.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.DailyTaskItem;
import com.tv.ciyuan.bean.FinishDailyTaskData;
import com.tv.ciyuan.bean.LoginInfo;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.dialog.HandleSuccessDialog;
import com.tv.ciyuan.presenter.TaskContract;
import com.tv.ciyuan.presenter.TaskPresenter;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.HeaderView;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, TaskContract.TaskView {

    /**
     * Created in initData. onActivityResult and onDestroy both use it, so initData must run before
     * either.
     */
    private TaskPresenter presenter;

    @Bind(R.id.headerView_my_account)
    HeaderView headerView;
    @Bind(R.id.btn_account_recharge)
    Button btnRecharge;
    @Bind(R.id.tv_account_ciyuanbi)
    TextView tvCiyuanbi;
    @Bind(R.id.tv_account_gold)
    TextView tvGold;
    @Bind(R.id.layout_account_buyed)
    View mLayoutBuy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new TaskPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        headerView.setTvMidText("我的账户");
        headerView.showRightTextView();
        headerView.setRightTextViewText("交易记录");
        headerView.setOnRightTvClickListener(this);

        btnRecharge.setOnClickListener(this);
        mLayoutBuy.setOnClickListener(this);

        // The session must already hold login info here. The same two labels are rebuilt after a
        // recharge and after a task reward.
        LoginInfo loginInfo = UserSession.getInstance().getLoginInfo();
        tvCiyuanbi.setText("次元币：" + loginInfo.getCoin());
        tvGold.setText("金币：" + loginInfo.getGold());
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_account_recharge:
                // Request code 11 is the one onActivityResult checks for before refreshing the
                // balances.
                startActivityForResult(new Intent(this, RechargeActivity.class), 11);
                break;
            case R.id.layout_account_buyed:
                startActivity(new Intent(MyAccountActivity.this, BuyedWorkActivity.class));
                break;
            // Clicks on the header's right-side text arrive with this id, because initView
            // registers this activity through setOnRightTvClickListener.
            case R.id.tv_right:
                startActivity(new Intent(this, TransactionRecordActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the recharge screen that carries a result intent counts.
        // Cancelling leaves the labels and the task untouched.
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            LoginInfo loginInfo = UserSession.getInstance().getLoginInfo();
            tvCiyuanbi.setText("次元币：" + loginInfo.getCoin());
            tvGold.setText("金币：" + loginInfo.getGold());

            // Looks up the stored daily task whose value matches the recharge pattern. Finishing
            // is requested only for a task that exists and has been started.
            DailyTaskItem dailyTaskItem = DatabaseDao.findDailyTaskItemByValue("充值%");
            if (dailyTaskItem != null && dailyTaskItem.isStart()) {
                presenter.finishDailyTask(dailyTaskItem.getItemCode(), dailyTaskItem.getItemVlaue(), dailyTaskItem.getExperience(), dailyTaskItem.getGold());
            }
        }
    }

    @Override
    public void showTaskFinished(String itemValue, int experience, int gold, FinishDailyTaskData data) {
        HandleSuccessDialog handleSuccessDialog = new HandleSuccessDialog(this);
        // Only recharge tasks get the custom title; other tasks keep the dialog's default. The
        // subtitle shows both rewards, e.g. experience 20 and gold 5 give "经验值+20 金币+5".
        if (itemValue.contains("充值")) {
            handleSuccessDialog.setTitle("任务完成！充值成功！");
        }
        handleSuccessDialog.setSubtitle(String.format("经验值+%1$d 金币+%2$d", experience, gold));
        handleSuccessDialog.show();

        // Marks the task's award as taken locally and passes the reward values to the session's
        // addCoinAndGold. It then redraws both balance labels from the updated login info.
        DatabaseDao.markAwardReceived(itemValue, "");
        UserSession.getInstance().addCoinAndGold(experience, gold);
        LoginInfo loginInfo = UserSession.getInstance().getLoginInfo();
        tvCiyuanbi.setText("次元币：" + loginInfo.getCoin());
        tvGold.setText("金币：" + loginInfo.getGold());
    }

    @Override
    public void onTaskFailed(String code, String err) {
        // Only code "-1" shows the server's message. Any other failure just closes the loading
        // dialog.
        LoadingDialog.dismissLoading();
        if ("-1".equals(code)) {
            ToastUtils.showCustomToast(err);
        }
    }

    @Override
    public void showError(String code, String err) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
