/*
 * Plain serializable holder that ties a user's answer text to a question, with its own primaryKey;
 * it has no logic, and every field is null until set.
 */
package com.welvatra.answeringsystem.homework.bean;

import java.io.Serializable;

/**
 * One locally stored answer row of a user for a question.
 */
public class AnswerBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String primaryKey;
	private String questionId;
	private String userId;
	/**
	 * The answer is one plain String, whatever the question type.
	 */
	private String answer;

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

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
}
