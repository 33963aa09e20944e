/*
 * Both parts use RecommendData, and either one is null when its key is missing.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 作品详情：details 为作品信息，works 为同一作者的作品。
 */
public class DetailData {
    private RecommendData details;
    private List<RecommendData> works;

    public RecommendData getDetails() {
        return details;
    }

    public List<RecommendData> getWorks() {
        return works;
    }
}
