/*
 * Wraps the fan ranking list, which is null when the key is missing.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 粉丝榜
 */
public class FansData {
    private List<FansItem> list;

    public List<FansItem> getList() {
        return list;
    }
}
