/*
 * Serializable request holder carrying only the id of the user whose homework time slots are asked
 * for; userId is null until set.
 */
package com.welvatra.answeringsystem.homework.bean.req;

import java.io.Serializable;

/**
 * Request parameters for the user's homework time slots.
 */
public class HomewrokTimeReq implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
