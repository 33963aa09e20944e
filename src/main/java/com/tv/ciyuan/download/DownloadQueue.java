/*
 * Runs file downloads as DownloadTask objects on a five-thread pool and drives serial,
 * book-by-book chapter downloads. startNextDownload checks the network and the mobile-data
 * preference, then picks the first book from DatabaseDao; startBook marks it and branches by
 * classX into the novel chain or the picture chain. Each chain keeps its next index in a HashMap
 * and calls itself again from listener callbacks or on a "file exists" result, so chapters and
 * images go one at a time. Progress and status are written through DatabaseDao and sent as
 * broadcasts. The tasks list and skippedIds are shared across all these paths.
 */
package com.tv.ciyuan.download;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tv.ciyuan.AppConfig;
import com.tv.ciyuan.MyApplication;
import com.tv.ciyuan.api.ApiClient;
import com.tv.ciyuan.bean.Chapter;
import com.tv.ciyuan.bean.DownloadBean;
import com.tv.ciyuan.bean.PictureDetailData;
import com.tv.ciyuan.callback.HttpCallback;
import com.tv.ciyuan.data.DatabaseDao;
import com.tv.ciyuan.enums.ClassX;
import com.tv.ciyuan.utils.AppUtils;
import com.tv.ciyuan.utils.FileUtils;
import com.tv.ciyuan.utils.LogUtils;
import com.tv.ciyuan.utils.PreferenceHelper;
import com.tv.ciyuan.utils.ToastUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

/**
 * @Description: 下载队列
 */
public class DownloadQueue {

    /**
     * Used as both the core and the maximum size of the pool, so it always has five threads; work
     * beyond that waits in the 2000-slot queue.
     */
    private final int maxTasks = 5;
    private Context context;

    /**
     * Passed into every DownloadTask this class creates.
     */
    private ThreadPoolExecutor executor;

    // 任务下载完成监听
    private DownloadTask.CompletionListener taskListener = null;
    //　任务管理列表
    private ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
    // 开关
    private boolean enabled = false;

    /**
     * Registered under the "public" key by addTask only when the caller passes no listener.
     */
    private DownloadListener listener;

    // 需要跳过的章节(bookId:chapterId)
    private List<String> skippedIds = new ArrayList<>();

    /**
     * Stores the context that every DownloadTask is created with, then builds the pool and the
     * completion listener.
     */
    public DownloadQueue(Context context) {
        this.context = context;
        initPool(context);
    }

    /**
     * Returns the live list rather than a copy, so ids added by callers ("bookId:chapterId") are
     * seen by the chains, which remove each id once used and clear the whole list when a book
     * ends.
     */
    public List<String> getSkippedIds() {return skippedIds;}

    /**
     * 下载线程池初始化
     *
     * @param context
     */
    private void initPool(Context context) {
        // 初始化线程池
        executor = new ThreadPoolExecutor(maxTasks, maxTasks,
                30, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(2000));

        // Removes the first task whose id matches; the loop breaks right after the removal, so the
        // size read before the loop is never used past the shrunk list.
        taskListener = new DownloadTask.CompletionListener() {
            @Override
            public void onCompleted(String taskId) {
                int size = tasks.size();
                for (int i = 0; i < size; i++) {
                    DownloadTask task = tasks.get(i);
                    if (task.getTaskId().equals(taskId)) {
                        tasks.remove(task);
                        break;
                    }
                }
            }
        };
    }


    /**
     * Only a false-to-true switch touches existing tasks, turning on resume for each of them.
     * Switching off leaves running tasks alone and only affects tasks created later, which read
     * enabled when they are built.
     */
    public void setEnabled(boolean enabled) {
        if (!this.enabled && enabled) {
            int size = tasks.size();
            for (int i = 0; i < size; i++) {
                DownloadTask task = tasks.get(i);
                task.setResumeEnabled(true);
            }
        }
        this.enabled = enabled;
    }

