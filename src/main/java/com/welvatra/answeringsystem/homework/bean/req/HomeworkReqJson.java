/*
 * Request envelope pairing an actionName with HomeworkReq parameters; both start non-null, the
 * name empty and the parameters a fresh HomeworkReq, so callers can fill fields without creating
 * one.
 */
package com.welvatra.answeringsystem.homework.bean.req;

import java.io.Serializable;

public class HomeworkReqJson implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 接口方法名
	 */
	private String actionName="";
	/**
	 * 请求参数
	 */
	private HomeworkReq parameters=new HomeworkReq();
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public HomeworkReq getParameters() {
		return parameters;
	}
	public void setParameters(HomeworkReq parameters) {
		this.parameters = parameters;
	}
}
