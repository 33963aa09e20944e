/*
 * Generic response envelope holding a success flag, a message and a payload of type T.
 */
package com.tv.ciyuan.bean;

public class HttpResult<T> {

    public boolean success;
    public String msg;
    public T data;


}
