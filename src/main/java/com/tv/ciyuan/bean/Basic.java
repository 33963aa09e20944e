/*
 * Gives subclasses a public int itype and a boolean isShow, defaulting to 0 and false.
 */
package com.tv.ciyuan.bean;

public class Basic {
    public int itype;
    public boolean isShow;

}
