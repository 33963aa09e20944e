/*
 * Carries one hot-activity record as plain fields with getters and setters and no logic. Extending
 * Basic adds the public itype and isShow fields, and implementing Serializable lets an instance be
 * passed whole wherever Java serialization is used.
 */
package com.tv.ciyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门活动数据
 */

public class ActiveBean extends Basic implements Serializable{

	/**
	 * Fixed serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -6425723550950236822L;
	private String active_id;
	private String active_show;
	private String active_title;
	private String active_link;
	private String active_photopath;
	private String picture_id;
	private String active_time;
	/**
	 * Holds a list of photo strings next to the single path in active_photopath; the setter stores
	 * the given list reference as is.
	 */
	private List<String> active_photo;

	public void setActive_photo(List<String> active_photo) {
		this.active_photo = active_photo;
	}

	public List<String> getActive_photo() {
		return active_photo;
	}

	public String getPicture_id() {
		return picture_id;
	}

	public void setPicture_id(String picture_id) {
		this.picture_id = picture_id;
	}

	public String getActive_time() {
		return active_time;
	}

	public void setActive_time(String active_time) {
		this.active_time = active_time;
	}

	public String getActive_id() {
		return active_id;
	}

	public void setActive_id(String active_id) {
		this.active_id = active_id;
	}

	public String getActive_show() {
		return active_show;
	}

	public void setActive_show(String active_show) {
		this.active_show = active_show;
	}

	public String getActive_title() {
		return active_title;
	}

	public void setActive_title(String active_title) {
		this.active_title = active_title;
	}

	public String getActive_photopath() {
		return active_photopath;
	}

	public void setActive_photopath(String active_photopath) {
		this.active_photopath = active_photopath;
	}

	public String getActive_link() {
		return active_link;
	}

	public void setActive_link(String active_link) {
		this.active_link = active_link;
	}

}
