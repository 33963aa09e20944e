/*
 * Computes a file's MD5 digest as a 32-character lowercase hex string by streaming the file
 * through MessageDigest in 1 KB chunks.
 */
package com.tv.ciyuan.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 通过文件地址计算MD5，注意计算不到或异常时返回null
     */
    public static String computeMd5(File file) {

        String md5 = null;
        // Directories and missing paths skip hashing and return null.
        if (file.isFile()) {
            MessageDigest md = null;
            byte[] buffer = new byte[1024];
            int len;
            FileInputStream in = null;
            try {
                md = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                // Only the len bytes actually read are passed to update, so a short final read
                // does not hash leftover buffer contents.
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    md.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                e.printStackTrace();
                return md5;
            }
            // Signum 1 reads the digest as a positive number; it is zero-padded to the full 32
            // hex characters.
            BigInteger bigInt = new BigInteger(1, md.digest());
            md5 = String.format("%032x", bigInt);
        }
        return md5;
    }

}
