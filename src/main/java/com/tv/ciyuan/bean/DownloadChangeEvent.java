/*
 * Carries a bookId and an isRemove flag that defaults to false.
 */
package com.tv.ciyuan.bean;

public class DownloadChangeEvent {
	public boolean isRemove;
	public String bookId;
}
