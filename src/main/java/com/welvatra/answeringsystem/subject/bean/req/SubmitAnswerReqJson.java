/*
 * Pairs an action name with a SubmitAnswerReq payload for an answer submission. The name starts
 * empty and the payload starts as a new instance, so callers can fill its fields in place through
 * getParameters().
 */
package com.welvatra.answeringsystem.subject.bean.req;

import com.welvatra.answeringsystem.subject.bean.req.answer.SubmitAnswerReq;

import java.io.Serializable;

/** 
 *JSON请求
 */
public class SubmitAnswerReqJson implements Serializable 
{
    private final static long serialVersionUID = 1L;
	/**
	 * 接口名称
	 */
	private String actionName = "";

	/**
	 * 接口参数
	 */
	private SubmitAnswerReq parameters = new SubmitAnswerReq();

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public SubmitAnswerReq getParameters() 
	{
		return parameters;
	}

	public void setParameters(SubmitAnswerReq parameters) 
	{
		this.parameters = parameters;
	}
}
