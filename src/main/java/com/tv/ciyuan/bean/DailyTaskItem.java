/*
 * Holds one daily task with its reward amounts, display data and progress flags, and is stored
 * through LitePal via DataSupport. Every member is a plain accessor with no logic, so any rule
 * about when a task starts or pays out is applied by callers. The userId field ties a row to a
 * user.
 */
package com.tv.ciyuan.bean;

import org.litepal.crud.DataSupport;

public class DailyTaskItem extends DataSupport {

	private String formatTime;
	private boolean isStart;
	/**
	 * Starts as an empty string, so reads made before any setBookIds call return "" rather than
	 * null.
	 */
	private String bookIds = "";
	private String itemCode;
	/**
	 * Spelled itemVlaue, and the accessor names follow that spelling; because LitePal derives
	 * column names from field names, renaming the field changes the stored column.
	 */
	private String itemVlaue;
	private String icon;
	private int sequence;
	private int experience;
	private int gold;
	private int number;
	private boolean isGetAward;
	private int today;

	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isGetAward() {
		return isGetAward;
	}

	public void setGetAward(boolean getAward) {
		isGetAward = getAward;
	}

	public void setBookIds(String bookIds) {
		this.bookIds = bookIds;
	}

	public String getBookIds() {
		return bookIds;
	}

	public void setFormatTime(String formatTime) {
		this.formatTime = formatTime;
	}

	public void setStart(boolean start) {
		isStart = start;
	}

	public String getFormatTime() {
		return formatTime;
	}

	public boolean isStart() {
		return isStart;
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getToday() {
		return today;
	}

	public void setToday(int today) {
		this.today = today;
	}
}
