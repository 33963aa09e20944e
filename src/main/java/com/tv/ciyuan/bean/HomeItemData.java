/*
 * Holds one home-page item: image paths at several sizes, title, author, description, theme,
 * latest chapter and counts, all as strings. Every member is a plain getter or setter, so nothing
 * here checks, parses or defaults a field, and each getter returns null until its setter runs or a
 * deserializer fills the field.
 */
package com.tv.ciyuan.bean;

/**
 * 首页Model实体类
 * 
 */
public class HomeItemData {
	private String photopath;
	private String apphoto;
	private String val;
	private String title;
	private String author;
	/**
	 * Shares its name with LoginInfo's vipe, but here it has no default and no VIP check.
	 */
	private String vipe;
	private String nowpassage; // 最新更新章节

	/**
	 * 主题：取该字段首字母代替page页
	 */
	private String theme;

	/**
	 * 标题
	 */
	private String description;

	private String weekphoto;// 小图
	private String bannarphoto;// 大图
	private String moods;
	/**
	 * A count held as a string, so any numeric use needs parsing by the caller; null or empty
	 * values are not handled here.
	 */
	private String totaltag; // 总共被点赞数

	public String getTotaltag() {
		return totaltag;
	}

	public void setTotaltag(String totaltag) {
		this.totaltag = totaltag;
	}

	public String getMoods() {
		return moods;
	}

	public void setMoods(String moods) {
		this.moods = moods;
	}

	/**
	 * 下载大图
	 */
	public String getApphoto() {
		return apphoto;
	}

	public void setApphoto(String apphoto) {
		this.apphoto = apphoto;
	}

	/**
	 * 标题
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * page主题切换
	 */
	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	/**
	 * 首页显示最新章节
	 */
	public String getNowpassage() {
		return nowpassage;
	}

	public void setNowpassage(String nowpassage) {
		this.nowpassage = nowpassage;
	}

	public String getBannarphoto() {
		return bannarphoto;
	}

	public void setBannarphoto(String bannarphoto) {
		this.bannarphoto = bannarphoto;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getWeekphoto() {
		return weekphoto;
	}

	public void setWeekphoto(String weekphoto) {
		this.weekphoto = weekphoto;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	public String getVipe() {
		return vipe;
	}

	public void setVipe(String vipe) {
		this.vipe = vipe;
	}

}
