/*
 * Serializable holder of one curriculum of the student: its id, name, teacher, start time in
 * schoolTime, end time in quittingTime, and place. Times are plain strings with no parsing or
 * checks, and every field is null until set.
 */
package com.welvatra.answeringsystem.subject.bean;

import java.io.Serializable;

/**
 * One curriculum of the student: name, teacher, start and end time, and place.
 */
public class SubjectBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String curriculumId;
	private String curriculumName;
	/**
	 * A display string, unlike TeacherBean, which also carries an id.
	 */
	private String teacher;
	private String schoolTime;
	private String quittingTime;
	private String place;

	public String getCurriculumId() {
		return curriculumId;
	}

	public void setCurriculumId(String curriculumId) {
		this.curriculumId = curriculumId;
	}

	public String getCurriculumName() {
		return curriculumName;
	}

	public void setCurriculumName(String curriculumName) {
		this.curriculumName = curriculumName;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getSchoolTime() {
		return schoolTime;
	}

	public void setSchoolTime(String schoolTime) {
		this.schoolTime = schoolTime;
	}

	public String getQuittingTime() {
		return quittingTime;
	}

	public void setQuittingTime(String quittingTime) {
		this.quittingTime = quittingTime;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}
}
