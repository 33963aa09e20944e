/*
 * Holds one picture's id, thumbnail path, full path and selection flag; serialVersionUID 1 fixes
 * the serialized version.
 */
package com.tv.ciyuan.bean;

import java.io.Serializable;

/*
* 图片
* */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
