/*
 * Serializable holder of one choice option: its key, its shown content and a selection flag.
 */
package com.welvatra.answeringsystem.subject.bean;

import java.io.Serializable;

/**
 * One option of a choice question. optionState is "1" when selected and "0" (the default) when not.
 */
public class SubjectOptionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String key;
	private String content;
	/**
	 * The initial value means a fresh option is never null, so getOptionState can be compared
	 * without a null check.
	 */
	private String optionState = "0";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOptionState() {
		return optionState;
	}

	public void setOptionState(String optionState) {
		// Any string is accepted; nothing here limits the value to "0" or "1".
		this.optionState = optionState;
	}
}
