/*
 * Wraps a list of IncludedPriceItem entries with a plain setter and getter.
 */
package com.tv.ciyuan.bean;

import java.util.List;

public class IncludedPriceData {
	private List<IncludedPriceItem> list;

	public void setList(List<IncludedPriceItem> list) {
		this.list = list;
	}

	public List<IncludedPriceItem> getList() {
		return list;
	}
}
