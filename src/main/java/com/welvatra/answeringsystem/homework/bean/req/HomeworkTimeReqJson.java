/*
 * Request envelope shaped like HomeworkReqJson but holding HomewrokTimeReq parameters; both fields
 * start non-null, the name empty and the parameters freshly created.
 */
package com.welvatra.answeringsystem.homework.bean.req;

import java.io.Serializable;

public class HomeworkTimeReqJson implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 接口方法名
	 */
	private String actionName="";
	/**
	 * 请求参数
	 */
	private HomewrokTimeReq parameters=new HomewrokTimeReq();
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public HomewrokTimeReq getParameters() {
		return parameters;
	}
	public void setParameters(HomewrokTimeReq parameters) {
		this.parameters = parameters;
	}
}
