/*
 * Request envelope that pairs an action name with a ProblemReviewReq parameters object for JSON
 * serialization; a new instance carries an empty action name and a default parameters object.
 */
package com.welvatra.answeringsystem.review.bean.req;

import java.io.Serializable;

public class ProblemReviewReqJson implements Serializable {

    private static final long serialVersionUID = 1L;
    private String actionName = "";

    private ProblemReviewReq parameters = new ProblemReviewReq();

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public ProblemReviewReq getParameters() {
        return parameters;
    }

    public void setParameters(ProblemReviewReq parameters) {
        this.parameters = parameters;
    }

}
