/*
 * Wraps a list of DailyTaskItem entries with a plain getter and setter.
 */
package com.tv.ciyuan.bean;

import java.util.List;

public class DailyTaskData {
	private List<DailyTaskItem> list;

	public List<DailyTaskItem> getList() {
		return list;
	}

	public void setList(List<DailyTaskItem> list) {
		this.list = list;
	}
}
