/*
 * Signs the user in by phone and password or through Weibo, QQ or WeChat, hands each attempt to
 * LoginPresenter, and closes with RESULT_OK once the session is stored. The Weibo and QQ helpers
 * report back through the handler with a ThirdLoginData message, while WeChat leaves an
 * authorization code in the preference "wxcode", which onResume picks up and exchanges. The
 * register and forgot-password screens return credentials through onActivityResult, which logs in
 * with them at once. Both success paths end in onLoginSuccess.
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.tv.ciyuan.R;
import com.tv.ciyuan.callback.LoginCallback;
import com.tv.ciyuan.bean.LoginData;
import com.tv.ciyuan.bean.ThirdLoginData;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.presenter.LoginContract;
import com.tv.ciyuan.presenter.LoginPresenter;
import com.tv.ciyuan.sign.SignEntity;
import com.tv.ciyuan.utils.WeiboLoginHelper;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.utils.WeChatLoginHelper;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.QqLoginHelper;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.widget.HeaderView;

import org.litepal.crud.DataSupport;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginView {
    @Bind(R.id.headerView_login)
    HeaderView mHeaderView;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.iv_login_weibo)
    ImageView mIvWeibo;
    @Bind(R.id.iv_login_wx)
    ImageView mIvWeixin;
    @Bind(R.id.iv_login_qq)
    ImageView mIvQQ;
    @Bind(R.id.tv_regist)
    TextView tvRegister;

    private LoginPresenter loginPresenter;

    private WeChatLoginHelper weChatHelper;
    private WeiboLoginHelper weiboHelper;
    private QqLoginHelper qqHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Receives results posted by the Weibo and QQ helpers on the main thread: what 0 carries Weibo
     * data, 1 carries QQ data, and 3 only shows the loading dialog; other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // 微博登录
                    ThirdLoginData data = (ThirdLoginData) msg.obj;
                    loginPresenter.thirdLogin(data.getOpenid(), data.getNickname(), data.getHeadimgurl(), "xinlang");
                    break;
                }

                case 1: {
                    LoadingDialog.showLoadingMessage(LoginActivity.this, getString(R.string.s_login_ing), true);
                    // 腾讯
                    ThirdLoginData data1 = (ThirdLoginData) msg.obj;
                    loginPresenter.thirdLogin(data1.getOpenid(), data1.getNickname(), data1.getHeadimgurl(), "qq");
                    break;
                }
                case 3:
                    LoadingDialog.showLoadingMessage(LoginActivity.this, getString(R.string.s_login_ing), true);
                    break;
            }
        }
    };

    @Override
    public void initView() {
        mHeaderView.setTvMidText("登录");
        mHeaderView.showRightTextView();
        mHeaderView.setRightTextViewText("忘记密码");
        mHeaderView.setLeftImage(R.mipmap.close);
        mHeaderView.setOnRightTvClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mIvQQ.setOnClickListener(this);
        mIvWeibo.setOnClickListener(this);
        mIvWeixin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loginPresenter = new LoginPresenter();
        loginPresenter.attachView(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tv_right is the header's right-hand text, set to the forgot-password label in
            // initView; request code 100 is shared with registration because both screens return
            // credentials to log in with.
            case R.id.tv_right:
                Intent forgetIntent = new Intent(this, ForgetPasswordActivity.class);
                startActivityForResult(forgetIntent, 100);
                break;

            case R.id.btn_login://账号密码登录
                // Both fields are trimmed and must be non-empty; a blank entry shows a toast and
                // returns before any dialog or request starts.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showCustomToast("请输入手机号");
                    return;
                }
                String pwd = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showCustomToast("请输入密码");
                    return;
                }
                LoadingDialog.showLoadingMessage(this, "登陆中，请稍候...", true);
                loginPresenter.loginByPassword(phone, pwd);
                break;

            case R.id.iv_login_weibo://微博
                weiboHelper = new WeiboLoginHelper(this);
                weiboHelper.login(handler);
                break;

            case R.id.iv_login_wx://微信
                // 通过微信登录
                weChatHelper = new WeChatLoginHelper(this);
                // Without the WeChat app installed the flow stops here, before the loading dialog
                // is shown.
                if (!weChatHelper.getWxApi().isWXAppInstalled()) {
                    ToastUtils.showCustomToast("手机未安装微信");
                    return;
                }

                weChatHelper.initRetrofit();

                // 清空数据
                PreferenceHelper.getInstance().remove("wxcode");

                LoadingDialog.showLoadingMessage(LoginActivity.this, getString(R.string.s_login_ing), true);

                //發送請求
                weChatHelper.sendLoginRequest();
                break;

            case R.id.iv_login_qq://QQ
                qqHelper = new QqLoginHelper(this);
                qqHelper.login(handler);
                break;

            case R.id.tv_regist://注册
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Returning from the WeChat app resumes this activity; a non-empty stored code means
        // authorization finished, so the code is removed at once to stop a later resume from
        // reusing it, then exchanged for user data. The helper is rebuilt when this instance has
        // none, as after the activity was recreated.
        String code = PreferenceHelper.getInstance().getString("wxcode");
        if (!TextUtils.isEmpty(code)) {
            LoadingDialog.dismissLoading();
            // 清空数据
            PreferenceHelper.getInstance().remove("wxcode");
            if (weChatHelper == null) {
                weChatHelper = new WeChatLoginHelper(LoginActivity.this);
                weChatHelper.initRetrofit();
            }
            weChatHelper.loginWithCode(code, new LoginCallback() {
                @Override
                public void onSuccess(ThirdLoginData data) {
                    loginPresenter.thirdLogin(data.getOpenid(), data.getNickname(), data.getHeadimgurl(), "weixin");
                }

                @Override
                public void onError(String msg) {
                    onLoginFailed("", msg);
                }
            });
        }
        super.onResume();
    }

    @Override
    public void onLoginSuccess(LoginData loginData) {
        LoadingDialog.dismissLoading();
        DataSupport.deleteAll(SignEntity.class);//清除本地签到数据
        // 将记录的session过期全部设为false
        PreferenceHelper.getInstance().putBoolean("isExpire", false);
        PreferenceHelper.getInstance().putString("JSESSIONID", loginData.getSESSIONID());
        UserSession.getInstance().saveLoginInfo(loginData.getInfo());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoginFailed(String result, String msg) {
        LoadingDialog.dismissLoading();
        // Only a result of "-1" shows the server's message; any other result, including the empty
        // one from the WeChat path, shows a generic failure toast.
        if ("-1".equals(result)) {
            ToastUtils.showCustomToast(msg);
        } else {
            ToastUtils.showCustomToast("登录失败");
        }
    }

    @Override
    public void showError(String code, String msg) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 comes from the register and forgot-password screens; their result
        // carries the phone and password, which are logged in with directly. A RESULT_OK with no
        // data is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (null == data) {
                return;
            }
            String phone = data.getStringExtra("telephone");
            String psw = data.getStringExtra("password");
            LoadingDialog.showLoadingMessage(this, "登陆中，请稍候...", true);
            loginPresenter.loginByPassword(phone, psw);
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            //绑定后返回
            Intent intent = new Intent();
            // Request code 11 marks a return from binding; the result goes up with isBind set and
            // this screen closes.
            intent.putExtra("isBind", true);
            setResult(RESULT_OK, intent);
            finish();
        }

        // Every result, whatever its request code, is also passed to any QQ or Weibo helper
        // created by an earlier click, so their login flows can read their own results.
        if (qqHelper != null) {
            qqHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (weiboHelper != null) {
            weiboHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching keeps presenter callbacks from reaching this activity after it is gone; the
        // WeChat helper exists only if a WeChat login was started by a click or in onResume.
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
        if (weChatHelper != null) {
            weChatHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onThirdLoginSuccess(LoginData data, String platform) {
        LoadingDialog.dismissLoading();
        data.getInfo().setUniq(platform);
        onLoginSuccess(data);
    }
}
