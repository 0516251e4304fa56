/*
 * Serializable holder of a curriculum's active question: its id, content, type code and the
 * options to choose from.
 */
package com.welvatra.answeringsystem.subject.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The active question of a curriculum. Type "1" is single choice, "2" multiple choice, "3" short answer.
 */
public class SubjectQuestionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String questionId;
	private String questionContent;
	/**
	 * Compared as a string, so "1".equals(getQuestionType()) tests for single choice, while ==
	 * would compare references.
	 */
	private String questionType;
	/**
	 * Null until set, so a loop over the options must check for null first.
	 */
	private List<SubjectOptionBean> questionOptions;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public List<SubjectOptionBean> getQuestionOptions() {
		return questionOptions;
	}

	public void setQuestionOptions(List<SubjectOptionBean> questionOptions) {
		this.questionOptions = questionOptions;
	}
}
