/*
 * Wraps a list of GuessLoveItem entries, each holding class, val, title and photopath strings with
 * plain accessors.
 */
package com.tv.ciyuan.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuessLoveData {
	private List<GuessLoveItem> list;

	public List<GuessLoveItem> getList() {
		return list;
	}

	public void setList(List<GuessLoveItem> list) {
		this.list = list;
	}

	/**
	 * Static nested, so Gson can create it without an enclosing GuessLoveData instance.
	 */
	public static class GuessLoveItem {
		/**
		 * Gson maps the JSON key class onto classX, because class is a Java keyword and cannot be
		 * a field name.
		 */
		@SerializedName("class")
		private String classX;
		private String val;
		private String title;
		private String photopath;

		public String getClassX() {
			return classX;
		}

		public void setClassX(String classX) {
			this.classX = classX;
		}

		public String getVal() {
			return val;
		}

		public void setVal(String val) {
			this.val = val;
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
	}
}
