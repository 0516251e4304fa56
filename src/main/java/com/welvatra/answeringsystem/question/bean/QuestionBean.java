/*
 * Serializable holder of one asked question: its content, the answer text and the teacher's name,
 * of which QuestionListAdapter shows content and teacherName on each row.
 */
package com.welvatra.answeringsystem.question.bean;

import java.io.Serializable;

/**
 * A question the student asked, with the teacher's answer.
 */
public class QuestionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String questionContent;
	private String answer;
	/**
	 * Holds a display name, not an id.
	 */
	private String teacherName;

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
}
