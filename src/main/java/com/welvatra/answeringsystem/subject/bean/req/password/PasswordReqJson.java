/*
 * Wraps a password request as an action name plus a PasswordReq payload. The name starts empty and
 * the payload starts as a new instance, and setParameters swaps in the given object.
 */
package com.welvatra.answeringsystem.subject.bean.req.password;

import java.io.Serializable;

/** 
 *JSON请求
 */
public class PasswordReqJson  implements Serializable
{
    private final static long serialVersionUID = 1L;
	/**
	 * 接口名称
	 */
	private String actionName = "";

	/**
	 * 接口参数
	 */
	private PasswordReq parameters = new PasswordReq();

	public String getActionName() 
	{
		return actionName;
	}

	public void setActionName(String actionName) 
	{
		this.actionName = actionName;
	}

	public PasswordReq getParameters() 
	{
		return parameters;
	}

	public void setParameters(PasswordReq parameters) 
	{
		this.parameters = parameters;
	}
}
