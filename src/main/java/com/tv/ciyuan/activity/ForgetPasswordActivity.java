/*
 * Lets a user request a verification code and set a new password. onClick checks the inputs,
 * forwards requests to the presenter attached in initData, and runs a 60-second countdown on the
 * get-code button through a Handler and a self-reposting Runnable. The presenter answers through
 * the ResetPasswordView callbacks. onClick writes the phone and password fields and onResetSuccess
 * reads them back, so a success report depends on an earlier confirm click. onDestroy detaches the
 * presenter and drops any pending countdown tick.
 */
package com.tv.ciyuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.presenter.ResetPasswordContract;
import com.tv.ciyuan.presenter.ResetPasswordPresenter;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.HeaderView;

/**
 * Password-recovery screen. It sends phone, code and new password through ResetPasswordPresenter and,
 * on success, hands phone and password back to the caller as a RESULT_OK result.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, ResetPasswordContract.ResetPasswordView {

    @Bind(R.id.headerView_forget_psw)
    HeaderView mHeaderView;

    @Bind(R.id.et_phone)
    EditText mEtPhone;

    @Bind(R.id.et_verify_code)
    EditText mEtCode;

    @Bind(R.id.et_new_psw)
    EditText mEtPwd;

    @Bind(R.id.btn_get_code)
    Button mBtnGetCode;

    @Bind(R.id.btn_forget_psw_complete)
    Button mBtnConfirm;

    /**
     * Hold the values read at the last click so onResetSuccess can return them to the caller.
     */
    private String phone;
    private String password;
    private ResetPasswordPresenter presenter;

    private Handler handler = new Handler();
    /**
     * Each run takes one second off countdownSeconds, then either restores the button at zero or
     * updates the label and reposts itself one second later. onClick posts it with no delay, so
     * the first tick fires at once: 60 becomes 59 and the label reads 59 almost immediately.
     */
    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {

            countdownSeconds--;

            if (countdownSeconds <= 0) {

                handler.removeCallbacks(countdownRunnable);

                mBtnGetCode.setEnabled(true);
                mBtnGetCode.setBackgroundResource(R.drawable.shape_get_code_orange);
                mBtnGetCode.setText("获取验证码");
            } else {
                mBtnGetCode.setText(countdownSeconds + "秒后可重发");

                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };

    /**
     * Seconds left before the code can be requested again; onClick resets it to 60 before each
     * request.
     */
    private int countdownSeconds = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is created and attached before any click can reach it, and it is detached
        // in onDestroy.
        presenter = new ResetPasswordPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {

        mHeaderView.setTvMidText("找回密码");

        mBtnConfirm.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.detachView();
        // Removing the queued tick stops the countdown from touching the button after the activity
        // is destroyed.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_get_code:

                phone = mEtPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showCustomToast("请输入手机号");

                    return;
                }

                // Together the two bounds accept only a trimmed phone string of exactly 11
                // characters; 10 or 12 characters lead to the error toast.
                if (phone.length() >= 11 && phone.length() <= 11) {

                    // Resetting here makes a new request after a finished countdown start again
                    // from 60.
                    countdownSeconds = 60;

                    presenter.getVerifyCode(phone);

                    // The button stays disabled until the runnable reaches zero, so a second
                    // request can't be sent during the countdown.
                    mBtnGetCode.setEnabled(false);
                    mBtnGetCode.setBackgroundResource(R.drawable.shape_get_code);
                    mBtnGetCode.setText(countdownSeconds + "秒后可重发");

                    handler.post(countdownRunnable);
                } else {
                    ToastUtils.showCustomToast("请输入正确的手机号");

                    return;
                }

                break;

            case R.id.btn_forget_psw_complete:
                phone = mEtPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showCustomToast("请输入手机号");

                    return;
                }

                // Same 11-character rule as the get-code branch; the empty then-branch lets valid
                // input fall through to the code check.
                if (phone.length() >= 11 && phone.length() <= 11) {

                } else {
                    ToastUtils.showCustomToast("请输入正确的手机号");

                    return;
                }

                String verifyCode = mEtCode.getText().toString().trim();

                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showCustomToast("请输入验证码");

                    return;
                }

                password = mEtPwd.getText().toString().trim();

                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showCustomToast("请输入密码");

                    return;
                }

                // Length is checked before content. A 5-character password gets the length toast
                // whatever its characters; a password of 6 to 20 characters must still pass
                // AppUtils.isValidPassword.
                if (password.length() >= 6 && password.length() <= 20) {

                    if (!AppUtils.isValidPassword(password)) {
                        ToastUtils.showCustomToast("密码只能包含数字或者字母");

                        return;
                    }

                    // onResetFailed closes this loading dialog when the reset fails.
                    LoadingDialog.showLoadingMessage(this, "注册中，请稍候...", true);

                    presenter.resetPassword(phone, verifyCode, password);
                } else {
                    ToastUtils.showCustomToast("密码长度为6~20位");

                    return;
                }

                break;

        }
    }

    @Override
    public void showError(String errcode, String errmsg) {

    }

    @Override
    public void showLoading() {

        LoadingDialog.dismissLoading();
    }

    /**
     * Returns the phone and password read at the last confirm click under the keys "telephone" and
     * "password" with RESULT_OK, then closes the screen.
     */
    @Override
    public void onResetSuccess() {

        Intent intent = new Intent();
        intent.putExtra("telephone", phone);
        intent.putExtra("password", password);

        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public void onResetFailed(String errCode, String errMsg) {

        LoadingDialog.dismissLoading();

        // An error code of "-1" shows the message that came with the error; any other code shows a
        // fixed failure text.
        if ("-1".equals(errCode)) {
            ToastUtils.showCustomToast(errMsg);
        } else {
            ToastUtils.showCustomToast("密码找回失败");
        }
    }

    @Override
    public void onVerifyCode(String data) {

    }

    @Override
    public void onVerifyCodeFailed(String errcode, String errmsg) {

        // Closes any loading dialog, then picks the toast with the same "-1" rule as
        // onResetFailed.
        LoadingDialog.dismissLoading();

        if ("-1".equals(errcode)) {
            ToastUtils.showCustomToast(errmsg);
        } else {
            ToastUtils.showCustomToast("获取验证码失败");
        }
    }
}
