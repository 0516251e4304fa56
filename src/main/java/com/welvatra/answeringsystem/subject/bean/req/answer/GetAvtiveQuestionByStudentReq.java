/*
 * Serializable request holder naming the student and the curriculum whose active question is
 * wanted; both ids are plain strings, null until set.
 */
package com.welvatra.answeringsystem.subject.bean.req.answer;

import java.io.Serializable;

/**
 * Request parameters for the student's active question in a curriculum.
 */
public class GetAvtiveQuestionByStudentReq implements Serializable {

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