    /**
     * 下载有网络后继续下载下载队列中的第一本书
     */
    public void startNextDownload() {
        // 无网络可用
        if (!AppUtils.isNetworkAvailable(MyApplication.getContext())) {
            // Without a network nothing is started and only a toast is shown.
            ToastUtils.showCustomToast("当前网络不可用");
            return;
        }

        // 非wifi环境未开启允许移动网络下载
        if (!AppUtils.isWifi()) {
            // Mobile downloads need the "allowMobileDownload" preference; it defaults to false, so
            // on non-wifi nothing starts unless it was set.
            boolean isOrNoAllowDownload = PreferenceHelper.getInstance().getBoolean("allowMobileDownload", false);
            if (!isOrNoAllowDownload) {
                ToastUtils.showCustomToast("请在设置中开启允许移动网络下载");
                return;
            }
        }

        //如果当前无下载任务则执行下一个任务
        if (!DatabaseDao.hasDownloadingBooks()) {
            List<DownloadBean> waitingList = DatabaseDao.getCompletedDownloads();
            LogUtils.debug("downloadManager", "waitingList.size():" + waitingList.size());
            if (waitingList != null && waitingList.size() != 0) {
                // Only the first entry is started; the next one is picked when this book's chain
                // reaches its end and calls back here.
                DownloadBean downloadBean = waitingList.get(0);
                startBook(downloadBean);
            }
        }

    }

    /**
     * 下载书籍
     *
     * @param bookId
     */
    private void startBook(DownloadBean bookId) {
        // indexMap holds the next chapter index for this book, starting at 0; the same map is
        // shared by every callback of the chain.
        HashMap<String, Integer> indexMap = new HashMap<>();
        indexMap.put(bookId.bookId, 0);
        // The book is marked with status 1 and broadcast before any chapter is queued.
        DatabaseDao.updateDownloadStatus(1, bookId.bookId);
        broadcastStatus(bookId.bookId, null, 1);
        // classX is compared with the string form of the NOVEL type; any other value goes to the
        // picture chain.
        if (bookId.classX.equals(String.valueOf(ClassX.NOVEL.getType()))) {
            downloadNextNovelChapter(bookId, indexMap);
        } else {
            downloadNextPictureChapter(bookId, indexMap);
        }
    }

    //按顺序下载小说的下一章节
    public void downloadNextNovelChapter(final DownloadBean bookId, final HashMap<String, Integer> indexMap) {
        // Reads the next index. Example: with 3 chapters, index 3 is greater than 2, so the book
        // is finished, its status is set to 3, and startNextDownload moves on to the next book.
        final int index = indexMap.get(bookId.bookId);
        if (index > bookId.getChapters().size() - 1) {
            skippedIds.clear();
            DatabaseDao.updateDownloadStatus(3, bookId.bookId);
            broadcastStatus(bookId.bookId, null, 3);
            startNextDownload();
            return;
        }

        final Chapter chapter = bookId.getChapters().get(index);
        String id = bookId.bookId + ":" + chapter.chapterId;
        // A skipped chapter is removed from the list without advancing the index, so the next
        // chapter slides into the same slot. Example: [a, b, c] at index 1 with b skipped becomes
        // [a, c], and index 1 is now c.
        if (skippedIds.contains(id)) {
            skippedIds.remove(id);
            bookId.getChapters().remove(index);
            downloadNextNovelChapter(bookId, indexMap);
            return;
        }

        // The index is advanced before the task starts, so any callback that re-enters this method
        // moves on to the following chapter.
        indexMap.put(bookId.bookId, index + 1);

        // Chapters already at status 2 are passed over without creating a task.
        if (chapter.status == 2) {
            downloadNextNovelChapter(bookId, indexMap);
            return;
        }

        DatabaseDao.updateChapterStatus(1, bookId.bookId, chapter.chapterId);
        // The chain moves on from onPause, onError and onSkip; onFinish only updates the database.
        // It also moves on directly when the result is -1.
        int result = addTextChapterTask(bookId, chapter, chapter.getSectionpath(), new DownloadListener() {
            @Override
            public void onStart(SQLDownLoadInfo downLoadInfo) {
                ContentValues values = new ContentValues();
                values.put("status", 1);
                DataSupport.updateAll(Chapter.class, values, "bookId=? and chapterId=?",
                        downLoadInfo.getBookId(), downLoadInfo.getChapterId());
            }

            @Override
            public void onProgress(SQLDownLoadInfo downLoadInfo, boolean changed) {
                // Android's DownloadManager class is used as the lock, so this write and broadcast
                // run one at a time with every other block that locks on it, such as the one in
                // downloadChapter.
                synchronized (DownloadManager.class) {
                    DatabaseDao.updateChapterImageIndex(downLoadInfo.getDownloadSize(), downLoadInfo.getBookId(), downLoadInfo.getChapterId());
                    // 通知更新进度UI
                    broadcastProgress(downLoadInfo.getBookId(), downLoadInfo.getChapterId(), downLoadInfo.getDownloadSize(), downLoadInfo.getFileSize(), 1);
                }
            }

            @Override
            public void onPause(SQLDownLoadInfo downLoadInfo) {
                downloadNextNovelChapter(bookId, indexMap);
            }

            @Override
            public void onError(SQLDownLoadInfo downLoadInfo) {
                //将当前下载失败的章节标记
                ContentValues values = new ContentValues();
                values.put("status", 3);
                DatabaseDao.updateChapter(values, downLoadInfo.getBookId(), downLoadInfo.getChapterId());

                // The file size is sent as both the downloaded and the total amount, so a failed
                // chapter reports a full bar together with status 3.
                broadcastProgress(downLoadInfo.getBookId(), downLoadInfo.getChapterId(), downLoadInfo.getFileSize(), downLoadInfo.getFileSize(), 3);

                downloadNextNovelChapter(bookId, indexMap);
            }

            @Override
            public void onSkip(SQLDownLoadInfo downLoadInfo, boolean changed) {
                //删除当前跳过章节
                DatabaseDao.deleteChapter(downLoadInfo.getBookId(), downLoadInfo.getChapterId());
                downloadNextNovelChapter(bookId, indexMap);
            }

            @Override
            public void onFinish(SQLDownLoadInfo downLoadInfo, boolean changed) {
                ContentValues values = new ContentValues();
                // The same values (status 2) are written to the chapter and to its whole book row.
                values.put("status", 2);
                DataSupport.updateAll(Chapter.class, values, "bookId=? and chapterId=?", downLoadInfo.getBookId(), downLoadInfo.getChapterId());
                DataSupport.updateAll(DownloadBean.class, values, "bookId=?", downLoadInfo.getBookId());
            }
        });
        // 本地文件已存在
        if (result == -1) {
            DatabaseDao.updateChapterStatus(3, bookId.bookId, chapter.chapterId);
            broadcastProgress(bookId.bookId, chapter.chapterId, 1, 1, 3);
            downloadNextNovelChapter(bookId, indexMap);
        }
    }

