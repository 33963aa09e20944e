/*
 * Plain public image URL, title and subtitle strings for one game entry.
 */
package com.tv.ciyuan.bean;

/**
 * 游戏实体类
 * 
 * */
public class GameBean {
	public String imgUrl;
	public String title;
	public String subTitle;
}
