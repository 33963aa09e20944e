/*
 * Android service that owns one static DownloadQueue for the process. The queue is created and
 * enabled in onCreate, recreated in onStart if it is missing, reached through getDownloadManager,
 * and stopped and cleared in onDestroy.
 */
package com.tv.ciyuan.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownLoadService extends Service {

    /**
     * Null before onCreate and after onDestroy, so callers of getDownloadManager must handle null.
     */
    private static DownloadQueue downloadManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    public static DownloadQueue getDownloadManager() {
        return downloadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = new DownloadQueue(this);
        downloadManager.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadManager.stopAll();
        downloadManager = null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (downloadManager == null) {
            downloadManager = new DownloadQueue(this);
            downloadManager.setEnabled(true);
        }
    }
}
