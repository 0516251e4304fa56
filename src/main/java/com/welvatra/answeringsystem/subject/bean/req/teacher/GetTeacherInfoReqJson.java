/*
 * Envelope for a teacher-info request: an action name that starts empty and a GetTeacherInfoReq
 * payload created at construction, so callers can fill it in place or replace it through
 * setParameters().
 */
package com.welvatra.answeringsystem.subject.bean.req.teacher;

import java.io.Serializable;

/** 
 *JSON请求
 */
public class GetTeacherInfoReqJson implements Serializable 
{
    private final static long serialVersionUID = 1L;
	/**
	 * 接口名称
	 */
	private String actionName = "";

	/**
	 * 接口参数
	 */
	private GetTeacherInfoReq parameters = new GetTeacherInfoReq();

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public GetTeacherInfoReq getParameters() 
	{
		return parameters;
	}

	public void setParameters(GetTeacherInfoReq parameters) 
	{
		this.parameters = parameters;
	}
}
