/*
 * Carries a subject request as an action name and a SubjectReq payload, both non-null by default
 * so getParameters() can be filled in place.
 */
package com.welvatra.answeringsystem.subject.bean.req.subjects;

import java.io.Serializable;

/**
 *JSON请求
 */
public class SubjectReqJson implements Serializable
{
    private final static long serialVersionUID = 1L;
	/**
	 * 接口名称
	 */
	private String actionName = "";

	/**
	 * 接口参数
	 */
	private SubjectReq parameters = new SubjectReq();

	public String getActionName()
	{
		return actionName;
	}

	public void setActionName(String actionName) 
	{
		this.actionName = actionName;
	}

	public SubjectReq getParameters() 
	{
		return parameters;
	}

	public void setParameters(SubjectReq parameters)
	{
		this.parameters = parameters;
	}

	/**
	 * The parameters part relies on SubjectReq's own toString, and if setParameters stored null
	 * the text shows "null" instead.
	 */
	@Override
	public String toString() 
	{
		return "SubjectReqJson [actionName=" + actionName + ", parameters="+ parameters + "]";
	}
	
}
