/*
 * Wraps a list of GiftItem entries with a plain getter and setter.
 */
package com.tv.ciyuan.bean;

import java.util.List;

public class GiftData {
	private List<GiftItem> list;

	public List<GiftItem> getList() {
		return list;
	}

	public void setList(List<GiftItem> list) {
		this.list = list;
	}
}
