package com.tv.ciyuan.callback;

import com.tv.ciyuan.bean.Basic;

/**
 * 首页数据回调：each home request reports its data (onLoaded) or its failure (onFailed) once.
 */
public interface HomeDataCallback {
    void onLoaded(Basic data, boolean hasMore);

    void onFailed(String url, String msg);
}
