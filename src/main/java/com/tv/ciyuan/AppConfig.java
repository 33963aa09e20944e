package com.tv.ciyuan;

import android.os.Environment;

import java.io.File;

/**
 * 存储路径配置
 */
public class AppConfig {
    /** 应用在外部存储上的根目录 */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "ciyuan";
    /** 章节下载目录 */
    public static final String DOWNLOAD_DIR = BASE_PATH + File.separator + "download";
    /** 安装包下载目录 */
    public static final String DOWNLOAD_PATH = BASE_PATH + File.separator + "apk";
    /** 漫画图片缓存目录: the downloaded chapters, the folder the comic list adapter calls DOWNLOAD_DIR */
    public static final String CACHE_PATH = DOWNLOAD_DIR;
}
