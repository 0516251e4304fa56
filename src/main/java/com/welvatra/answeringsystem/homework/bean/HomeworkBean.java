/*
 * Serializable holder of one homework question: id, title, content, type code, choice options and
 * the typed answer. It has no logic, and every field starts null.
 */
package com.welvatra.answeringsystem.homework.bean;

import com.welvatra.answeringsystem.subject.bean.SubjectOptionBean;
import java.io.Serializable;
import java.util.List;

/**
 * One homework question. answer holds the typed text of a short-answer (type "3") question.
 */
public class HomeworkBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String questionId;
	private String content;
	/**
	 * The type is a string code, so tests must use equals, e.g. "3".equals(getQuestionType()) for
	 * short answer.
	 */
	private String questionType;
	private String title;
	/**
	 * Options reuse SubjectOptionBean, so each option's optionState marks its selection here as
	 * well.
	 */
	private List<SubjectOptionBean> questionOption;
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

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<SubjectOptionBean> getQuestionOption() {
		return questionOption;
	}

	/**
	 * The list is stored as given, so later changes made through either reference are seen by
	 * both.
	 */
	public void setQuestionOption(List<SubjectOptionBean> questionOption) {
		this.questionOption = questionOption;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
