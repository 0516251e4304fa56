/*
 * Serializable holder that pairs a time slot's id with the title HomeworkTimeAdapter shows on each
 * row; both fields are null until set.
 */
package com.welvatra.answeringsystem.homework.bean;

import java.io.Serializable;

/**
 * A homework time slot; title is the label shown in the list.
 */
public class HomeworkTimeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
