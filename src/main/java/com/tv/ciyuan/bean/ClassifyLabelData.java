/*
 * Holds a public list of label strings, null until assigned.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 分类下面标签实体类
 * 
 * */
public class ClassifyLabelData {
	
	public List<String> list;
}
