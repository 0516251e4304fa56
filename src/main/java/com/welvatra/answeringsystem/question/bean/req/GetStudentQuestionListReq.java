/*
 * Serializable request holder carrying only the id of the student whose question history is asked
 * for; userId is null until set.
 */
package com.welvatra.answeringsystem.question.bean.req;

import java.io.Serializable;

/**
 * Request parameters for the student's question history.
 */
public class GetStudentQuestionListReq implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
