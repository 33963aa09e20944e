package com.tv.ciyuan.bean;

/**
 * 首页Banner实体类
 * 
 */
public class HomeBannerData {
}
