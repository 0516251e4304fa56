/*
 * Serializable request holder for one submitted answer: the user id, the question id, its type
 * code and the answer text.
 */
package com.welvatra.answeringsystem.subject.bean.req.answer;

import java.io.Serializable;

/**
 * Request parameters for submitting an answer.
 */
public class SubmitAnswerReq implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;
	/**
	 * One String holds the answer for every question type, so a choice answer has to be put into
	 * string form before it is set.
	 */
	private String answer;
	private String questionId;
	private String questionType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
}
