/*
 * Plain public fields for one community entry: image URL, texts, time and two counts.
 */
package com.tv.ciyuan.bean;

/**
 * 社区 实体类
 * 
 * */
public class CommunityData {
	
	public String imgUrl;
	public String title;
	public String subtitle;
	public String time;
	public int labels;
	public int comments;
}
