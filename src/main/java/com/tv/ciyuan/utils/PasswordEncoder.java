/*
 * Each encode draws a new 16-byte salt, so the same password encodes differently every time. It
 * must therefore be checked with matches, which reads the salt back from the stored string and
 * hashes again.
 */
package com.tv.ciyuan.utils;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 本地保存密码前的编码：加随机盐的 PBKDF2 摘要，存为“盐:摘要”（小写十六进制），不保存明文
 */
public class PasswordEncoder {
    /**
     * The encoded string does not record this count, so changing it stops every stored value from
     * matching.
     */
    private static final int ITERATIONS = 10000;

    public String encode(String s) throws GeneralSecurityException {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return hex(salt) + ":" + hex(hash(s, salt));
    }

    /**
     * Whether s is the password that encode turned into encoded.
     */
    public boolean matches(String s, String encoded) throws GeneralSecurityException {
        int colon = encoded.indexOf(':');
        // The salt is the hex before the colon, two characters per byte: 32 characters give 16
        // bytes.
        byte[] salt = new byte[colon / 2];
        for (int i = 0; i < salt.length; i++) {
            salt[i] = (byte) Integer.parseInt(encoded.substring(2 * i, 2 * i + 2), 16);
        }
        return MessageDigest.isEqual(hex(hash(s, salt)).getBytes(), encoded.substring(colon + 1).getBytes());
    }

    private static byte[] hash(String s, byte[] salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(s.toCharArray(), salt, ITERATIONS, 256);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
    }

    private static String hex(byte[] bytes) {
        // Zero-padded to two characters per byte, so the 32-byte digest always gives 64 characters
        // and the 16-byte salt 32.
        return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
    }
}
