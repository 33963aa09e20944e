/*
 * Holds one danmu's text fields together with its layout state: scroll position, measured text
 * size, track number, display flag and size type.
 */
package com.tv.ciyuan.bean;

public class DanmuInfo {

	public String id, contented, time, passageid, authornumber, photopath,
			speaker, val,username,type;
	public int speed;
	/**
	 * 弹幕横纵坐标
	 */
	public int currentScrollX;
	public int currentScrollY;

	public int text_height;
	public int text_width;

	/**
	 * 控制是否显示界面
	 */
	public boolean isShowing = false;

	/**
	 * 弹幕轨道编号
	 */
	public int trajectoryNum;

	/*
	 * 字体大小类型
	 */
	public int size_type = 3;

}
