/*
 * Shows the settings screen: three switches, the image cache size with a clear action, an about
 * link and a logout button. initData creates a LogoutPresenter and attaches this activity as its
 * view, and onDestroy detaches it. Logout runs as a confirm dialog, then a loading dialog, then
 * presenter.logout(). The presenter answers through onLogoutSuccess, which clears the session and
 * closes with RESULT_OK, or through showLogoutError, which dismisses the loading dialog and shows
 * a toast. Of the three switches, only the download switch stores its state, under the preference
 * key "allowMobileDownload".
 */
package com.tv.ciyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.tencent.tauth.Tencent;
import com.tv.ciyuan.R;
import com.tv.ciyuan.data.UserSession;
import com.tv.ciyuan.dialog.HintDialogNoHeaderIcon;
import com.tv.ciyuan.presenter.LogoutContract;
import com.tv.ciyuan.presenter.LogoutPresenter;
import com.tv.ciyuan.utils.GlideCacheManager;
import com.tv.ciyuan.utils.LoadingDialog;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ToastUtils;
import com.tv.ciyuan.widget.HeaderView;
import com.tv.ciyuan.widget.togglebutton.ToggleButton;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,LogoutContract.LogoutView {

    @Bind(R.id.toggleButton_setting_push)
    ToggleButton mTbPush;
    @Bind(R.id.toggleButton_setting_download)
    ToggleButton mTbDownload;
    @Bind(R.id.toggleButton_setting_protect)
    ToggleButton mTbProtect;
    @Bind(R.id.layout_setting_clear_cache)
    View mLayoutClearCache;
    @Bind(R.id.layout_setting_about)
    View mLayoutAbout;
    @Bind(R.id.tv_setting_cache_size)
    TextView mTvCacheSize;
    @Bind(R.id.btn_setting_logout)
    Button mBtnLogout;
    @Bind(R.id.headerView_setting)
    HeaderView mHeaderView;

    /**
     * Attached in initData and detached in onDestroy. Logout requests go through it, and its
     * answers come back through the LogoutView callbacks below.
     */
    private LogoutPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter=new LogoutPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        mHeaderView.setTvMidText("设置");

        // The push switch always starts on when the screen opens. Its listener is empty, so a
        // change is not stored anywhere.
        mTbPush.setToggleOn();

        mLayoutClearCache.setOnClickListener(this);
        mLayoutAbout.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);

        mTbPush.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {

            }
        });

        mTbDownload.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                // Each change is written at once under "allowMobileDownload", so any code that
                // reads this key sees the new value after the screen closes.
                PreferenceHelper.getInstance().putBoolean("allowMobileDownload",on);
            }
        });

        mTbProtect.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {

            }
        });

        // The size is read once here; it is read again only after a clear in onClick.
        mTvCacheSize.setText(GlideCacheManager.getInstance().getCacheSize(this));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_setting_clear_cache:
                //清除缓存
                ToastUtils.showCustomToast("正在清除缓存");
                // Clearing is started here and nothing reports when it ends, so the size label is
                // read again after a fixed delay of 1000 ms.
                GlideCacheManager.getInstance().clearAllCache(this);
                // View.postDelayed runs the Runnable on the main thread, which the toast and
                // setText need.
                mTvCacheSize.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCustomToast("清理完成");
                        mTvCacheSize.setText(GlideCacheManager.getInstance().getCacheSize(SettingActivity.this));
                    }
                },1000);
                break;
            case R.id.layout_setting_about:
                startActivity(new Intent(this,AboutActivity.class));
                break;
            case R.id.btn_setting_logout:
                // Declared final so both anonymous listeners below can dismiss this same dialog
                // instance.
                final HintDialogNoHeaderIcon dialog=new HintDialogNoHeaderIcon(this);
                dialog.setTitle("是否退出账号？");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm dialog closes first. The loading dialog then stays up until
                        // the presenter answers; showLogoutError dismisses it on failure.
                        dialog.dismiss();
                        LoadingDialog.showLoadingMessage(SettingActivity.this,"退出登录中，请稍候...",false);
                        // The result arrives later through onLogoutSuccess or showLogoutError.
                        presenter.logout();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the local user session, logs out of the QQ login through the Tencent SDK, and then
     * sets RESULT_OK so the caller can react to the logout once this screen finishes.
     */
    @Override
    public void onLogoutSuccess() {
        //清除用户信息
        UserSession.getInstance().logout();
        //关闭第三方登录
        Tencent.createInstance("YOUR_QQ_APP_ID",this).logout(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLogoutError(String code, String msg) {
        LoadingDialog.dismissLoading();
        // For code "-1" the presenter's message text is shown as is. Every other code, null
        // included, gets the fixed failure toast.
        if("-1".equals(code)){
            ToastUtils.showCustomToast(msg);
        }else{
            ToastUtils.showCustomToast("退出失败");
        }
    }

    @Override
    public void showError(String code,String msg) {

    }

    @Override
    public void showLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // detachView is the counterpart of attachView in initData.
        presenter.detachView();
        super.onDestroy();
    }
}
