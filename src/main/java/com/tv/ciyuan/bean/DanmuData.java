/*
 * Wraps a list of DanmuInfo entries with a plain getter and setter.
 */
package com.tv.ciyuan.bean;

import java.util.List;

public class DanmuData {
	private List<DanmuInfo> list;

	public List<DanmuInfo> getList() {
		return list;
	}

	public void setList(List<DanmuInfo> list) {
		this.list = list;
	}

}
