/*
 * Three constructors each fill a different subset of the fields and leave the rest at null or 0,
 * and getJsonData reads data only when it is a JSONObject.
 */
package com.welvatra.answeringsystem.common;

import org.json.JSONObject;

/**
 * Result of one server request: a code, a message and the response data.
 */
public class ActionResponse {
	private int code;
	private String message;
	private Object data;

	/**
	 * data stays null here, so getJsonData gives an empty object.
	 */
	public ActionResponse(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public ActionResponse(int code, String message, Object data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	/**
	 * message stays null here.
	 */
	public ActionResponse(int code, Object data) {
		this.code = code;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	/** The data as a JSONObject; an empty one when the reply carries none and data is "". */
	public JSONObject getJsonData() {
		// null also fails instanceof, so any data that is not a JSONObject yields a new empty
		// object on each call, and edits to that object are not kept.
		return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
	}
}
