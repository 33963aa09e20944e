/*
 * Answers two questions about external storage: whether it is mounted, and how many bytes are free
 * on it.
 */
package com.tv.ciyuan.data;

import android.os.Environment;
import android.os.StatFs;

/**
 * SD卡管理类
 *
 */
public class StorageUtil {
	
	private StorageUtil(){}
	
	/**
	 * The holder class is only loaded on the first getInstance call, so the instance is created
	 * lazily, and the JVM's class initialization guards that creation.
	 */
	private static class SingletonHolder{
		private static StorageUtil instance = new StorageUtil();
	}
	
	public static StorageUtil getInstance(){
		if(SingletonHolder.instance == null){
			SingletonHolder.instance = new StorageUtil();
		}
		return SingletonHolder.instance;
	}
	
	/**
	 * 			SD卡是否可用
	 */
	public boolean isExternalStorageMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
    /** 
     * 获取当前设备的外部存储空间(SDCard)的可用大小 
     */  
    @SuppressWarnings("deprecation")  
    public long getAvailableExternalStorageSize() {  
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());  
        long blockSize = fs.getBlockSize();  
        long avalibleBlocks = fs.getAvailableBlocks();  
        // Free bytes are block size times available blocks; for example 4096 × 1,000,000 blocks
        // gives 4,096,000,000 bytes. Both are long, so the product does not overflow int.
        return blockSize * avalibleBlocks;  
    } 
}
