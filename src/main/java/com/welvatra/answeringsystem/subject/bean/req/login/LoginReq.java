/*
 * Serializable holder for the login form's fields: login name, password, imei and mac. Each field
 * is set and read through a plain getter and setter, with no checks, so any of them may be null.
 */
package com.welvatra.answeringsystem.subject.bean.req.login;

import java.io.Serializable;

/**
 * Login request parameters.
 */
public class LoginReq implements Serializable {

	private static final long serialVersionUID = 1L;
	private String loginName;
	private String password;
	private String imei;
	private String mac;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
