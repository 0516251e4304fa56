/*
 * Wrapper that pairs a server action name with a nested parameters object for JSON serialization;
 * both fields start non-null, so a fresh instance serializes with both present.
 */
package com.welvatra.answeringsystem.question.bean.req;

import java.io.Serializable;

public class GetStudentQuestionListReqJson implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Empty by default; the caller sets the server action name before serialization.
     */
    private String actionName = "";

    private GetStudentQuestionListReq parameters = new GetStudentQuestionListReq();

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public GetStudentQuestionListReq getParameters() {
        return parameters;
    }

    public void setParameters(GetStudentQuestionListReq parameters) {
        this.parameters = parameters;
    }

}
