/*
 * Wraps a list of ActiveItem entries and inherits Basic's itype and isShow fields.
 */
package com.tv.ciyuan.bean;

import java.util.List;

public class ActiveData extends Basic {
	private List<ActiveItem> list;

	public List<ActiveItem> getList() {
		return list;
	}

	public void setList(List<ActiveItem> list) {
		this.list = list;
	}
}
