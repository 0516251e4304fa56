/*
 * Serializable holder of the student's login data: user id, name, student number and email.
 */
package com.welvatra.answeringsystem.subject.bean;

import java.io.Serializable;

/**
 * The logged-in student, as returned by the login action.
 */
public class UserInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;
	private String userName;
	/**
	 * All four fields are plain strings, with no format checks on studentNo or email.
	 */
	private String studentNo;
	private String email;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStudentNo() {
		return studentNo;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
