/*
 * Runs one HTTP request off the UI thread and hands the result to a ServiceSyncListener. The
 * caller sets httpType, and the jsonObject, listener or saveFilePath that the branch needs, then
 * executes the task. onPreExecute builds the URL from Constants.SERVER_IP, and doInBackground
 * picks POST, GET or download from httpType. Each branch returns an ActionResponse, and an
 * AppException is turned into code -1. onPostExecute then calls onSuccess only when the code is 0,
 * and onError for anything else.
 */
package com.welvatra.answeringsystem.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/** 异步请求行为类 */
public class AsyncRequestTask extends AsyncTask<Object, String, ActionResponse> {
	private static final String TAG = "AsyncRequestTask";

	/**
	 * Holds only the most recently created task; each call to instance() overwrites it.
	 */
	private static AsyncRequestTask instance;

	private String httpType;

	/** 交易请求头 */
	protected ArrayList<NameValuePair> postParams;

	/** json参数 */
	protected Object jsonObject;

	/** 回调接口 */
	protected ServiceSyncListener listener;

	protected Context context;

	/** 保存文件路径 */
	protected String saveFilePath;

	/**
	 * Running total of bytes written by the download loop, starting at zero for each new task.
	 */
	private int count = 0;

	/**
	 * Built in onPreExecute from Constants.SERVER_IP, so an address change takes effect for every
	 * task executed afterwards.
	 */
	private String serverUrl;

	public String getHttpType() {
		return httpType;
	}

	public void setHttpType(String httpType) {
		this.httpType = httpType;
	}

