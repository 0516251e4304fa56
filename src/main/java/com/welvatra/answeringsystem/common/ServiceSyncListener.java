/*
 * Request callbacks with no-op defaults; subclasses override only the hooks they need.
 */
package com.welvatra.answeringsystem.common;

public abstract class ServiceSyncListener {
    public void onSuccess(ActionResponse returnObject) {
    }

    public void onError(ActionResponse returnObject) {
    }

    public void setProgressMessage(String strMsg) {
    }
}
