/*
 * Serializable request holder for a review upload: the uploading user's id, the reviewed
 * question's id and the review text in content. It only carries values, and nothing is checked
 * here.
 */
package com.welvatra.answeringsystem.review.bean.req;

import java.io.Serializable;

/**
 * Request parameters for uploading a review of a question.
 */
public class ReviewUploadReq implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;
	private String questionId;
	private String content;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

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
}
