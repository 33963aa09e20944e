/*
 * Holds a sign-in response; SignBean gives the message and the experience and gold gained,
 * readable only through getters.
 */
package com.tv.ciyuan.bean;

/**
 * 签到结果：提示语与获得的经验值、金币。
 */
public class SignData {
    private SignBean sign;

    public SignBean getSign() {
        return sign;
    }

    public static class SignBean {
        private String msg;
        private int experience;
        private int gold;

        public String getMsg() {
            return msg;
        }

        public int getExperience() {
            return experience;
        }

        public int getGold() {
            return gold;
        }
    }
}
