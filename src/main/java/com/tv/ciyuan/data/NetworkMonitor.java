/*
 * Tracks the device's current network type in static fields and passes changes on to registered
 * listeners. The receiver must be registered with the app context from outside; on each
 * connectivity broadcast it re-reads the active network through ConnectivityManager, maps it to
 * one of six type codes, and calls every listener with the new code. refreshNetworkType also sets
 * connected, so the static networkType and connected are only current after it has run.
 */
package com.tv.ciyuan.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tv.ciyuan.MyApplication;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络监测单例
 * 封装网络检测、网络状态变更广播、网络类型判定及监听器回调。
 */
public class NetworkMonitor {
    // 网络类型取值
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_2G = 1;
    private static final int NETWORK_3G = 2;
    private static final int NETWORK_4G = 3;
    private static final int NETWORK_WIFI = 4;
    private static final int NETWORK_OTHER = 5;

    private static NetworkMonitor instance;
    /**
     * Static and shared by every caller; it holds whatever the last refreshNetworkType call
     * computed.
     */
    public static int networkType;
    public static boolean connected;
    /**
     * Copy-on-write, so listeners can be added or removed while notifyListeners is iterating
     * without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    
    public interface NetworkListener {
        void onNetworkChanged(int networkState);
    }
    private NetworkMonitor() {
    }
    
    public synchronized static NetworkMonitor getInstance() {
        synchronized (NetworkMonitor.class) {
            if(instance == null) {
                instance = new NetworkMonitor();
            }
            return instance;
        }
    }
    

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Refreshing before notifying makes listeners receive the new code, not the old one.
            if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                refreshNetworkType();
                notifyListeners(networkType);
            }
        }
    };
    
    /**
     * Listeners are called synchronously on the calling thread, which is the receiver's thread
     * when a broadcast triggers it.
     */
    public void notifyListeners(int netWorkState) {
        if(listeners != null && listeners.size() > 0) {
            for(NetworkListener l : listeners) {
                l.onNetworkChanged(netWorkState);
            }
        }
    }
    
    public boolean isConnected() {
        return networkType == NETWORK_2G ||
                networkType == NETWORK_3G ||
                networkType == NETWORK_4G;
    }
    
    public int refreshNetworkType() {
        // Reset first, so a missing active network leaves the result at NETWORK_NONE (0).
        networkType = NETWORK_NONE;
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni != null){
            switch ( ni.getType() ) {
                case ConnectivityManager.TYPE_WIFI: {
                    networkType = NETWORK_WIFI;
                    break;
                }
                case ConnectivityManager.TYPE_MOBILE:{
                    // Mobile subtypes are grouped by generation; for example HSPA gives 2 (3G),
                    // LTE gives 3 (4G), and any subtype not listed gives 5.
                    switch ( ni.getSubtype() ) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS: {
                            networkType = NETWORK_2G;
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP: {
                            networkType = NETWORK_3G;
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_LTE: {
                            networkType = NETWORK_4G;
                            break;
                        }
                        default:{
                            networkType = NETWORK_OTHER;
                        }
                    }
                    break;
                }
                default:{
                    networkType = NETWORK_OTHER;
                }
            }
        }
        // connected becomes true only for Wi-Fi (type 4); a 4G connection, for example, leaves it
        // false.
        if(networkType!=NETWORK_WIFI)
        {
        	connected =  false;
        }
        else
        {
        	connected =  true;
        }
        return networkType;
    }
    
    @Override
    public void finalize(){
        if(MyApplication.getInstance()!= null) {
            // Clearing the field afterwards keeps a later call from unregistering the same
            // receiver again.
            MyApplication.getInstance().unregisterReceiver(receiver);
            receiver = null;
        }	
    }

}
