/*
 * Pairs a session id string with the logged-in user's LoginInfo and is Serializable, so it can be
 * passed whole.
 */
package com.tv.ciyuan.bean;

import java.io.Serializable;

/**
 * 登录接口返回数据
 * 
 */
public class LoginData implements Serializable {

	private static final long serialVersionUID = 9108711654395984884L;
	/**
	 * The field name is upper case, so the accessors are getSESSIONID and setSESSIONID.
	 */
	private String SESSIONID;
	private LoginInfo info;

	public void setSESSIONID(String SESSIONID) {
		this.SESSIONID = SESSIONID;
	}

	public String getSESSIONID() {
		return SESSIONID;
	}

	public LoginInfo getInfo() {
		return info;
	}

	public void setInfo(LoginInfo info) {
		this.info = info;
	}

}
