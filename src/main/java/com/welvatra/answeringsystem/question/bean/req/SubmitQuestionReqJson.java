/*
 * Request envelope that pairs an action name with a submission parameters object, meant to be
 * turned into JSON and posted; both fields start non-null.
 */
package com.welvatra.answeringsystem.question.bean.req;

import java.io.Serializable;

public class SubmitQuestionReqJson implements Serializable {

    private static final long serialVersionUID = 1L;
    private String actionName = "";

    /**
     * Default instance, so getParameters returns a non-null object unless setParameters is given
     * null.
     */
    private SubmitQuestionReq parameters = new SubmitQuestionReq();

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public SubmitQuestionReq getParameters() {
        return parameters;
    }

    public void setParameters(SubmitQuestionReq parameters) {
        this.parameters = parameters;
    }

}
