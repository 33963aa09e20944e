/*
 * Groups an album name with its ImageItem list, a selected flag and a count that is set
 * separately, not computed from the list.
 */
package com.tv.ciyuan.bean;

import java.util.ArrayList;

/*
* 封装相册
* */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public boolean isSelected = false;
	public ArrayList<ImageItem> imageList;
}
