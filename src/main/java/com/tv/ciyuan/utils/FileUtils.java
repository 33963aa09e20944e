package com.tv.ciyuan.utils;

import android.content.Context;

import com.tv.ciyuan.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtils {

    /** Directory the camera writes new photos to (created if missing). */
    public static String getCameraImagePath(Context context) {
        File dir = new File(AppConfig.BASE_PATH + File.separator + "image");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Directory of one downloaded chapter: DOWNLOAD_DIR/bookId/chapterId, the layout the picture
     * reader looks local pages up in. classX is not part of the path (book ids are unique).
     */
    public static String getChapterDir(String bookId, String chapterId, String classX) {
        return AppConfig.DOWNLOAD_DIR + File.separator + bookId + File.separator + chapterId;
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Text file of chapter (index) of book urlParam: the downloaded copy if there is one (a novel
     * chapter is downloaded as its place in the book, DOWNLOAD_DIR/urlParam/chapterId/chapter.txt),
     * else the reader's cache CACHE_PATH/novel/urlParam/chapter.txt.
     */
    public static File getCacheFile(String urlParam, int chapter) {
        File[] downloaded = new File(AppConfig.DOWNLOAD_DIR, urlParam).listFiles();
        for (int i = 0; downloaded != null && i < downloaded.length; i++) {
            if (new File(downloaded[i], chapter + ".txt").isFile()) {
                return new File(downloaded[i], chapter + ".txt");
            }
        }
        return new File(AppConfig.CACHE_PATH + File.separator + "novel" + File.separator + urlParam, chapter + ".txt");
    }

    /** Writes content as UTF-8, creating the parent directories. */
    public static void writeFile(String path, String content, boolean append) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
