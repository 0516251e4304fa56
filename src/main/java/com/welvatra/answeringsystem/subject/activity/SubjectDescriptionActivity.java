/*
 * Shows one course's details and, when asked, requests the question currently open to the student
 * in that course. initView reads the SubjectBean from the "subjectBean" extra and fills the title
 * and the five text views from it. The start button calls doRequesetActionMethod, which builds a
 * request from the logged-in user id and the course id, wraps it with an action name, serializes
 * it with Gson and hands it to doRequesetAction. That method posts the request behind a progress
 * dialog and, on success, opens the answering screen that matches the returned question's type.
 */
package com.welvatra.answeringsystem.subject.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvatra.answeringsystem.common.ActionResponse;
import com.welvatra.answeringsystem.common.AppException;
import com.welvatra.answeringsystem.common.BaseActivity;
import com.welvatra.answeringsystem.common.ServerAdaptor;
import com.welvatra.answeringsystem.common.ServiceSyncListener;
import com.welvatra.answeringsystem.common.ToolClass;
import com.welvatra.answeringsystem.subject.bean.SubjectBean;
import com.welvatra.answeringsystem.subject.bean.SubjectQuestionBean;
import com.welvatra.answeringsystem.subject.bean.req.answer.GetAvtiveQuestionByStudentReq;
import com.welvatra.answeringsystem.subject.bean.req.answer.GetAvtiveQuestionByStudentReqJson;
import com.welvatra.answeringsystem.subject.bean.rsp.UserInfoBeanRsp;
import com.welvatra.srs.R;

import org.json.JSONObject;

public class SubjectDescriptionActivity extends BaseActivity {

	private static final String TAG = "SubjectDescriptionActivity";
	
	private View SubjectDescriptionView;
	private TextView subjectNameView;
	private TextView subjectTeacherView;
	private TextView subjectStartTimeView;
	private TextView subjectEndTimeView;
	private TextView subjectAddressView;
	private Button startAnswerBtn;
	
	private SubjectBean subjectBean;
	private ProgressDialog pd;
	
	/**
	 * Used first to read the launch extras and then overwritten with the navigation Intent in the
	 * success callback.
	 */
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "in onCreate method");
		
		initView();
	}

	private void initView() {
		intent = this.getIntent();
		// subjectBean is dereferenced right after this, so the launching code has to put a
		// SubjectBean under "subjectBean".
		subjectBean = (SubjectBean)intent.getSerializableExtra("subjectBean");
		SubjectDescriptionView = getLayoutInflater().inflate(R.layout.subject_description, null);
		// FILL_PARENT on both axes makes the description view fill appMainView.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		appMainView.addView(SubjectDescriptionView, layoutParams);
		setTitleText(subjectBean.getCurriculumName());
		setTitleLeftButton(getString(R.string.app_back));
		
        subjectNameView = (TextView) findViewById(R.id.subjectNameView);
        subjectNameView.setText(subjectBean.getCurriculumName());
        
        subjectTeacherView = (TextView) findViewById(R.id.subjectTeacherView);
        subjectTeacherView.setText(subjectBean.getTeacher());
        
        subjectStartTimeView = (TextView) findViewById(R.id.subjectStartTimeView);
        subjectStartTimeView.setText(subjectBean.getSchoolTime());
        
        subjectEndTimeView = (TextView) findViewById(R.id.subjectEndTimeView);
        subjectEndTimeView.setText(subjectBean.getQuittingTime());
        
        subjectAddressView = (TextView) findViewById(R.id.subjectAddressView);
        subjectAddressView.setText(subjectBean.getPlace());
        
        startAnswerBtn = (Button)findViewById(R.id.startAnswerBtn);
        startAnswerBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_left_btn:
			this.finish();
			break;
		case R.id.startAnswerBtn:
			doRequesetActionMethod();
			break;
		default:
			break;
		}
	}

	
	public void doRequesetActionMethod(){
		ToolClass.showDialog(SubjectDescriptionActivity.this);
		
		GetAvtiveQuestionByStudentReq customReq = new GetAvtiveQuestionByStudentReq();
		// The user id comes from the UserInfoBeanRsp singleton, so a logged-in user must be stored
		// before the button is pressed.
		customReq.setUserId(UserInfoBeanRsp.getInstance().getUserInfoBean().getUserId());
		customReq.setCurriculumId(subjectBean.getCurriculumId());
		
		GetAvtiveQuestionByStudentReqJson reqJson = new GetAvtiveQuestionByStudentReqJson();
		reqJson.setActionName("com.welvatra.scis.client.connector.action.QuestionAction$getAvtiveQuestionByStudent");
		reqJson.setParameters(customReq);
		Gson gson = new Gson();
		String strReqAppInfo = gson.toJson(reqJson);
		
		doRequesetAction(strReqAppInfo);
		
	}
	
	private void doRequesetAction(String reqJson){
		try {
			ServerAdaptor.getInstance(this).doPostAction(reqJson, new ServiceSyncListener(){
				@Override
				public void onSuccess(ActionResponse returnObject) {
					// The dialog is dismissed before parsing, so it closes whether or not a
					// question comes back.
					super.onSuccess(returnObject);
					ToolClass.dismissDialog(SubjectDescriptionActivity.this);
					JSONObject resData = returnObject.getJsonData();
					Gson gson = new Gson();
					
					try {
						// A response without the "mobileStudentQuestion" key does nothing: no
						// screen opens and no toast appears.
						if(resData.has("mobileStudentQuestion")){
							// The value under that key is turned back into a string and parsed
							// into a SubjectQuestionBean, which then travels as the "questionBean"
							// extra.
							SubjectQuestionBean rspBean = gson.fromJson(resData.get("mobileStudentQuestion").toString(), SubjectQuestionBean.class);
							
							intent = new Intent();
							intent.putExtra("questionBean", rspBean);
							// Only the type code "3" leads to SubjectShortAnswerActivity; any
							// other value, including null, leads to SubjectFormActivity.
							if("3".equals(rspBean.getQuestionType())){
								//题型是简答题，跳转到简答题页面
								intent.setClass(SubjectDescriptionActivity.this, SubjectShortAnswerActivity.class);
								
							}else{
								//非简答题，跳转到表单页面
								intent.setClass(SubjectDescriptionActivity.this, SubjectFormActivity.class);
							}
							
							startActivity(intent);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onError(ActionResponse returnObject) {
					super.onError(returnObject);
					ToolClass.dismissDialog(SubjectDescriptionActivity.this);
					// Every error callback shows the same fixed message, whatever the response
					// holds.
					ToolClass.showToast(SubjectDescriptionActivity.this, "No questions recently!", 1000);
				}
			});
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