    //章节下载结束后继续下载下一章
    public void downloadNextPictureChapter(final DownloadBean bookId, final HashMap<String, Integer> indexMap) {
        // Same end-of-book handling as the novel chain: clear skippedIds, set status 3, broadcast,
        // and start the next book.
        final int index = indexMap.get(bookId.bookId);
        if (index > bookId.getChapters().size() - 1) {
            skippedIds.clear();
            DatabaseDao.updateDownloadStatus(3, bookId.bookId);
            broadcastStatus(bookId.bookId, null, 3);
            startNextDownload();
            return;
        }
        final Chapter chapter = bookId.getChapters().get(index);

        String id = bookId.bookId + ":" + chapter.chapterId;
        // Same skip rule as the novel chain: remove the chapter and keep the index.
        if (skippedIds.contains(id)) {
            skippedIds.remove(id);
            bookId.getChapters().remove(index);
            downloadNextPictureChapter(bookId, indexMap);
            return;
        }
        indexMap.put(bookId.bookId, index + 1);
        // Fetches the chapter's image URLs first. A failed request moves straight on to the next
        // chapter.
        ApiClient.getInstance().loadAllPhotos(chapter.chapterId, new HttpCallback<PictureDetailData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorNo, String errorMsg) {
                //获取失败则继续下载下一章节
                downloadNextPictureChapter(bookId, indexMap);
            }

            @Override
            public void onSuccess(final PictureDetailData pictureDetailData) {
                //章节已从下载列表移除则跳过
                if (!bookId.getChapters().contains(chapter)) {
                    downloadNextPictureChapter(bookId, indexMap);
                } else {
                    //将章节的图片的总张数更新到数据库中
                    ContentValues values = new ContentValues();
                    values.put("status", 1);
                    // Stores the image count as totalImgSize together with status 1, so progress
                    // can later be shown as an index out of this total.
                    values.put("totalImgSize", pictureDetailData.getImgs().size());
                    DatabaseDao.updateChapter(values, bookId.bookId, chapter.chapterId);

                    //根据章节查看图片下载进度
                    HashMap<String, Integer> pictureMap = new HashMap();
                    pictureMap.put(chapter.chapterId, 0);
                    //串形下载图片
                    downloadPictureAt(bookId, pictureDetailData.getImgs(), chapter, indexMap, pictureMap);
                }

            }
        });

    }


    private void downloadPictureAt(final DownloadBean bookId, final List<String> imgs, final Chapter chapter, final
    HashMap<String, Integer> indexMap, final HashMap<String, Integer> pictureMap) {
        // Example: with 4 images, index 4 means every image was tried. The chapter gets status 3,
        // a status broadcast and progress 4 of 4, then the chain moves to the next chapter.
        final int index = pictureMap.get(chapter.chapterId);
        if (index > imgs.size() - 1) {
            DatabaseDao.updateChapterStatus(3, bookId.bookId, chapter.chapterId);
            broadcastStatus(bookId.bookId, chapter.chapterId, 3);
            //通知页面更新进度
            broadcastProgress(bookId.bookId, chapter.chapterId, imgs.size(), imgs.size(), 3);
            downloadNextPictureChapter(bookId, indexMap);
            return;
        }
        final String url = imgs.get(index);
        // The index is advanced before the task, so pictureMap minus 1 in the callbacks is the
        // image just tried. Example: for image 2 the map holds 3, and 2 is recorded.
        pictureMap.put(chapter.chapterId, index + 1);
        // Image URLs go through addNovelChapterTask, which URL-encodes the file name. Images move
        // on from onPause and onError; onSkip abandons the rest of the chapter.
        int result = addNovelChapterTask(bookId, chapter, url, new DownloadListener() {

            @Override
            public void onStart(SQLDownLoadInfo downLoadInfo) {
                DatabaseDao.updateChapterStatus(1, downLoadInfo.getBookId(), downLoadInfo.getChapterId());
            }

            @Override
            public void onProgress(SQLDownLoadInfo downLoadInfo, boolean changed) {

            }

            @Override
            public void onPause(SQLDownLoadInfo downLoadInfo) {
                // Saves the finished image index and broadcasts it with status 1 before starting
                // the next image.
                DatabaseDao.updateChapterImageIndex(pictureMap.get(downLoadInfo.getChapterId()) - 1, downLoadInfo.getBookId(), downLoadInfo.getChapterId());

                // 通知更新进度UI
                broadcastProgress(downLoadInfo.getBookId(), downLoadInfo.getChapterId(), pictureMap.get(chapter.chapterId) - 1, imgs.size(), 1);

                downloadPictureAt(bookId, imgs, chapter, indexMap, pictureMap);
            }

            @Override
            public void onError(SQLDownLoadInfo downLoadInfo) {
                DatabaseDao.updateChapterImageIndex(pictureMap.get(chapter.chapterId) - 1, downLoadInfo.getBookId(), downLoadInfo.getChapterId());
                // 通知更新进度UI
                broadcastProgress(bookId.bookId, chapter.chapterId, pictureMap.get(chapter.chapterId) - 1, imgs.size(), 1);

                downloadPictureAt(bookId, imgs, chapter, indexMap, pictureMap);
            }

            @Override
            public void onSkip(SQLDownLoadInfo downLoadInfo, boolean changed) {
                //跳过 不进行任何UI更新　
                //删除当前漫画章节
                DatabaseDao.deleteChapter(bookId.bookId, chapter.chapterId);

                downloadNextPictureChapter(bookId, indexMap);

            }

            @Override
            public void onFinish(SQLDownLoadInfo downLoadInfo, boolean changed) {
                // Writes status 2 to both the book and the chapter, but does not start the next
                // image; that happens in onPause and onError.
                DatabaseDao.updateDownloadStatus(2, downLoadInfo.getBookId());
                //将当前漫画章节的下载状态标记为下载完成
                DatabaseDao.updateChapterStatus(2, downLoadInfo.getBookId(), downLoadInfo.getChapterId());

            }
        });

        // 本地文件已存在
        if (result == -1) {
            // The image is already on disk, so its index is recorded and the next image starts
            // right away.
            DatabaseDao.updateChapterImageIndex(pictureMap.get(chapter.chapterId) - 1, bookId.bookId, chapter.chapterId);
            // 通知更新进度UI
            broadcastProgress(bookId.bookId, chapter.chapterId, pictureMap.get(chapter.chapterId) - 1, imgs.size(), 1);
            downloadPictureAt(bookId, imgs, chapter, indexMap, pictureMap);
        }
    }

    /**
     * 下载单个章节
     *
     * @param chapter
     */
    public void downloadChapter(final DownloadBean bookId, final Chapter chapter) {

        // 更新队列中第一本书的状态为下载中
        if (!DatabaseDao.hasDownloadingBooks()) {
            DatabaseDao.updateDownloadStatus(1, bookId.bookId);
        } else {
            return;
        }

        //判断下载的章节是文本or图片
        if (bookId.classX.equals(String.valueOf(ClassX.NOVEL.getType()))) {
            // 创建下载任务
            int result = addTextChapterTask(bookId, chapter, chapter.getSectionpath(), new DownloadListener() {
                @Override
                public void onStart(SQLDownLoadInfo downLoadInfo) {
                    DatabaseDao.updateChapterStatus(1, downLoadInfo.getBookId(), downLoadInfo.getChapterId());
                }

                @Override
                public void onProgress(SQLDownLoadInfo downLoadInfo, boolean changed) {
                    synchronized (DownloadManager.class) {
                        DatabaseDao.updateChapterImageIndex(downLoadInfo.getDownloadSize(), downLoadInfo.getBookId(), downLoadInfo.getChapterId());
                        // 通知更新进度UI
                        broadcastProgress(downLoadInfo.getBookId(), downLoadInfo.getChapterId(), downLoadInfo.getDownloadSize(), downLoadInfo.getFileSize(), 1);
                    }
                }

                @Override
                public void onPause(SQLDownLoadInfo downLoadInfo) {
                }

                @Override
                public void onError(SQLDownLoadInfo downLoadInfo) {
                    DatabaseDao.updateChapterStatus(3, downLoadInfo.getBookId(), downLoadInfo.getChapterId());
                    broadcastProgress(downLoadInfo.getBookId(), downLoadInfo.getChapterId(), downLoadInfo.getFileSize(), downLoadInfo.getFileSize(), 3);
                }

                @Override
                public void onSkip(SQLDownLoadInfo downLoadInfo, boolean changed) {
                    //删除当前跳过章节
                    DatabaseDao.deleteChapter(downLoadInfo.getBookId(), downLoadInfo.getChapterId());
                }

                @Override
                public void onFinish(SQLDownLoadInfo downLoadInfo, boolean changed) {
                    // Marks both the book and the chapter with status 2.
                    DatabaseDao.updateDownloadStatus(2, downLoadInfo.getBookId());

                    DatabaseDao.updateChapterStatus(2, downLoadInfo.getBookId(), downLoadInfo.getChapterId());

                }
            });
            // 本地文件已存在
            if (result == -1) {
                DatabaseDao.updateChapterStatus(3, bookId.bookId, chapter.chapterId);
                // The chapter file already exists: status 3 and progress 1 of 1, as in the chain.
                broadcastProgress(bookId.bookId, chapter.chapterId, 1, 1, 3);
            }
        } else {//漫画
            ApiClient.getInstance().loadAllPhotos(chapter.chapterId, new HttpCallback<PictureDetailData>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError(String errorNo, String errorMsg) {
                }

                @Override
                public void onSuccess(final PictureDetailData pictureDetailData) {
                    //将章节的图片的总张数更新到数据库中
                    ContentValues values = new ContentValues();
                    values.put("status", 1);
                    values.put("totalImgSize", pictureDetailData.getImgs().size());
                    DatabaseDao.updateChapter(values, bookId.bookId, chapter.chapterId);

                    //根据章节查看图片下载进度
                    HashMap<String, Integer> pictureMap = new HashMap();
                    pictureMap.put(chapter.chapterId, 0);
                    //串形下载图片
                    downloadPictures(bookId, pictureDetailData.getImgs(), chapter, pictureMap);
                }
            });

        }


    }

    /**
     * Downloads one chapter's images in order, like downloadPictureAt, but when the last image is
     * done it returns instead of moving to another chapter.
     */
    private void downloadPictures(final DownloadBean bookId, final List<String> imgs, final Chapter chapter, final HashMap<String, Integer> pictureMap) {
        final int index = pictureMap.get(chapter.chapterId);
        if (index > imgs.size() - 1) {
            DatabaseDao.updateChapterStatus(3, bookId.bookId, chapter.chapterId);
            broadcastStatus(bookId.bookId, chapter.chapterId, 3);
            //通知页面更新进度
            broadcastProgress(bookId.bookId, chapter.chapterId, imgs.size(), imgs.size(), 3);
            // Ends here without moving on to another chapter.
            return;
        }
        final String url = imgs.get(index);
        pictureMap.put(chapter.chapterId, index + 1);
        int result = addNovelChapterTask(bookId, chapter, url, new DownloadListener() {

            @Override
            public void onStart(SQLDownLoadInfo downLoadInfo) {
                DatabaseDao.updateChapterStatus(1, downLoadInfo.getBookId(), downLoadInfo.getChapterId());
            }

            @Override
            public void onProgress(SQLDownLoadInfo downLoadInfo, boolean changed) {

            }

            @Override
            public void onPause(SQLDownLoadInfo downLoadInfo) {
                DatabaseDao.updateChapterImageIndex(pictureMap.get(downLoadInfo.getChapterId()) - 1, downLoadInfo.getBookId(), downLoadInfo.getChapterId());

                // 通知更新进度UI
                broadcastProgress(downLoadInfo.getBookId(), downLoadInfo.getChapterId(), pictureMap.get(downLoadInfo.getChapterId()) - 1, imgs.size(), 1);

                // Starts the next image of the same chapter.
                downloadPictures(bookId, imgs, chapter, pictureMap);
            }

            @Override
            public void onError(SQLDownLoadInfo downLoadInfo) {
                DatabaseDao.updateChapterImageIndex(pictureMap.get(chapter.chapterId) - 1, downLoadInfo.getBookId(), downLoadInfo.getChapterId());
                // 通知更新进度UI
                broadcastProgress(downLoadInfo.getBookId(), downLoadInfo.getChapterId(), pictureMap.get(chapter.chapterId) - 1, imgs.size(), 1);

                downloadPictures(bookId, imgs, chapter, pictureMap);
            }

            @Override
            public void onSkip(SQLDownLoadInfo downLoadInfo, boolean changed) {
                //跳过 不进行任何UI更新　
                //删除当前漫画章节
                DatabaseDao.deleteChapter(downLoadInfo.getBookId(), downLoadInfo.getChapterId());
            }

            @Override
            public void onFinish(SQLDownLoadInfo downLoadInfo, boolean changed) {
                DatabaseDao.updateDownloadStatus(2, downLoadInfo.getBookId());
                //将当前漫画章节的下载状态标记为下载完成
                DatabaseDao.updateChapterStatus(2, downLoadInfo.getBookId(), downLoadInfo.getChapterId());

            }
        });

        // 本地文件已存在
        if (result == -1) {
            DatabaseDao.updateChapterImageIndex(pictureMap.get(chapter.chapterId) - 1, bookId.bookId, chapter.chapterId);
            // 通知更新进度UI
            broadcastProgress(bookId.bookId, chapter.chapterId, pictureMap.get(chapter.chapterId) - 1, imgs.size(), 1);
            // The image file already exists, so the next index is tried at once.
            downloadPictures(bookId, imgs, chapter, pictureMap);
        }

    }

    /**
     * 发送广播通知下载页更新状态和进度
     *
     * @param bookId
     * @param chapterId
     */
    private void broadcastProgress(String bookId, String chapterId, long downloadImageIndex, long totalSize, int status) {
        // downloadImageIndex and totalSize are put as long extras (int arguments widen to long),
        // so receivers must read them with getLongExtra.
        Intent intent = new Intent("com.tv.ciyuan.downloading_change.action");
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("bookId", bookId);
        intent.putExtra("downloadImageIndex", downloadImageIndex);
        intent.putExtra("totalSize", totalSize);
        intent.putExtra("status", status);
        MyApplication.getInstance().sendBroadcast(intent);
    }

    private void broadcastStatus(String bookId, String chapterId, int status) {
        Intent intent = new Intent("com.tv.ciyuan.download_status_change.action");
        // Book-level broadcasts pass a null chapterId, and then no chapterId extra is added.
        if (!TextUtils.isEmpty(chapterId)) {
            intent.putExtra("chapterId", chapterId);
        }
        intent.putExtra("bookId", bookId);
        intent.putExtra("status", status);
        MyApplication.getInstance().sendBroadcast(intent);
    }

    public int addNovelChapterTask(DownloadBean bookId, Chapter chapter, String url, DownloadListener
            listener) {
        //对文件名进行URL编码
        String downloadPath = url.substring(0, url.lastIndexOf("/") + 1);
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String fileNameCode = URLEncoder.encode(fileName);
        String imgUrl = downloadPath + fileNameCode;
        // The existence check and the stored path use the unencoded file name; only the request
        // URL uses the encoded one.
        int result = canStartChapter(bookId.bookId, chapter.chapterId, imgUrl, bookId.classX, fileName);
        //判断能否添加任务
        if (result == 1) {
            //添加本地任务
            SQLDownLoadInfo downloadInfo = new SQLDownLoadInfo();
            downloadInfo.setDownloadSize(0);
            downloadInfo.setFileSize(0);
            // The id is bookId:chapterId, so every image of a chapter gets the same task id, and
            // the id lookups below act on the first such task in the list.
            downloadInfo.setTaskID(bookId.bookId + ":" + chapter.chapterId);
            downloadInfo.setFileName(fileName);
            downloadInfo.setBookId(bookId.bookId);
            downloadInfo.setChapterId(chapter.chapterId);
            downloadInfo.setClassX(bookId.classX);
            downloadInfo.setUrl(imgUrl);
            //保存章节图片的路径
            downloadInfo.setFilePath(FileUtils.getChapterDir(bookId.bookId, chapter.chapterId, bookId.classX) + File.separator + fileName);

            DownloadTask task = null;
            task = new DownloadTask(context, downloadInfo, executor, enabled, true);

            task.setCompletionListener(taskListener);
            if (enabled) {
                task.setResumeEnabled(true);
            } else {
                task.setResumeEnabled(false);
            }
            task.start();
            task.addListener("private", listener);
            tasks.add(task);
            // Returns 1 once the task is started and listed; otherwise it passes on
            // canStartChapter's 0 or -1, and no task is created.
            return 1;
        }

        return result;
    }

    public int addTextChapterTask(DownloadBean bookId, Chapter chapter, String url, DownloadListener
            listener) {
        // Text chapters are named from chapter.ordered. Example: ordered 12 gives "12.txt" in the
        // chapter directory. The URL is used unchanged.
        String fileName = chapter.ordered + ".txt";
        int result = canStartChapter(bookId.bookId, chapter.chapterId, url, bookId.classX, fileName);
        if (result == 1) {
            LogUtils.debug("tag", "fileName:" + fileName);
            //添加本地任务
            SQLDownLoadInfo downloadInfo = new SQLDownLoadInfo();
            downloadInfo.setDownloadSize(0);
            downloadInfo.setFileSize(0);
            downloadInfo.setTaskID(bookId.bookId + ":" + chapter.chapterId);
            downloadInfo.setFileName(fileName);
            downloadInfo.setBookId(bookId.bookId);
            downloadInfo.setChapterId(chapter.chapterId);
            downloadInfo.setClassX(bookId.classX);
            downloadInfo.setUrl(url);
            //存储文件
            downloadInfo.setFilePath(FileUtils.getChapterDir(bookId.bookId, chapter.chapterId, bookId.classX) + File.separator + fileName);
            DownloadTask task = null;
            task = new DownloadTask(context, downloadInfo, executor, enabled, true);
            task.setCompletionListener(taskListener);
            if (enabled) {
                task.setResumeEnabled(true);
            } else {
                task.setResumeEnabled(false);
            }
            task.start();
            task.addListener("private", listener);
            tasks.add(task);
            return 1;
        }

        return result;
    }

    public int addTask(String taskId, String url, String fileName, boolean overwrite, DownloadListener
            listener) {
        return addTask(taskId, url, fileName, null, overwrite, listener);
    }

    public int addTask(String taskId, String url, String fileName, String filePath, boolean overwrite, DownloadListener
            listener) {
        // A null taskId falls back to fileName.
        if (taskId == null) {
            taskId = fileName;
        }
        int result = canStartTask(taskId, fileName, filePath, overwrite);
        if (result == 1) {
            //添加本地任务
            SQLDownLoadInfo downloadInfo = new SQLDownLoadInfo();
            downloadInfo.setDownloadSize(0);
            downloadInfo.setFileSize(0);
            downloadInfo.setTaskID(taskId);
            downloadInfo.setFileName(fileName);
            downloadInfo.setUrl(url);
            // With no explicit path, the file goes to AppConfig.DOWNLOAD_DIR under fileName.
            if (null == filePath) {
                downloadInfo.setFilePath(AppConfig.DOWNLOAD_DIR + File.separator + fileName);
            } else {
                downloadInfo.setFilePath(filePath);
            }

            DownloadTask task = null;
            task = new DownloadTask(context, downloadInfo, executor, enabled, true);

            task.setCompletionListener(taskListener);
            if (enabled) {
                task.setResumeEnabled(true);
            } else {
                task.setResumeEnabled(false);
            }
            task.start();
            // The caller's listener is registered as "private"; without one, the queue's own
            // listener is registered as "public".
            if (listener != null) {
                task.addListener("private", listener);
            } else {
                task.addListener("public", this.listener);
            }
            tasks.add(task);
        }

        // Returns 1 only when a task was created; 0 means the id is already listed, and -1 means
        // the file exists and overwrite is false.
        return result;
    }

    /**
     * First rejects a duplicate task id with 0. Then it checks the file at filePath, or at
     * DOWNLOAD_DIR/fileName when filePath is null: an existing file is deleted with 1 returned if
     * overwrite is set, or -1 is returned otherwise. A missing file returns 1.
     */
    private int canStartTask(String taskId, String fileName, String filePath, boolean overwrite) {
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask task = tasks.get(i);
            if (task.getTaskId().equals(taskId)) {
                //已存在
                return 0;
            }
        }
        File file;
        if (filePath == null) {
            file = new File(AppConfig.DOWNLOAD_DIR + File.separator + fileName);
            //文件是否存在,存在是否要覆盖
            if (file.exists()) {
                if (overwrite) {
                    file.delete();
                    return 1;
                } else {
                    return -1;
                }
            }
        } else {
            file = new File(filePath);
            //文件是否存在,存在是否要覆盖
            if (file.exists()) {
                if (overwrite) {
                    file.delete();
                    return 1;
                } else {
                    return -1;
                }
            }
        }
        return 1;
    }

    /**
     * Returns 0 when a listed task's id equals the given url, -1 when fileName already exists in
     * the chapter directory, and 1 otherwise.
     */
    private int canStartChapter(String bookId, String chapterId, String url, String classX, String fileName) {
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask task = tasks.get(i);
            if (task.getTaskId().equals(url)) {
                //已存在
                return 0;
            }
        }
        File file;
        String downloadPath = FileUtils.getChapterDir(bookId, chapterId, classX);
        file = new File(downloadPath, fileName);
        if (file.exists()) {
            return -1;
        } else {
            return 1;
        }
    }


    /**
     * 恢复章节下载
     *
     * @param taskId 任务id
     * @return
     */
    public boolean resumeTask(String taskId) {
        // Calls start on the first task with a matching id; false when there is none.
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask task = tasks.get(i);
            if (task.getTaskId().equals(taskId)) {
                task.start();
                return true;
            }
        }
        return false;
    }

    /**
     * 停止任务
     */
    public void stopTask(String taskId) {
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask task = tasks.get(i);
            if (task.getTaskId().equals(taskId)) {
                // Calls cancel on the first matching task only.
                task.cancel();
                break;
            }
        }
    }

    /**
     * 暂停任务
     */
    public void cancelTask(String taskId) {
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask task = tasks.get(i);
            if (task.getTaskId().equals(taskId)) {
                // Calls pause, not cancel, on the first matching task.
                task.pause();
                break;
            }
        }
    }

    /**
     * 恢复任务下载--全部任务
     */
    public void resumeAll() {
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask task = tasks.get(i);
            // Calls start on every listed task, whatever its state.
            task.start();
        }
    }

    /**
     * 停止任务下载--全部任务
     */
    public void stopAll() {
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask task = tasks.get(i);
            LogUtils.debug("tag", "stopAllTask:" + task.getTaskId());
            // Calls cancel on each listed task; DownLoadService.onDestroy calls this before
            // dropping the queue.
            task.cancel();
        }
    }


    public boolean isTaskRunning(String taskId) {
        DownloadTask task = findTask(taskId);
        if (task != null) {
            return task.isRunning();
        }
        // An unknown id counts as not running.
        return false;
    }

    private DownloadTask findTask(String taskId) {
        for (int i = 0; i < tasks.size(); i++) {
            DownloadTask task = tasks.get(i);
            // A null taskId never matches, so the result is null; the loop reads tasks.size() on
            // every pass.
            if (taskId != null && taskId.equals(task.getTaskId())) {
                return task;
            }
        }
        return null;
    }

}
