/*
 * Serializable holder of one past question offered for review: its id, content text and answer.
 * ListViewReviewAdapter shows only the content, and all fields start null.
 */
package com.welvatra.answeringsystem.review.bean;

import java.io.Serializable;

/**
 * A past question of a curriculum, with its answer, offered for review.
 */
public class ReviewCurriculumBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String questionId;
	private String content;
	private String answer;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
