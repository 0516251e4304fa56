/*
 * Serializable request holder naming the user and the curriculum whose past questions are asked
 * for; both ids are plain strings with no checks, null until set.
 */
package com.welvatra.answeringsystem.review.bean.req;

import java.io.Serializable;

/**
 * Request parameters for a curriculum's past questions.
 */
public class ProblemReviewReq implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;
	private String curriculumId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCurriculumId() {
		return curriculumId;
	}

	public void setCurriculumId(String curriculumId) {
		this.curriculumId = curriculumId;
	}
}
