/*
 * Holds a request envelope made of an action name and a GetAvtiveQuestionByStudentReq parameters
 * object. Both fields start non-null, as an empty name and a new parameters instance, so the
 * getters work before any setter runs.
 */
package com.welvatra.answeringsystem.subject.bean.req.answer;

import java.io.Serializable;

/** 
 *JSON请求
 */
public class GetAvtiveQuestionByStudentReqJson implements Serializable 
{
    private final static long serialVersionUID = 1L;
	/**
	 * 接口名称
	 */
	private String actionName = "";

	/**
	 * 接口参数
	 */
	private GetAvtiveQuestionByStudentReq parameters = new GetAvtiveQuestionByStudentReq();

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public GetAvtiveQuestionByStudentReq getParameters() 
	{
		return parameters;
	}

	public void setParameters(GetAvtiveQuestionByStudentReq parameters) 
	{
		this.parameters = parameters;
	}
}
