/*
 * Callbacks that a download task reports to: start, pause, error, finish, progress and skip, each
 * with its SQLDownLoadInfo. The last three also get a boolean.
 */
package com.tv.ciyuan.download;

public interface DownloadListener {

    //启动任务
    void onStart(SQLDownLoadInfo downLoadInfo);
    //任务暂停
    void onPause(SQLDownLoadInfo downLoadInfo);
    //任务错误
    void onError(SQLDownLoadInfo downLoadInfo);
    //任务完成
    void onFinish(SQLDownLoadInfo downLoadInfo, boolean immediate);
    //任务下载进度监听
    void onProgress(SQLDownLoadInfo downLoadInfo, boolean immediate);
    //任务跳过
    void onSkip(SQLDownLoadInfo downLoadInfo, boolean immediate);
}
