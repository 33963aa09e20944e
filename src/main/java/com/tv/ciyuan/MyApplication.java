/*
 * Sets up process-wide state once, when the app starts. The instance is stored first so
 * getInstance and getContext work anywhere afterwards. Then the LitePal database and the private
 * preferences file "ciyuan" are initialised, and the current network type is read. After that the
 * app registers for connectivity broadcasts, starts the download service and listens for the
 * relogin broadcast, whose handler needs the preferences initialised earlier.
 */
package com.tv.ciyuan;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tv.ciyuan.activity.LoginActivity;
import com.tv.ciyuan.data.NetworkMonitor;
import com.tv.ciyuan.download.DownLoadService;
import com.tv.ciyuan.utils.PreferenceHelper;

import org.litepal.LitePal;

/**
 * 应用入口：初始化数据库、偏好设置与网络状态监听与会话过期广播，启动下载服务
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * instance stays null until onCreate runs, so calling this any earlier throws a
     * NullPointerException.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        PreferenceHelper.init(this, "ciyuan", Context.MODE_PRIVATE);
        // The stored network type is read once here, so it is already current before the first
        // connectivity broadcast arrives.
        NetworkMonitor.getInstance().refreshNetworkType();
        registerReceiver(NetworkMonitor.getInstance().receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        startService(new Intent(this, DownLoadService.class));
        // ApiClient 收到"请重新登录"时发出 relogin 广播：记下会话过期，打开登录页（登录成功后 isExpire 设回 false）
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PreferenceHelper.getInstance().putBoolean("isExpire", true);
                // The receiver's context is not an Activity, so starting a screen from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, new IntentFilter("com.tv.ciyuan.relogin.action"));
    }
}
