/*
 * Wraps a list of HomeItemData entries and inherits Basic's itype and isShow fields.
 */
package com.tv.ciyuan.bean;

import java.util.List;

public class BannerData extends Basic {
	private List<HomeItemData> list;

	public List<HomeItemData> getList() {
		return list;
	}

	public void setList(List<HomeItemData> list) {
		this.list = list;
	}
}
