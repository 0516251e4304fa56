/*
 * Serializable holder for the user id of the curriculum list request.
 */
package com.welvatra.answeringsystem.subject.bean.req.subjects;

import java.io.Serializable;

/**
 * Request parameters for the user's curriculum list.
 */
public class SubjectReq implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Prints the id as given, so a null id reads "SubjectReq [userId=null]".
	 */
	@Override
	public String toString() {
		return "SubjectReq [userId=" + userId + "]";
	}
}
