/*
 * Serializable holder that pairs a teacher's id with the name shown to the student; both are null
 * until set.
 */
package com.welvatra.answeringsystem.subject.bean;

import java.io.Serializable;

/**
 * A teacher the student can ask a question to.
 */
public class TeacherBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String teacherId;
	private String teacherName;

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
}
