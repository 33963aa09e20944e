package com.tv.ciyuan.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 本地保存密码前的编码：MD5 摘要（小写十六进制），不保存明文
 */
public class PasswordEncoder {

    public String encode(String s) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest = md.digest(s.getBytes(java.nio.charset.Charset.forName("UTF-8")));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
