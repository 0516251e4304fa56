/*
 * Serializable holder for the user id of the teacher request, with a plain getter and setter.
 */
package com.welvatra.answeringsystem.subject.bean.req.teacher;

import java.io.Serializable;

/**
 * Request parameters for the user's teachers.
 */
public class GetTeacherInfoReq implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
