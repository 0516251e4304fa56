/*
 * Logs the user in against the answering-system server and opens the subject list on success. The
 * login button reads the device IMEI, copies the IP field into Constants.SERVER_IP, then checks
 * the user name. It builds a LoginReq wrapped in a LoginReqJson with the action name, serializes
 * it with Gson and posts it through ServerAdaptor with a ServiceSyncListener. onSuccess stores the
 * returned user in the UserInfoBeanRsp singleton, saves the user name to preferences for the next
 * launch and replaces this screen with SubjectListActivity. onError shows the server message as a
 * toast. The QR button opens QrCodeImageActivity.
 */
package com.welvatra.answeringsystem;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvatra.answeringsystem.common.ActionResponse;
import com.welvatra.answeringsystem.common.AppException;
import com.welvatra.answeringsystem.common.BaseActivity;
import com.welvatra.answeringsystem.common.Constants;
import com.welvatra.answeringsystem.common.ServerAdaptor;
import com.welvatra.answeringsystem.common.ServiceSyncListener;
import com.welvatra.answeringsystem.common.ToolClass;
import com.welvatra.answeringsystem.subject.activity.SubjectListActivity;
import com.welvatra.answeringsystem.subject.bean.UserInfoBean;
import com.welvatra.answeringsystem.subject.bean.req.login.LoginReq;
import com.welvatra.answeringsystem.subject.bean.req.login.LoginReqJson;
import com.welvatra.answeringsystem.subject.bean.rsp.UserInfoBeanRsp;
import com.welvatra.srs.R;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private static final String TAG = "LoginActivity";

	/** 登录 */
	private View loginView;

	private Button loginBtn;
	
	private Button qrBtn;

	/** 用户名、密码和服务端地址 */
	private EditText userNameEdit, userPasswordEdit,IPEdit;

	/** 获取系统IMEI号 */
	private String m_strDevIMEI = "";

	/** 获取MAC地址 */
	private String m_strMac = "";

	/**
	 * Starts as the launching intent; the QR button replaces it with a fresh one. A successful
	 * login retargets whichever intent it holds at that moment, so any extras on it are carried to
	 * SubjectListActivity.
	 */
	private Intent intent;

	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "in onCreate method");
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		intent = getIntent();
		loginView = getLayoutInflater().inflate(R.layout.app_login, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// appMainView is assigned in BaseActivity.onCreate, so initView only works after
		// super.onCreate has run; the login layout fills the whole main region.
		appMainView.addView(loginView, lp);
		userNameEdit = (EditText) findViewById(R.id.userNameEdit);
		// Prefills the name saved under "userName" after the last successful login, or an empty
		// field on first run.
		userNameEdit.setText(sp.getString("userName", ""));
		userPasswordEdit = (EditText) findViewById(R.id.userPasswordEdit);
		IPEdit = (EditText) findViewById(R.id.IPEdit);
		// Shows the current server address; the login click writes any edited value back into
		// Constants.SERVER_IP before sending.
		IPEdit.setText(Constants.SERVER_IP);
		loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);
		qrBtn=(Button)findViewById(R.id.qrBtn);
		qrBtn.setOnClickListener(this);

		// The MAC is read once when the view is built, while the IMEI is read again on every login
		// click.
		m_strMac = ToolClass.getDevMac(LoginActivity.this);
	}

	/**
	 * 登录操作
	 */
	public void doRequesetActionMethod() {
		// Only the user name is checked; an empty password is sent as an empty string.
		if ("".equals(userNameEdit.getText().toString())) {
			userNameEdit.setError(getString(R.string.stringErrPhoneNumber));
		} else {
			ToolClass.showDialog(this);
			LoginReq loginReq = new LoginReq();
			loginReq.setLoginName(userNameEdit.getText().toString());
			loginReq.setPassword(userPasswordEdit.getText().toString());
			loginReq.setImei(m_strDevIMEI);
			loginReq.setMac(m_strMac);
			LoginReqJson reqJson = new LoginReqJson();
			reqJson.setActionName("LoginAction$login");
			reqJson.setParameters(loginReq);
			Gson gson = new Gson();
			// The action name and the LoginReq parameters become a single JSON string, which is
			// what the POST sends as its body.
			String strReqAppInfo = gson.toJson(reqJson);
			doRequesetAction(strReqAppInfo);
		}
	}

	/**
	 * 请求登录服务
	 * 
	 * @param strReqAppInfo
	 */
	private void doRequesetAction(String strReqAppInfo) {
		try {
			ServerAdaptor.getInstance(this).doPostAction(strReqAppInfo,
					new ServiceSyncListener() {

						@Override
						public void onSuccess(ActionResponse returnObject) {
							super.onSuccess(returnObject);
							ToolClass.dismissDialog(LoginActivity.this);
							JSONObject resData = returnObject.getJsonData();
							Gson gson = new Gson();
							try {
								// setClass is applied before the response is parsed, so a failure
								// later in this block leaves the intent retargeted but never
								// started.
								intent.setClass(LoginActivity.this,
										SubjectListActivity.class);
								UserInfoBean userBean = new UserInfoBean();
								// A missing "userId" key makes getString throw, which falls into
								// the catch below; an empty id keeps the blank UserInfoBean
								// instead of parsing the response.
								if (!resData.getString("userId").isEmpty()) {
									userBean = gson.fromJson(
											resData.toString(),
											UserInfoBean.class);
								}
								// 设置缓存仍用户信息
								UserInfoBeanRsp.getInstance().setUserInfoBean(
										userBean);
								// 保存用户信息到本地缓存中
								SharedPreferences.Editor editor = sp.edit();
								// This is the value initView reads back to prefill the name field.
								editor.putString("userName", userNameEdit.getText().toString());
								editor.commit();
								ToolClass.dismissDialog(LoginActivity.this);
								startActivity(intent);
								finish();
							} catch (Exception e) {
								e.printStackTrace();
								// Any exception while parsing or storing the user keeps the login
								// screen open and shows the generic failure toast.
								ToolClass.showToast(LoginActivity.this, getString(R.string.http_msg_faild), Toast.LENGTH_SHORT);
							}
						}

						@Override
						public void onError(ActionResponse returnObject) {
							super.onError(returnObject);
							// 关闭等待窗口
							ToolClass.dismissDialog(LoginActivity.this);
							// The toast shows the message the response carries, such as the
							// Base64-decoded "message" header of a POST.
							ToolClass.showToast(LoginActivity.this,
									returnObject.getMessage(),
									Toast.LENGTH_SHORT);
						}
					});
		} catch (AppException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.loginBtn:
			// Order matters: the IMEI and server address must be in place before
			// doRequesetActionMethod builds the request and the request URL is built from
			// Constants.SERVER_IP.
			getDevIMEI();
			Constants.SERVER_IP=IPEdit.getText().toString();
			doRequesetActionMethod();
			break;
		case R.id.qrBtn:
			intent = new Intent();
			intent.setClass(LoginActivity.this, QrCodeImageActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取系统IMEI号
	 */
	public void getDevIMEI() {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// If reading the id throws, the assignment is skipped and the previous value stays,
			// which is "" before any successful read.
			m_strDevIMEI = telephonyManager.getDeviceId();
			Log.e(TAG, "获取到的系统的IMEI号为：" + m_strDevIMEI);
		} catch (Exception e) {
			Log.e(TAG, "获取系统IMEI号异常");
		}
	}
}
