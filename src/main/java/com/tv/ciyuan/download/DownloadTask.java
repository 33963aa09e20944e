/*
 * Downloads one file over HTTP into a temp file under AppConstants.basePath, optionally resuming
 * with a Range request, and then renames it to the target path held in SQLDownLoadInfo. start()
 * submits a DownloadThread to the shared executor; the worker updates downloadedSize and fileSize,
 * which it shares with the outer task, and posts message codes to a Handler whose handleMessage
 * turns each code into calls on every registered DownloadListener and, on completion, the
 * CompletionListener. Progress is written through DatabaseDao only when resume is enabled, and the
 * stored row is deleted once the byte count reaches fileSize. pause() and cancel() stop the worker
 * by clearing its active flag and dropping it from the executor.
 */
package com.tv.ciyuan.download;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tv.ciyuan.AppConstants;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.enums.ClassX;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadTask {
    /**
     * Codes the worker posts to handler; each one selects exactly one notify method in
     * handleMessage.
     */
    private  int MSG_START = 0;//开始下载
    private int MSG_PAUSE = 1;//下载暂停
    private int MSG_PROGRESS = 2;//下载中
    private int MSG_ERROR = 3;//下载失败
    private int MSG_COMPLETE = 4;//下载完成
    private int MSG_CANCEL = 5;//下载取消

    /**
     * Shared pool: start() submits the worker to it, and pause() and cancel() remove it again.
     */
    private ThreadPoolExecutor executor;

    /**
     * Keyed by a caller-chosen id, so adding under an id already present replaces the earlier
     * listener.
     */
    private HashMap<String, DownloadListener> listeners;

    /**
     * Partial data is written to tempDir/fileName and only renamed to the final path once
     * downloadedSize equals fileSize.
     */
    private final String tempDir = AppConstants.basePath + "/TEMPDir";

    private SQLDownLoadInfo taskInfo;
    /**
     * Set from start() until the worker completes, fails for good or is stopped; start() does
     * nothing while it is set.
     */
    private DownloadThread thread;

    // 是否支持下载恢复（要求服务端支持HTTP断点续传）
    private boolean resumeEnabled = false;

    // 总文件大小
    private long fileSize = 0;
    // 已下载大小
    private long downloadedSize = 0;
    // 已重试次数
    private int retryCount = 0;
    // 最大重试次数
    private int maxRetries = 3;
    // 任务运行状态标识
    private boolean running = false;

    // 任务完成监听
    public interface CompletionListener {
        void onCompleted(String taskId);
    }
    private CompletionListener listener;

    /**
     * A Handler built with the no-argument constructor binds to the Looper of the thread creating
     * the task, so listener callbacks run there rather than on the worker.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == MSG_START) {
                notifyStarted();
            } else if (msg.what == MSG_PAUSE) {
                notifyPaused();
            } else if (msg.what == MSG_PROGRESS) {
                notifyProgress();
            } else if (msg.what == MSG_ERROR) {
                notifyError();
            } else if (msg.what == MSG_COMPLETE) {
                notifyCompleted();
            } else if (msg.what == MSG_CANCEL) {
                notifyCancelled();
            }
        }
    };

    /**
     * Sizes are seeded from the stored info so a task rebuilt from the database can continue with
     * a Range request; sync writes that state at once, which saveProgress does only when resume is
     * enabled.
     */
    public DownloadTask(Context context, SQLDownLoadInfo info, ThreadPoolExecutor executor, boolean resume, boolean sync) {
        this.resumeEnabled = resume;
        this.executor = executor;
        this.fileSize = info.getFileSize();
        this.downloadedSize = info.getDownloadSize();

        listeners = new HashMap<>();

        taskInfo = info;

        if (sync) {
            saveProgress();
        }
    }

    public String getTaskId() {
        return taskInfo.getTaskID();
    }

    public void start() {
        if (thread == null) {
            // Reset so a restarted task again gets maxRetries attempts.
            retryCount = 0;
            running = true;
            handler.sendEmptyMessage(MSG_START);
            thread = new DownloadThread();
            executor.execute(thread);
        }
    }

    /**
     * Stops through cancelDownload, which posts MSG_CANCEL without saving progress;
     * executor.remove drops the worker if it is still queued and has not begun running.
     */
    public void pause() {
        if (thread != null) {
            running = false;
            thread.cancelDownload();
            executor.remove(thread);
            thread = null;
        }
    }

    /**
     * Stops through pauseDownload, which saves progress when the size is known and posts
     * MSG_PAUSE.
     */
    public void cancel() {
        if (thread != null) {
            running = false;
            thread.pauseDownload();
            executor.remove(thread);
            thread = null;
        }
    }

    public void addListener(String messageId, DownloadListener listener) {
        if (listener == null) {
            removeListener(messageId);
        } else {
            listeners.put(messageId, listener);
        }
    }

    public void removeListener(String messageId) {
        if (listeners.containsKey(messageId)) {
            listeners.remove(messageId);
        }
    }

    public void setCompletionListener(CompletionListener l) {
        listener = l;
    }

    public boolean isRunning() {
        return running;
    }

    public SQLDownLoadInfo getTaskInfo() {
        // Copies the live byte count into the info before returning it, so listeners and callers
        // see the current value.
        taskInfo.setDownloadSize(downloadedSize);
        return taskInfo;
    }

    public void setResumeEnabled(boolean enable) {
        resumeEnabled = enable;
    }

    class DownloadThread extends Thread {
        private URL url;
        private HttpURLConnection connection;
        private InputStream inputStream;
        /**
         * Cleared by cancelDownload or pauseDownload; the read loop tests it after each read, so a
         * stop leaves the chunk just read unwritten.
         */
        private boolean active = true;
        private RandomAccessFile file;
        /**
         * Starts at -1 so the first chunk, even at 0%, posts a progress message.
         */
        private int lastPercent = -1;

        @Override
        public void run() {
            // Each pass is one attempt; every exit path except a retryable failure forces
            // retryCount to maxRetries (3), which ends the loop.
            while (retryCount < maxRetries) {
                try {
                    // Already complete, e.g. restored with 5000 of 5000 bytes: no connection is
                    // made, listeners get progress through getTaskInfo, and the worker clears
                    // itself.
                    if (downloadedSize == fileSize && fileSize > 0) { // 直接完成
                        running = false;
                        Message msg = new Message();
                        msg.what = MSG_PROGRESS;
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                        retryCount = maxRetries;
                        thread = null;
                        return;
                    }

                    url = new URL(taskInfo.getUrl());
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    // Asks for the uncompressed body so the bytes read match the Content-Length
                    // that prepareDownload takes as fileSize.
                    connection.setRequestProperty("Accept-Encoding", "identity");

                    // A fileSize below 1 means the size is not known yet, so prepareDownload reads
                    // it from the response and creates the temp file.
                    if (fileSize < 1) { // 首次下载
                        prepareDownload();
                    } else {
                        if (new File(tempDir, taskInfo.getFileName()).exists()) {
                            file = new RandomAccessFile(tempDir + File.separator + taskInfo.getFileName(), "rwd");
                            // Writing continues at the saved offset and the server is asked for
                            // the rest, e.g. downloadedSize 1024 sends "bytes=1024-".
                            file.seek(downloadedSize);
                            connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
                        } else {
                            // The temp file is gone, so the counts are reset and stored before
                            // starting over from byte zero.
                            fileSize = 0;
                            downloadedSize = 0;
                            saveProgress();
                            prepareDownload();
                        }
                    }

                    inputStream = connection.getInputStream();
                    int readSize;
                    byte[] buffer = new byte[4096];
                    while ((readSize = inputStream.read(buffer)) != -1 && active) {
                        file.write(buffer, 0, readSize);
                        downloadedSize += readSize;
                        // Integer percent in long arithmetic: 1500 of 6000 bytes gives 25; a
                        // message is sent only when this value rises, so at most 101 per attempt.
                        int percent = (int) (100 * downloadedSize / fileSize);
                        if (percent > lastPercent) {
                            lastPercent = percent;
                            handler.sendEmptyMessage(MSG_PROGRESS);
                        }
                    }
                    // Reached only when the whole file is in the temp file; a stopped read ends
                    // short, sends nothing here and leaves the stored row in place.
                    if (downloadedSize == fileSize) { // 下载完成
                        if (finishDownload()) {
                            handler.sendEmptyMessage(MSG_COMPLETE);
                        } else {
                            new File(tempDir + File.separator + taskInfo.getFileName()).delete();
                            handler.sendEmptyMessage(MSG_ERROR);
                        }
                        // The stored row is removed whether or not the rename succeeded, and on
                        // failure the temp file is already deleted, so a later attempt starts from
                        // zero.
                        DatabaseDao.deleteDownloadInfo(taskInfo.getUrl());
                        thread = null;
                        running = false;
                    }
                    retryCount = maxRetries;
                    return;
                } catch (Exception e) {
                    if (active) {
                        // With resume, a failure keeps downloadedSize and the next pass reconnects
                        // with Range; only the third consecutive failure saves progress and
                        // reports the error.
                        if (resumeEnabled) {
                            retryCount++;
                            if (retryCount >= maxRetries) {
                                if (fileSize > 0) {
                                    saveProgress();
                                }
                                executor.remove(thread);
                                thread = null;
                                running = false;
                                handler.sendEmptyMessage(MSG_ERROR);
                            }
                        } else {
                            // Without resume, a failure discards the byte count and reports the
                            // error at once with no retry.
                            downloadedSize = 0;
                            retryCount = maxRetries;
                            running = false;
                            thread = null;
                            handler.sendEmptyMessage(MSG_ERROR);
                        }
                    } else {
                        // An inactive worker was stopped by pause() or cancel(), which already
                        // posted their own messages, so the loop just ends.
                        retryCount = maxRetries;
                    }
                    e.printStackTrace();
                } finally {
                    // Each resource is closed in its own try so one failure does not keep the
                    // others open; this runs after every attempt, retried ones included.
                    try {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (file != null) {
                            file.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void cancelDownload() {
            active = false;
            retryCount = maxRetries;
            handler.sendEmptyMessage(MSG_CANCEL);
        }

        public void pauseDownload() {
            active = false;
            retryCount = maxRetries;
            if (fileSize > 0) {
                saveProgress();
            }
            handler.sendEmptyMessage(MSG_PAUSE);
        }

        private void prepareDownload() throws IOException {
            // The local value shadows the field, which is updated below; getContentLength returns
            // -1 when the length is unknown, and then nothing is prepared.
            long fileSize = connection.getContentLength();
            if (fileSize > 0) { // 准备下载
                ensureTempDir();
                file = new RandomAccessFile(tempDir + File.separator + taskInfo.getFileName(), "rwd");
                // Preallocates the full length so resumed writes can seek anywhere inside it.
                file.setLength(fileSize);
                taskInfo.setFileSize(fileSize);
                DownloadTask.this.fileSize = fileSize;

                // Novel chapters also record the total byte size on their chapter row as
                // totalImgSize.
                if(taskInfo.getClassX().equals(String.valueOf(ClassX.NOVEL.getType()))){
                    ContentValues contentValues=new ContentValues();
                    contentValues.put("totalImgSize",fileSize);
                    DatabaseDao.updateChapter(contentValues,taskInfo.getBookId(),taskInfo.getChapterId());
                }
                // Skips writing progress if the worker was stopped while the connection was
                // opening.
                if (active) {
                    saveProgress();
                }
            }
        }
    }

    /**
     * Returns true when the directory exists or was created, false on failure or exception.
     */
    private boolean ensureTempDir() {
        try {
            File dir = new File(tempDir);
            if (dir.exists()) {
                return true;
            }
            return dir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing without resume, so in that mode no progress is stored and a new task begins at
     * zero.
     */
    private void saveProgress() {
        if (resumeEnabled) {
            taskInfo.setDownloadSize(downloadedSize);
            DatabaseDao.saveOrUpdateDownloadInfo(taskInfo);
        }
    }

    private void notifyStarted() {
        if (!listeners.isEmpty()) {
            for (DownloadListener listener : listeners.values()) {
                listener.onStart(getTaskInfo());
            }
        }
    }

    private void notifyProgress() {
        if (!listeners.isEmpty()) {
            for (DownloadListener listener : listeners.values()) {
                listener.onProgress(getTaskInfo(), resumeEnabled);
            }
        }
    }

    private void notifyPaused() {
        // Without resume the count is reset before listeners read it through getTaskInfo, so they
        // see 0.
        if (!resumeEnabled) {
            downloadedSize = 0;
        }
        if (!listeners.isEmpty()) {
            for (DownloadListener listener : listeners.values()) {
                listener.onFinish(getTaskInfo(), resumeEnabled);
            }
        }
    }

    private void notifyCancelled() {
        if (!resumeEnabled) {
            downloadedSize = 0;
        }
        if (!listeners.isEmpty()) {
            for (DownloadListener listener : listeners.values()) {
                listener.onSkip(getTaskInfo(), resumeEnabled);
            }
        }
    }

    /**
     * MSG_ERROR reaches each DownloadListener as onPause.
     */
    private void notifyError() {
        if (!listeners.isEmpty()) {
            for (DownloadListener listener : listeners.values()) {
                listener.onPause(getTaskInfo());
            }
        }
    }

    /**
     * MSG_COMPLETE reaches each DownloadListener as onError, and then the CompletionListener
     * receives the task id.
     */
    private void notifyCompleted() {
        if (!listeners.isEmpty()) {
            for (DownloadListener listener : listeners.values()) {
                listener.onError(getTaskInfo());
            }
        }
        if (listener != null) {
            listener.onCompleted(taskInfo.getTaskID());
        }

    }

    public boolean finishDownload() {

        // Any file already at the target path is deleted first so the rename can take its place.
        File saveFile = new File(taskInfo.getFilePath());

        if (saveFile.exists()) {
            saveFile.delete();
        }

        File tempFile = new File(tempDir + File.separator + taskInfo.getFileName());
        String path = taskInfo.getFilePath();
        // The path must contain "/": "/sdcard/book/1.jpg" gives the parent "/sdcard/book", which
        // is created if it is missing.
        String parentPath = path.substring(0, path.lastIndexOf("/"));
        File parentDirFile = new File(parentPath);
        if (!parentDirFile.exists()) {
            parentDirFile.mkdirs();
        }
        // The rename result is returned, and run() treats false by deleting the temp file and
        // posting MSG_ERROR.
        return tempFile.renameTo(saveFile);
    }
}
