/*
 * Process-wide holder for the current SubjectQuestionBean: getInstance lazily creates one shared
 * instance, and the bean stays null until setSubjectQuestionBean is called.
 */
package com.welvatra.answeringsystem.data;

import com.welvatra.answeringsystem.subject.bean.SubjectQuestionBean;

public class StudentQuestionData {
	private static StudentQuestionData studentQuestionData = null;
	private SubjectQuestionBean m_subjectQuestionBean = null;

	public static StudentQuestionData getInstance() {
		// Created on the first call and reused afterwards.
		if (studentQuestionData == null)
			studentQuestionData = new StudentQuestionData();
		return studentQuestionData;
	}

	public SubjectQuestionBean getSubjectQuestionBean() {
		return m_subjectQuestionBean;
	}

	public void setSubjectQuestionBean(SubjectQuestionBean m_subjectQuestionBean) {
		this.m_subjectQuestionBean = m_subjectQuestionBean;

	}

}
