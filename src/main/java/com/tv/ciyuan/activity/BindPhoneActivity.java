/*
 * Screen for binding a phone number to the account identified by the uniq extra. The get-code
 * button checks the number, asks the presenter via onInput and starts a countdown on the
 * main-thread Handler that keeps the button disabled. The confirm button checks number and code,
 * shows a loading dialog and calls onInputPair with the unique id and phone. Presenter callbacks
 * dismiss that dialog, and an error whose message says the number is already registered also
 * closes the screen.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.bean.LoginData;
import com.tv.ciyuan.presenter.EmptyPresenter;
import com.tv.ciyuan.presenter.EmptyView;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.HeaderView;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, EmptyView{
    @Bind(R.id.headerView_bind)HeaderView mHeaderView;
    @Bind(R.id.et_phone)EditText mEtPhone;
    @Bind(R.id.et_verify_code)EditText mEtCode;
    @Bind(R.id.btn_get_code)Button mBtnGetCode;
    @Bind(R.id.btn_bind_phone)Button mBtnConfirm;
    private EmptyPresenter presenter;
    /**
     * Compared with the typed code only when non-empty; each code request resets it to empty.
     */
    private String verifyCode = "";
    /**
     * Created with the activity on the main thread, so the countdown runs there and may update the
     * button.
     */
    private Handler handler = new Handler();
    private String phone;//绑定的手机号
    private String uniqueId;//标识码
    private LoginData loginData;

    /**
     * Runs once right away, then every 1000 ms. The first run turns 60 into 59, so reaching 0
     * takes 59 more runs, about 59 s.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            --countdownSeconds;
            if (countdownSeconds <= 0) {
                handler.removeCallbacks(countdownRunnable);
                // Restores the button for a new request once the count reaches 0.
                mBtnGetCode.setEnabled(true);
                mBtnGetCode.setBackgroundResource(R.drawable.shape_get_code_orange);
                mBtnGetCode.setText("获取验证码");
            } else {
                mBtnGetCode.setText(countdownSeconds+"秒");
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };
    private int countdownSeconds = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        uniqueId = getIntent().getStringExtra("uniq");
        loginData = (LoginData)getIntent().getSerializableExtra("loginData");
        presenter = new EmptyPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        mHeaderView.setTvMidText("账号绑定");
        mBtnConfirm.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                } else if (phone.length() < 11 || phone.length() > 11) {
                    ToastUtils.show("请输入正确的手机号");
                } else {
                    verifyCode = "";
                    // Shows 60 s at once; the immediate post then shows 59 on its first run.
                    countdownSeconds = 60;
                    presenter.onInput(phone);
                    mBtnGetCode.setEnabled(false);
                    mBtnGetCode.setBackgroundResource(R.drawable.shape_get_code);
                    mBtnGetCode.setText(countdownSeconds+"秒");
                    handler.post(countdownRunnable);
                }
                break;

            case R.id.btn_bind_phone:
                phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                } else if (phone.length() < 11 || phone.length() > 11) {
                    ToastUtils.show("请输入正确的手机号");
                } else {
                    String code = mEtCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show("请输入验证码");
                    } else if (!TextUtils.isEmpty(verifyCode) && !verifyCode.equals(code)) {
                        ToastUtils.show("验证码输入错误");
                    } else {
                        //调用绑定接口
                        LoadingDialog.showLoadingMessage(this, "账号绑定中，请稍候...", true);
                        presenter.onInputPair(uniqueId, phone);
                    }
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showError(String code, String msg) {
        LoadingDialog.dismissLoading();
        // A message equal to this text closes the screen after the toast. Any other error only
        // shows the toast and leaves the form open for another try.
        if ("该手机号已注册".equals(msg)) {
            ToastUtils.show(msg);
            finish();
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Removing the pending countdown stops it from touching the button after the activity is
        // gone.
        handler.removeCallbacks(countdownRunnable);
    }
}
