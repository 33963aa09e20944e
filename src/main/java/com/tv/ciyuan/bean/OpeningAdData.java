package com.tv.ciyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开屏广告
 */
public class OpeningAdData {
    private List<OpeningAdItem> list;

    public List<OpeningAdItem> getList() {
        return list;
    }

    /**
     * One opening ad. type: 1 小说详情, 2 漫画详情, 3 网页（url）。
     * Serializable, because it is passed as the "adItem" Intent extra.
     */
    public static class OpeningAdItem implements Serializable {
        private static final long serialVersionUID = 1L;
        private String img;
        private int type;
        private String val;
        private String url;

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public String getVal() {
            return val;
        }

        public String getUrl() {
            return url;
        }
    }
}
