/*
 * Serializable request type for the password action, holding nothing but its serialVersionUID.
 */
package com.welvatra.answeringsystem.subject.bean.req.password;

import java.io.Serializable;

/**
 * Request parameters for the password action; it has none.
 */
public class PasswordReq implements Serializable {

	private static final long serialVersionUID = 1L;
}
