/*
 * Answers per-book questions from the rows stored through LitePal's DataSupport: which chapter ids
 * have download status 3, which have status 1, 2 or 4, and which chapters have read records. It
 * also estimates disk use by summing the size GlideCacheManager reports for each chapter directory
 * that FileUtils.getChapterDir names. Every method runs its own query or walks the beans it is
 * given, and no state is kept between calls.
 */
package com.tv.ciyuan.download;

import com.tv.ciyuan.bean.Chapter;
import com.tv.ciyuan.bean.DownloadBean;
import com.tv.ciyuan.bean.ReadRecordBean;
import com.tv.ciyuan.utils.FileUtils;
import com.tv.ciyuan.utils.GlideCacheManager;
import com.tv.ciyuan.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DownloadHelper {
    /**
     * 图文获取当前绘本完成的章节号
     *
     * @param bookId
     * @return
     */
    public static List<String> getCompletedChapterIds(String bookId) {
        List<String> chapterIds = new ArrayList<>();
        // The true argument asks LitePal to load associated models eagerly, which is what lets
        // getChapters() below return the stored chapter rows.
        List<DownloadBean> beans = DataSupport.where("bookId=?", bookId).find(DownloadBean.class, true);
        if (beans == null || beans.size() == 0) {
            return chapterIds;
        }
        // Only the first matching bean is used, so if several rows share this bookId the chapters
        // of the others are not considered.
        DownloadBean downloadBean = beans.get(0);
        List<Chapter> chapters = downloadBean.getChapters();
        LogUtils.debug("tag","下载完成的章节:"+chapters.size());
        for (Chapter chapter : chapters) {
            // Status 3 alone counts as finished here, while getPausedChapterIds takes 1, 2 and 4,
            // so a chapter with any other status appears in neither list.
            if (chapter.status == 3) {
                chapterIds.add(chapter.chapterId);
            }
        }
        return chapterIds;
    }


    /**
     * 图文获取当前绘本下载暂停或正则康在下载章节号(doing state)
     *
     * @param bookId
     * @return
     */
    public static List<String> getPausedChapterIds(String bookId) {
        List<String> chapterIds = new ArrayList<>();
        List<DownloadBean> beans = DataSupport.where("bookId=?", bookId).find(DownloadBean.class, true);
        if (beans == null || beans.size() == 0) {
            return chapterIds;
        }
        DownloadBean downloadBean = beans.get(0);
        List<Chapter> chapters = downloadBean.getChapters();
        LogUtils.debug("tag","正在加载或者下载暂停的章节:"+chapters.size());
        for (Chapter chapter : chapters) {
            if (chapter.status == 1 || chapter.status == 2||chapter.status==4) {
                chapterIds.add(chapter.chapterId);
            }
        }
        return chapterIds;
    }

    /**
     * 已阅读的章节id
     *
     * @param bookId
     * @return
     */
    public static List<String> getReadChapterIds(String bookId) {
        List<String> chapterIds = new ArrayList<>();
        // Every record for the book contributes its chapter id, so repeated records for one
        // chapter give repeated ids in the result.
        List<ReadRecordBean> beans = DataSupport.where("bookId=?", bookId).find(ReadRecordBean.class);
        if (beans == null || beans.size() == 0) {
            return chapterIds;
        }
        for (ReadRecordBean bean : beans) {
            chapterIds.add(bean.getChapterId());
        }
        return chapterIds;
    }


    /**
     * 获取所有阅读记录
     *
     * @return
     */
    public static List<ReadRecordBean> getAllReadRecords() {
        return DataSupport.findAll(ReadRecordBean.class);
    }

    /**
     * map model
     *
     * @return
     */
    public static HashMap<String, ReadRecordBean> getReadRecordMap() {
        // Keyed by bookId, so when a book has several records the one that comes later in findAll
        // order overwrites the earlier one, leaving one record per book.
        HashMap<String, ReadRecordBean> list = new HashMap<>();
        List<ReadRecordBean> readRecordBeans = DataSupport.findAll(ReadRecordBean.class);
        for (ReadRecordBean readRecordBean : readRecordBeans) {
            list.put(readRecordBean.getBookId(), readRecordBean);
        }
        return list;
    }

    /**
     * 计算当前总的缓存
     *
     * @param beans
     * @return
     */
    public static double getTotalCacheSize(List<DownloadBean> beans) {
        // Chapter directories that do not exist add nothing, and a size lookup that throws is
        // printed and skipped so the rest still count; example: chapters A (2.0), B (no directory)
        // and C (throws) give 2.0.
        double totalFileSize = 0;
        for (int i = 0; i < beans.size(); i++) {
            DownloadBean downloadBean = beans.get(i);
            List<Chapter> chapters = downloadBean.getChapters();
            for (Chapter chapter : chapters) {
                String chapterPath = FileUtils.getChapterDir(downloadBean.bookId, chapter.chapterId, downloadBean.classX);
                File file = new File(chapterPath);
                if (file.exists()) {
                    try {
                        totalFileSize += GlideCacheManager.getInstance().getFileSize(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return totalFileSize;
    }

    /**
     * 获取单本书籍的缓存大小
     * @param downloadBean
     * @return
     */
    public static double getBookCacheSize(DownloadBean downloadBean) {
        // Same per-chapter summation as getTotalCacheSize, limited to one book's chapter list.
        double totalFileSize = 0;
        List<Chapter> chapters = downloadBean.getChapters();
        for (Chapter chapter : chapters) {
            String chapterPath = FileUtils.getChapterDir(downloadBean.bookId, chapter.chapterId, downloadBean.classX);
            File file = new File(chapterPath);
            if (file.exists()) {
                try {
                    totalFileSize += GlideCacheManager.getInstance().getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return totalFileSize;
    }
}
