package com.tv.ciyuan;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tv.ciyuan.data.NetworkMonitor;
import com.tv.ciyuan.utils.PreferenceHelper;

import org.litepal.LitePal;

/**
 * 应用入口：初始化数据库、偏好设置与网络状态监听
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        PreferenceHelper.init(this, "ciyuan", Context.MODE_PRIVATE);
        NetworkMonitor.getInstance().refreshNetworkType();
        registerReceiver(NetworkMonitor.getInstance().receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
