/*
 * Request parameter bean carrying a timeId, which starts as an empty string rather than null.
 */
package com.welvatra.answeringsystem.homework.bean.req;

import java.io.Serializable;

public class HomeworkReq implements Serializable {
	private static final long serialVersionUID = 1L;
	private String timeId="";

	public String getTimeId() {
		return timeId;
	}

	public void setTimeId(String timeId) {
		this.timeId = timeId;
	}
}
