/*
 * Stores text responses as files per request parameter and user id, and hands a file back only
 * once its content is long enough to count as valid.
 */
package com.tv.ciyuan.data;

import com.tv.ciyuan.utils.TextIndent;
import com.tv.ciyuan.utils.FileUtils;
import com.tv.ciyuan.utils.TextConverter;

import java.io.File;

/**
 * 文件缓存
 * 仅处理文本缓存，不考虑图片缓存
 */
public class FileCache {

	private static FileCache instance;

	public static FileCache getInstance() {
		if (instance == null) {
			instance = new FileCache();
		}
		return instance;
	}

	/**
	 * 获取文本缓存
	 * 
	 * @return 有效缓存，返回File对象，否则返回null
	 */
	public File getCacheFile(String urlParam, int userId) {
		File file = FileUtils.getCacheFile(urlParam,userId);
		// A missing file, or one of 50 bytes or fewer, counts as having no cache.
		if(file!=null&&file.length()>50) {
			return file;
		}else {
			return null;
		}
	}
	/**
	 * 根据参数和模块来保存文本缓存
	 * 
	 * @param jsonstr
	 * @param urlParam
	 */
	public void saveCache(String urlParam, int userId,String jsonstr) {
		String fileName = FileUtils.getCacheFile(urlParam,userId).getAbsolutePath();
		// The text is converted and then indented before writing; append is false, so the previous
		// cache is overwritten.
		FileUtils.writeFile(fileName, TextIndent.indent(TextConverter.convert(jsonstr)), false);
	}
}
