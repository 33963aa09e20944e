/*
 * Collects a phone number, verification code, nickname and password for sign-up and passes them to
 * a RegisterPresenter attached in initData. The get-code button checks the phone, asks the
 * presenter for a code and starts a countdown driven by a Handler. The confirm button validates
 * every field, shows a loading dialog and calls register. The presenter answers through
 * showRegisterResult, which returns the phone and password as the activity result and finishes, or
 * through showError. onDestroy detaches the presenter and removes any pending countdown post.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.LoginData;
import com.tv.ciyuan.presenter.RegisterContract;
import com.tv.ciyuan.presenter.RegisterPresenter;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.HeaderView;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
        , RegisterContract.RegisterView{

    @Bind(R.id.et_phone_register)
    EditText mEtPhone;
    @Bind(R.id.et_verify_code_register)
    EditText mEtCode;
    @Bind(R.id.et_nickname_register)
    EditText mEtNickname;
    @Bind(R.id.et_new_psw_register)
    EditText mEtPassword;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;
    @Bind(R.id.btn_register_get_code)
    Button mBtnGetCode;
    @Bind(R.id.headerView_register)
    HeaderView mHeaderView;

    private RegisterPresenter presenter;
    private String phone;
    private String password;

    /**
     * Created during construction on the main thread, so the countdown posts run on the UI thread
     * where they change the button.
     */
    private Handler handler = new Handler();
    /**
     * Each run decrements first, then either restores the button at zero or reposts itself 1000 ms
     * later.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0){
                // No further post is queued from this branch; the removal also drops any post
                // still pending.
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
     * Reset to 60 on each request. The first run drops it to 59 at once, so the button is enabled
     * again after 59 more one-second steps.
     */
    private int countdownSeconds = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new RegisterPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        mHeaderView.setTvMidText("注册");
        mBtnConfirm.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the countdown so no post touches the button after the activity is destroyed.
        presenter.detachView();
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_get_code:
                phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.show("请输入手机号");
                    return;
                }

                // Accepts exactly 11 characters after trimming; a 10-character entry is rejected
                // here.
                if (phone.length() < 11 || phone.length() > 11){
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                countdownSeconds = 60;
                presenter.requestVerifyCode(phone);
                // Disabled while counting, because a second tap would post the runnable again and
                // make the count drop twice per second.
                mBtnGetCode.setEnabled(false);
                mBtnGetCode.setBackgroundResource(R.drawable.shape_get_code);
                mBtnGetCode.setText(countdownSeconds + "秒后可重发");
                // post rather than postDelayed, so the first decrement happens right away.
                handler.post(countdownRunnable);
                break;

            case R.id.btn_confirm:
                phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.show("请输入手机号");
                    return;
                }

                if (phone.length() < 11 || phone.length() > 11){
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }

                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)){
                    ToastUtils.show("请输入验证码");
                    return;
                }

                String nickname = mEtNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)){
                    ToastUtils.show("请输入昵称");
                    return;
                }

                // Length after trim must be 3 to 30 characters inclusive.
                if (nickname.length() < 3 || nickname.length() > 30){
                    ToastUtils.show("昵称长度3~30位");
                    return;
                }

                password = mEtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)){
                    ToastUtils.show("请输入密码");
                    return;
                }

                // Length must be 6 to 20 inclusive; isValidPassword is checked only after the
                // length passes.
                if (password.length() < 6 || password.length() > 20){
                    ToastUtils.show("密码长度为6~20位");
                    return;
                }

                if (!AppUtils.isValidPassword(password)){
                    ToastUtils.show("密码只能包含数字或者字母");
                    return;
                }
                // The dialog is cancelable; showError and showLoading dismiss it.
                LoadingDialog.showLoadingMessage(RegisterActivity.this, "注册中，请稍候...", true);
                // phone and password stay in fields because showRegisterResult hands them back to the
                // caller.
                presenter.register(phone, code, nickname, password);
                break;
        }
    }

    @Override
    public void showRegisterResult(LoginData loginInfo) {
        ToastUtils.show("注册成功");
        Intent intent = new Intent();
        // These are the trimmed values that passed the checks in onClick.
        intent.putExtra("telephone", phone);
        intent.putExtra("password", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showVerifyCode(String code) {
        // The code argument is ignored; only the toast confirms that it was sent.
        ToastUtils.show("验证码发送成功");
    }

    @Override
    public void showError(String code, String message) {
        LoadingDialog.dismissLoading();
        // Only code "-1" shows a message; other codes just close the dialog, and any countdown
        // keeps running.
        if ("-1".equals(code)){
            ToastUtils.show(message);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }
}
