/*
 * Pairs a label string with an isSelect flag that starts false.
 */
package com.tv.ciyuan.bean;

public class ClassifyHeaderData {
	public String label;
	public boolean isSelect;
}
