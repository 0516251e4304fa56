/*
 * Being a checked exception, it must be caught or declared by callers, and the message and cause
 * go straight to Exception.
 */
package com.welvatra.answeringsystem.common;

/**
 * Failure of a server request, carrying the underlying cause.
 */
public class AppException extends Exception {
	private static final long serialVersionUID = 1L;

	public AppException(String message, Throwable cause) {
		super(message, cause);
	}
}
