package com.tv.ciyuan;

/**
 * 下载用到的常量
 */
public class AppConstants {
    /** 下载根目录，临时文件放在其下的 TEMPDir */
    public static final String basePath = AppConfig.BASE_PATH;
}
