/*
 * Carries one public verifycode string, read and written directly.
 */
package com.tv.ciyuan.bean;

/**
 * 注册验证码
 */
public class VerifyCodeData {
    public String verifycode;
}
