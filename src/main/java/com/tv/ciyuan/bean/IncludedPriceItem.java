/*
 * Describes one purchasable price option: item code and value, order, months, coin cost, icon,
 * number and a comment, plus an isSelected flag for choosing among options. All members are plain
 * accessors with no checks, and sequence is only stored; nothing here sorts by it.
 */
package com.tv.ciyuan.bean;

public class IncludedPriceItem {
	private String itemCode;
	private String itemVlaue;
	private int sequence;
	private int months;

	private int coin;
	private String icon;
	private int number;

	/**
	 * Defaults to false; setSelected changes only this instance, so keeping a single option
	 * selected is up to callers.
	 */
	private boolean isSelected;

	private String comment;

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemVlaue() {
		return itemVlaue;
	}

	public void setItemVlaue(String itemVlaue) {
		this.itemVlaue = itemVlaue;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getMonths() {
		return months;
	}

	public void setMonths(int months) {
		this.months = months;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}
}