	/**
	 * Always returns a new task, because an AsyncTask can be executed only once.
	 */
	public static AsyncRequestTask instance() {
		instance = new AsyncRequestTask();
		return instance;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPreExecute() {
		// 初始化serverUrl
		serverUrl = "http://" + Constants.SERVER_IP + "/ServiceServlet";
		// 下载请求时清空URL
		if (Constants.HTTP_GET.equals(httpType)) {
		} else if (Constants.HTTP_POST.equals(httpType)) {
		} else if (Constants.HTTP_DOWNLOAD.equals(httpType)) {
			// For downloads the URL is cleared here and set in doInBackground from the first
			// execute argument instead.
			serverUrl = "";
		}
		super.onPreExecute();
	}

	@Override
	protected ActionResponse doInBackground(Object... params) {
		Log.e(TAG, "Request Url: " + serverUrl);
		ActionResponse response = null;
		try {
			if (Constants.HTTP_GET.equals(httpType)) {
				response = doGetAction();
			} else if (Constants.HTTP_POST.equals(httpType)) {
				response = doPostAction();
			} else if (Constants.HTTP_DOWNLOAD.equals(httpType)) {
				// a download fetches the url handed to execute
				serverUrl = (String) params[0];
				response = doDownLoadAction();
			}
		} catch (AppException ex) {
			ex.printStackTrace();
			// A failure in any branch still yields a response, with code -1 and the exception
			// message, so onPostExecute has something to route to onError.
			response = new ActionResponse(-1, ex.getMessage());
		}
		return response;
	}

	/**
	 * post方法的交易调用
	 * 
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("deprecation")
	private ActionResponse doPostAction() throws AppException {
		// 创建请求客端实例对象
		HttpClient httpclient = new DefaultHttpClient();
		// Each call creates its own client and closes its connection manager in finally, whether
		// the request succeeds or throws.
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		// 设置请求的服务器
		HttpPost httpPost = new HttpPost(serverUrl);
		httpPost.setHeader("Content-type",
				"application/x-www-form-urlencoded");
		// 设置请求头参数:方法说明
		httpPost.setHeader("te_method", "doAction");
		// 设置请求头参数:版本号
		httpPost.setHeader("te_version", "v1.0");
		ActionResponse returnObject;
		String strMessage = "";
		int code = -1;
		try {
			Log.d(TAG, "Request result：" + jsonObject);
			// 以二进制的形式写入请求内容，这样可以避免中文乱码问题
			byte[] arrayEntity = jsonObject.toString().getBytes("UTF-8");
			httpPost.setEntity(new ByteArrayEntity(arrayEntity));
			// 获取返回对象
			HttpResponse response = httpclient.execute(httpPost);
			// 成功，转换返回
			if (response.getStatusLine().getStatusCode() == Constants.HTTP_RSP_CODE_SUCCESS) {
				String strResult = EntityUtils.toString(response.getEntity());
				Log.d(TAG, "Response result：" + strResult);
				// The application result travels in the "code" header, not in the HTTP status. If
				// the header is absent, code stays -1 and the listener gets onError; a header of
				// "0" leads to onSuccess.
				Header[] headersCode = response.getHeaders("code");
				if (headersCode.length > 0) {
					code = Integer.parseInt(headersCode[0].getValue());
				}
				Header[] headersMsg = response.getHeaders("message");
				// The message header is Base64 text, decoded here; an absent header leaves an
				// empty message.
				if (headersMsg.length > 0) {
					strMessage = new String(Base64.decode(
							headersMsg[0].getValue(), Base64.DEFAULT));
				}
				JSONObject responseData = new JSONObject(strResult);
				// When "data" is missing or JSON null, the response carries "" instead of an
				// object, so callers reading getJsonData must expect that case.
				if (!responseData.isNull("data")) {
					JSONObject mData = responseData.getJSONObject("data");
					returnObject = new ActionResponse(code, strMessage, mData);
				} else {
					returnObject = new ActionResponse(code, strMessage, "");
				}
			} else {
				Log.e(TAG, "Error Response: "
						+ response.getStatusLine().toString());
				// A non-200 HTTP status becomes code 500, which always goes to onError.
				returnObject = new ActionResponse(500,
						"请求失败");
			}
		} catch (ClientProtocolException e) {
			Log.d(TAG, "Error Response: " + e.getMessage().toString());
			throw new AppException("HTTP异常：", e);
		} catch (IOException e) {
			Log.d(TAG, "Error Response: " + e.getMessage().toString());
			throw new AppException("异常：" + e.getMessage(), e);
		} catch (Exception e) {
			Log.d(TAG, "Error Response: " + e.getMessage().toString());
			throw new AppException("异常：" + e.getMessage(), e);
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return returnObject;
	}

	/**
	 * GET方法的交易调用
	 * 
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("deprecation")
	private ActionResponse doGetAction() throws AppException {
		HttpGet httpRequest = new HttpGet(serverUrl);
		try {
			// 创建一个DefaultHttpClient 对象
			HttpClient httpClient = new DefaultHttpClient();
			// 执行get方法
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			ActionResponse returnObject;
			if (httpResponse.getStatusLine().getStatusCode() == Constants.HTTP_RSP_CODE_SUCCESS) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				JSONObject responseData = new JSONObject(strResult);
				// The GET branch stores the HTTP status 200 as the response code, together with
				// the whole parsed body.
				returnObject = new ActionResponse(Constants.HTTP_RSP_CODE_SUCCESS,
						responseData);
				Log.e(TAG, "Response result：" + strResult);
			} else {
				// 得到失败时的状态码
				Log.d(TAG, "Error Response: "
						+ httpResponse.getStatusLine().toString());
				returnObject = new ActionResponse(500,
						"请求失败");
			}
			httpClient.getConnectionManager().shutdown();
			return returnObject;
		} catch (ClientProtocolException e) {
			Log.d(TAG, "Error Response: " + e.getMessage().toString());
			throw new AppException("HTTP异常：", e);
		} catch (IOException e) {
			Log.d(TAG, "Error Response: " + e.getMessage().toString());
			throw new AppException("异常：" + e.getMessage(), e);
		} catch (Exception e) {
			Log.d(TAG, "Error Response: " + e.getMessage().toString());
			throw new AppException("异常：" + e.getMessage(), e);
		}
	}

	@Override
	protected void onPostExecute(ActionResponse returnObject) {
		// Only code 0 counts as success; -1, 500 and any other server code go to onError.
		if (returnObject.getCode() == 0) {
			listener.onSuccess(returnObject);
		} else {
			listener.onError(returnObject);
		}
	}

	/**
	 * 文件下载的交易调用
	 * 
	 * @return
	 * @throws AppException
	 */
	private ActionResponse doDownLoadAction() throws AppException {
		// Starts as a failure result and is switched to success only when the stream reaches its
		// end, so any exception leaves code -1.
		ActionResponse returnObject = new ActionResponse(-1, "文件下载失败");
		File file = new File(saveFilePath);
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			int temp = 0;
			// Creates missing parent folders and the file before writing; an existing file is
			// overwritten from the start by the FileOutputStream.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			// 使用URL方式进行文件下载
			URL url = new URL(serverUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.connect();
			inputStream = con.getInputStream();
			// 设置缓存空间
			byte buf[] = new byte[1024 * 10];
			outputStream = new FileOutputStream(file);
			while (true) {
				temp = inputStream.read(buf);
				if (temp == -1) {
					returnObject.setCode(0);
					returnObject.setMessage("文件下载成功");
					break;
				}
				count += temp;
				outputStream.write(buf, 0, temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed even after a failure, and close errors are ignored so they
			// cannot replace the result.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return returnObject;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
