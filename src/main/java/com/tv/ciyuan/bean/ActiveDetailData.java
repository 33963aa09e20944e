/*
 * Holds a single ActiveItem in the detail field, with plain accessors.
 */
package com.tv.ciyuan.bean;

public class ActiveDetailData {
	private ActiveItem detail;

	public ActiveItem getDetail() {
		return detail;
	}

	public void setDetail(ActiveItem detail) {
		this.detail = detail;
	}
}
