/*
 * Carries an int method that is set once in the constructor and can only be read afterwards.
 */
package com.tv.ciyuan.bean;

/**
 * 更新详情匹配事件
 */
public class ReUpdateDetailData {
    private int method;

    public ReUpdateDetailData(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }
}
