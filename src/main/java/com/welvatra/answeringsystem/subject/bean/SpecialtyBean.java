/*
 * Serializable holder for a specialty's id and name, which start as empty strings rather than
 * null, plus a teacher list that stays null until setTeacherList is called.
 */
package com.welvatra.answeringsystem.subject.bean;

import java.io.Serializable;
import java.util.List;

/**** 
 * 专业实体
 * 
 *
 */
public class SpecialtyBean  implements Serializable{

	/**
	 * 序号
	 */
	private static final long serialVersionUID = 1L;
	private String subjecId = "";
	private String subjecName = "";
	
	/**
	 * The getter returns the same list instance it was given, not a copy.
	 */
	private List<TeacherBean> teacherList;

	public String getSubjecId() {
		return subjecId;
	}

	public void setSubjecId(String subjecId) {
		this.subjecId = subjecId;
	}

	public String getSubjecName() {
		return subjecName;
	}

	public void setSubjecName(String subjecName) {
		this.subjecName = subjecName;
	}

	public List<TeacherBean> getTeacherList() {
		return teacherList;
	}

	public void setTeacherList(List<TeacherBean> teacherList) {
		this.teacherList = teacherList;
	}


}
