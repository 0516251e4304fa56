/*
 * Routes GET, POST and download requests through an AsyncRequestTask. Callers get the shared
 * adaptor with getInstance. Each do*Action call then takes a task from
 * AsyncRequestTask.instance(), sets its HTTP type, listener, the stored context and any body or
 * save path, and starts it with the URL token. Results come back only through the
 * ServiceSyncListener.
 */
package com.welvatra.answeringsystem.common;

import android.content.Context;

public class ServerAdaptor {
    /**
     * Shared by every request; each getInstance call replaces it with the caller's context, so
     * tasks started afterwards use the latest one.
     */
    private static Context context =null;
    private static ServerAdaptor serverAdaptor = null;

    public static ServerAdaptor getInstance(Context context) {
        if(serverAdaptor == null)
            serverAdaptor = new ServerAdaptor();
        ServerAdaptor.context = context;
        return serverAdaptor;
    }

    public void doGetAction(String urlToken, ServiceSyncListener listener) throws AppException {
        sendGetAsyncJsonMessage(urlToken, listener);
    }

    private void sendGetAsyncJsonMessage(String urlToken, ServiceSyncListener listener) {
        AsyncRequestTask asyncRequestTask = AsyncRequestTask.instance();
        asyncRequestTask.setHttpType(Constants.HTTP_GET);
        asyncRequestTask.listener = listener;
        asyncRequestTask.context = ServerAdaptor.context;
        asyncRequestTask.execute(urlToken);
    }

    public void doPostAction(String urlToken, Object jsonMessage , ServiceSyncListener listener) throws AppException {
        sendPostAsyncJsonMessage(urlToken, jsonMessage, listener);
    }

    /**
     * This POST overload takes no token and passes "" as the URL token to execute.
     */
    public void doPostAction(Object jsonMessage , ServiceSyncListener listener) throws AppException {
    	sendPostAsyncJsonMessage("", jsonMessage, listener);
    }

    private void sendPostAsyncJsonMessage(String urlToken, Object jsonObject, ServiceSyncListener listener) {
        AsyncRequestTask asyncRequestTask = AsyncRequestTask.instance();
        asyncRequestTask.setHttpType(Constants.HTTP_POST);
        asyncRequestTask.listener = listener;
        asyncRequestTask.context = ServerAdaptor.context;
        asyncRequestTask.jsonObject = jsonObject;
        asyncRequestTask.execute(urlToken);
    }
    /**
     * Same set-up as the POST path, but the task gets a file path to save into instead of a JSON
     * body.
     */
    public void doDownLoadAction(String filePath,String urlToken, ServiceSyncListener listener) throws AppException {
        AsyncRequestTask asyncRequestTask = AsyncRequestTask.instance();
        asyncRequestTask.setHttpType(Constants.HTTP_DOWNLOAD);
        asyncRequestTask.listener = listener;
        asyncRequestTask.context = ServerAdaptor.context;
        asyncRequestTask.saveFilePath = filePath;
        asyncRequestTask.execute(urlToken);
    }

}
