/*
 * Carries the profile a third-party login returns: openid, nickname, headimgurl and gender, each
 * filled in through a setter.
 */
package com.tv.ciyuan.bean;

/**
 * 第三方（QQ/微信/微博）登录得到的用户信息。gender: "1" 男, "0" 女, "-1" 未知。
 */
public class ThirdLoginData {
    private String openid;
    private String nickname;
    private String headimgurl;
    private String gender;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    /**
     * gender has a setter but no getter, so this class never hands it back out.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }
}
