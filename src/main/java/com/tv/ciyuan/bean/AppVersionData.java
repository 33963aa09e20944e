package com.tv.ciyuan.bean;

/**
 * 最新版本信息；version 为空时不提示更新。
 */
public class AppVersionData {
    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public static class VersionBean {
        private String versionName;
        /**
         * Versions below this code must update (forced update).
         */
        private String versionCodeStart;
        /**
         * Versions below this code are offered the update.
         */
        private String versionCodeNow;
        private String apkSize;
        /**
         * May hold literal "\n" sequences, which the dialog turns into line breaks.
         */
        private String description;
        private String md5;
        private String downloadUrl;

        public String getVersionName() {
            return versionName;
        }

        public String getVersionCodeStart() {
            return versionCodeStart;
        }

        public String getVersionCodeNow() {
            return versionCodeNow;
        }

        public String getApkSize() {
            return apkSize;
        }

        public String getDescription() {
            return description;
        }

        public String getMd5() {
            return md5;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
