/*
 * Carries the user's identity, session key, profile and balances as Strings, each with a getter
 * and a setter, so one value can be updated and the object stored again.
 */
package com.zallenex.sfz.entity;

import java.io.Serializable;

/**
 * The logged-in user, as the login reply gives it and ShareprefencesUtil stores it.
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Gson maps JSON keys onto these field names exactly as written, as the tests' login does, so
	 * renaming a field stops that key from being read.
	 */
	private String user_id;
	private String user_key;
	private String user_name;
	private String nick_name;
	private String mobile;
	private String sex;
	private String photo;
	/**
	 * The points and the spendable money are Strings too, so any sum or comparison needs a parse
	 * first.
	 */
	private String integral;
	private String useful_money;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_key() {
		return user_key;
	}

	public void setUser_key(String user_key) {
		this.user_key = user_key;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getUseful_money() {
		return useful_money;
	}

	public void setUseful_money(String useful_money) {
		this.useful_money = useful_money;
	}
}
