/*
 * Serializable request holder for asking a question: the question text, the chosen teacher's id
 * and the asking user's id. It holds no logic or checks, so empty or null fields are not caught
 * here.
 */
package com.welvatra.answeringsystem.question.bean.req;

import java.io.Serializable;

/**
 * Request parameters for asking a teacher a question.
 */
public class SubmitQuestionReq implements Serializable {

	private static final long serialVersionUID = 1L;
	private String questionContent;
	private String teacherId;
	private String userId;

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
