/*
 * A public list of hot search words, read directly without a getter.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 搜索热词
 */
public class SearchHotKey {
    public List<String> list;
}
