/*
 * Holds the logged-in user's profile, balances and membership data, stored through LitePal and
 * Serializable. Several getters normalise empty values: telephone reads as an empty string, vipe,
 * coin and gold as "0" and grade as "1". All except getTelephone write that default back into the
 * field. isVip reads the raw field instead and treats null, empty and "0" alike as non-member.
 */
package com.tv.ciyuan.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 登录接口返回信息数据
 * 
 */
public class LoginInfo extends DataSupport implements Serializable {

	private static final long serialVersionUID = 4049977829613490809L;

	private String signed;// 个签
	private String grade;// 等级
	private String name;
	private String telephone;
	private String time;
	private String personphoto; // 用户头像
	private String country;
	private String totalreward;
	private String vipe;// 会员时间
	private String coin;// 罗网币
	private String gold;// 书币字段
	private String uniq;// 登陆唯一标识
	/**
	 * LoginData in turn has an info field of type LoginInfo, so the two objects can refer to each
	 * other.
	 */
	private LoginData loginData;
	private String thirdLoginType;// 第三方登录类型
	private String password;
	private String free;
	private String comon;
	
	private int unreadMessageNum; // 未读消息总数

	public void setUnreadMessageNum(int unreadMessageNum) {
		this.unreadMessageNum = unreadMessageNum;
	}

	public int getUnreadMessageNum() {
		return unreadMessageNum;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setThirdLoginType(String thirdLoginType) {
		this.thirdLoginType = thirdLoginType;
	}

	public String getThirdLoginType() {
		return thirdLoginType;
	}

	public void setUniq(String uniq) {
		this.uniq = uniq;
	}

	public String getUniq() {
		return uniq;
	}

	public void setLoginData(LoginData loginData) {
		this.loginData = loginData;
	}

	public LoginData getLoginData() {
		return loginData;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	public String getSigned() {
		return signed;
	}
 
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelephone() {
		// Returns "" for null or empty input without changing the field, unlike the other
		// defaulting getters.
		return TextUtils.isEmpty(telephone) ? "" : telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPersonphoto() {
		return personphoto;
	}

	public void setPersonphoto(String personphoto) {
		this.personphoto = personphoto;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTotalreward() {
		return totalreward;
	}

	public void setTotalreward(String totalreward) {
		this.totalreward = totalreward;
	}

	/**
	 * 根据会员时间判断是否会员，null、""或"0"都表示非会员
	 */
	public boolean isVip() {
		// For example, vipe "0" gives false and "30" gives true; any other non-empty value counts
		// as a member.
		return !TextUtils.isEmpty(vipe) && !"0".equals(vipe);
	}
	
	public String getVipe() {
		// Replaces null or empty with "0" in the field itself, so after this call the field is no
		// longer null and isVip still returns false.
		if (TextUtils.isEmpty(vipe))
			vipe = "0";
		return vipe;
	}

	public void setVipe(String vipe) {
		this.vipe = vipe;
	}

	public String getGrade() {
		// A missing grade reads as "1", and that value is written back into the field.
		if (TextUtils.isEmpty(grade))
			grade = "1";
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getComon() {
        return comon;
    }

    public void setComon(String comon) {
        this.comon = comon;
    }

    public String getCoin() {
		// A null or empty coin becomes "0" and stays so; a string of spaces is not empty to
		// TextUtils and is returned unchanged.
		if (TextUtils.isEmpty(coin))
			coin = "0";
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public String getGold() {
		if (TextUtils.isEmpty(gold))
			gold = "0";
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}
}
