/*
 * Envelope that ReviewFromActivity fills with the review-saving action name and a ReviewUploadReq,
 * then turns into the JSON body it posts to the server.
 */
package com.welvatra.answeringsystem.review.bean.req;

import java.io.Serializable;

public class ReviewUploadReqJson implements Serializable {

	private static final long serialVersionUID = 1L;
	private String actionName = "";

	private ReviewUploadReq parameters = new ReviewUploadReq();

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public ReviewUploadReq getParameters() {
		return parameters;
	}

	public void setParameters(ReviewUploadReq parameters) {
		this.parameters = parameters;
	}

}
