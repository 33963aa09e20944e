/*
 * Holds one page of spending or top-up records, with the usual page-then-content nesting. The
 * records are read-only and filled from JSON.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 消费/充值记录（分页）。
 */
public class ConsumeRecordData {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String time;
            /**
             * What was bought.
             */
            private String pathroad;
            /**
             * Both the amount and the money value stay strings. Nothing here computes with them.
             */
            private String num;
            private String money;

            public String getTime() {
                return time;
            }

            public String getPathroad() {
                return pathroad;
            }

            public String getNum() {
                return num;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
