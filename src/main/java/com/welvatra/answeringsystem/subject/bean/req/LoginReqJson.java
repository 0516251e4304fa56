/*
 * Wraps a login call as an action name plus a LoginReq parameters object, both set up at
 * construction, so the getters return non-null values until a setter stores null.
 */
package com.welvatra.answeringsystem.subject.bean.req;

import com.welvatra.answeringsystem.subject.bean.req.login.LoginReq;

import java.io.Serializable;

/** 
 *JSON登录
 */
public class LoginReqJson implements Serializable 
{
    private final static long serialVersionUID = 1L;
	/**
	 * 接口名称
	 */
	private String actionName = "";

	/**
	 * 接口参数
	 */
	private LoginReq parameters = new LoginReq();

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public LoginReq getParameters() 
	{
		return parameters;
	}

	public void setParameters(LoginReq parameters) 
	{
		this.parameters = parameters;
	}
}
