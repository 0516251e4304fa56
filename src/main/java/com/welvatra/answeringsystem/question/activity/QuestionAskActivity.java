/*
 * Lets a student pick a subject and a teacher, type a question, confirm it and send it to the
 * server, and then shows the student's question history. The specialty list arrives in the
 * launching intent. Its subject names fill one spinner and the chosen subject's teachers fill the
 * other, while one selection listener keeps specialtyPosition and teacherId in step with both. The
 * upload button opens a yes/no dialog whose YES runs doQuestionUploadActionMethod, which posts a
 * Gson-encoded request. A successful submit then calls doQuestionHistoryActionMethod, whose reply
 * is parsed into QuestionBean objects and handed to QuestionListActivity; the right title button
 * starts the same history path.
 */
package com.welvatra.answeringsystem.question.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvatra.answeringsystem.common.ActionResponse;
import com.welvatra.answeringsystem.common.AppException;
import com.welvatra.answeringsystem.common.BaseActivity;
import com.welvatra.answeringsystem.common.ServerAdaptor;
import com.welvatra.answeringsystem.common.ServiceSyncListener;
import com.welvatra.answeringsystem.common.ToolClass;
import com.welvatra.answeringsystem.question.bean.QuestionBean;
import com.welvatra.answeringsystem.question.bean.req.GetStudentQuestionListReq;
import com.welvatra.answeringsystem.question.bean.req.GetStudentQuestionListReqJson;
import com.welvatra.answeringsystem.question.bean.req.SubmitQuestionReq;
import com.welvatra.answeringsystem.question.bean.req.SubmitQuestionReqJson;
import com.welvatra.answeringsystem.subject.bean.SpecialtyBean;
import com.welvatra.answeringsystem.subject.bean.TeacherBean;
import com.welvatra.answeringsystem.subject.bean.rsp.UserInfoBeanRsp;
import com.welvatra.srs.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QuestionAskActivity extends BaseActivity {

	private static final String TAG = "QuestionAskActivity";

	private Spinner spinnerSubject;
	ArrayAdapter<String> spinnerSubjectAdapter;
	List<String> subjectList;

	private Spinner spinnerTeacher;
	ArrayAdapter<String> spinnerTeacherAdapter;

	private View questionView;
	private Intent intent;
	private EditText questionContentEdit;
	private Button questionUploadBtn;

	private String selectTeacher;
	private String selectSubject;
	
	List<String> teacherList;
	
	List<SpecialtyBean> specialtyBeans;
	
	/**
	 * Id of the teacher picked in the teacher spinner; reset to null whenever the subject changes,
	 * and sent as is in the submit request.
	 */
	String teacherId;
	/**
	 * The subject spinner position, used as an index into specialtyBeans.
	 */
	int specialtyPosition;
	
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "in onCreate method");
		initView();
	}

	private void initView() {
		intent = getIntent();
		// The "teacherBean" extra holds the whole specialty list, each entry with its subject name
		// and teacher list; both spinners and both index fields are derived from it.
		specialtyBeans = (List<SpecialtyBean>) intent
				.getSerializableExtra("teacherBean");
		questionView = getLayoutInflater().inflate(R.layout.question_ask, null);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		appMainView.addView(questionView, rp);
		// Must run before the adapters are created, because they wrap subjectList and teacherList,
		// which this call allocates.
		initSpinnerListData();
		spinnerSubjectAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, subjectList);
		spinnerTeacherAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, teacherList);
		
		spinnerSubject = (Spinner) findViewById(R.id.spinner_subject);
		spinnerTeacher = (Spinner) findViewById(R.id.spinner_teacher);
		
		spinnerSubject.setAdapter(spinnerSubjectAdapter);
		spinnerTeacher.setAdapter(spinnerTeacherAdapter);
		// One listener serves both spinners and tells them apart by the view id of the parent.
		spinnerTeacher.setOnItemSelectedListener(itemSelectedListener);
		spinnerSubject.setOnItemSelectedListener(itemSelectedListener);
		spinnerSubjectAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTeacherAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// With no specialties the subject spinner is made unclickable.
		if (subjectList.size() <= 0) {
			spinnerSubject.setClickable(false);
		} else {
			spinnerSubject.setClickable(true);
		}
		
		questionContentEdit = (EditText) findViewById(R.id.questionContentEdit);
		questionUploadBtn = (Button) findViewById(R.id.questionUploadBtn);
		// The activity itself receives the button click and handles it in onClick below.
		questionUploadBtn.setOnClickListener(this);

		setTitleLeftButton(getString(R.string.app_back));
		setTitleRightButton(getString(R.string.stringHistoryQuestion));
		setTitleText(getString(R.string.stringQuestionAskDetail));
	}

	private void initSpinnerListData() {
		subjectList = new ArrayList<String>();
		teacherList = new ArrayList<String>();
		// Every specialty adds its subject name, but only index 0 adds teachers, so the teacher
		// spinner starts out matching the first subject. For example, specialties Math with
		// teachers A and B, and Physics with teacher C, give subjects [Math, Physics] and teachers
		// [A, B].
		for (int i = 0; i < specialtyBeans.size(); i++) {
			subjectList.add(specialtyBeans.get(i).getSubjecName());
			if (i == 0) {
				if ((specialtyBeans.get(0).getTeacherList() != null) && (specialtyBeans.get(0).getTeacherList().size() > 0)) { 
					for (TeacherBean teacherBean : specialtyBeans.get(0).getTeacherList()) {
						teacherList.add(teacherBean.getTeacherName());
					}
				}
			}
		}
	}
	
	AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int postion,
				long id) {
			switch (parent.getId()) {
			case R.id.spinner_subject:
				// The teacher list is rebuilt in the chosen specialty's order, so a later teacher
				// position is an index into that specialty's getTeacherList(). The last subject's
				// teacher is dropped until a teacher of this one is selected.
				specialtyPosition = postion;
				teacherList.clear();
				teacherId = null;
				if ((specialtyBeans.get(postion).getTeacherList() != null) && (specialtyBeans.get(postion).getTeacherList().size() > 0)) {
					for (TeacherBean teacherBean : specialtyBeans.get(postion).getTeacherList()) {	
						teacherList.add(teacherBean.getTeacherName());
					}
				} 
				// A fresh adapter over the rebuilt list is set on the spinner, so it shows the new
				// subject's teacher names.
				spinnerTeacherAdapter = new ArrayAdapter<String>(QuestionAskActivity.this,
						android.R.layout.simple_spinner_item, teacherList);
				spinnerTeacherAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerTeacher.setAdapter(spinnerTeacherAdapter);		
				if (teacherList.size() <= 0) {
					spinnerTeacher.setClickable(false);
				} else {
					spinnerTeacher.setClickable(true);
				}
				break;
			case R.id.spinner_teacher:
				// Works because teacherList was filled in getTeacherList() order. With the example
				// above, Physics at subject position 1 and teacher position 0 give C's id.
				teacherId = specialtyBeans.get(specialtyPosition).getTeacherList().get(postion).getTeacherId();
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_left_btn:
			// Reports RESULT_OK to the launching activity before closing.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.top_right_btn:
			doQuestionHistoryActionMethod();
			break;
		case R.id.questionUploadBtn:
			// Submitting goes through the confirmation dialog built in onCreateDialog; only its
			// YES button calls doQuestionUploadActionMethod.
			showDialog(CONSTANT_CODE1);
			break;
		default:
			break;
		}
	}

	public void doQuestionUploadActionMethod() {
		// The progress dialog opened here is closed on empty input, on an upload error, or by the
		// callbacks of the history request that follows a successful upload.
		ToolClass.showDialog(this);
		// Only an exactly empty string is rejected; text made only of spaces is still sent.
		if ("".equals(questionContentEdit.getText().toString())) {//判断输入的问题是否为空
			ToolClass.dismissDialog(this);
			ToolClass.showToast(this, getString(R.string.stringErrQuestion), 500);
		} else {
			SubmitQuestionReq submitQuesReq = new SubmitQuestionReq();// 创建一个具体的业务请求
			// 从输入框取值给submitQuesReq赋值
			submitQuesReq.setQuestionContent(questionContentEdit.getText().toString());
			submitQuesReq.setTeacherId(teacherId);
			submitQuesReq.setUserId(UserInfoBeanRsp.getInstance().getUserInfoBean().getUserId());
			
			SubmitQuestionReqJson reqJson = new SubmitQuestionReqJson();
			// The action name selects the server-side handler, and the parameters carry the
			// question text, the teacher id and the user id.
			reqJson.setActionName("com.welvatra.scis.client.connector.action.StudentQuestionAction$submitQuestion");
			reqJson.setParameters(submitQuesReq);
	
			Gson gson = new Gson();
			String strReqAppInfo = gson.toJson(reqJson);
	
			doQuestionUploadAction(strReqAppInfo);
		}
	}

	private void doQuestionUploadAction(String strReqAppInfo) {

		try {
			ServerAdaptor.getInstance(this).doPostAction(strReqAppInfo,
					new ServiceSyncListener() {

						// The progress dialog stays open here; the callbacks of the history
						// request close it once that reply arrives or fails.
						public void onSuccess(ActionResponse returnObject) {
							super.onSuccess(returnObject);
							Toast.makeText(QuestionAskActivity.this, returnObject.getMessage(), Toast.LENGTH_SHORT).show();
							doQuestionHistoryActionMethod();
						}

						@Override
						public void onError(ActionResponse returnObject) {
							super.onError(returnObject);
							ToolClass.dismissDialog(QuestionAskActivity.this);
							Toast.makeText(QuestionAskActivity.this, returnObject.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});

		} catch (AppException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a history query for the logged-in user's id and posts it. It is called from the right
	 * title button and after a successful submit.
	 */
	public void doQuestionHistoryActionMethod(){
		//创建一个查询历史问题的请求对象
		GetStudentQuestionListReq getStuQuesListReq = new GetStudentQuestionListReq();
		getStuQuesListReq.setUserId(UserInfoBeanRsp.getInstance().getUserInfoBean().getUserId());
		
		GetStudentQuestionListReqJson reqJson = new GetStudentQuestionListReqJson();
		reqJson.setActionName("com.welvatra.scis.client.connector.action.StudentQuestionAction$getStudentQuestionList");
		reqJson.setParameters(getStuQuesListReq);
		
		Gson gson = new Gson();
		String strReqAppInfo = gson.toJson(reqJson);
		
		doQuestionHistoryAction(strReqAppInfo);
	}
	
	private void doQuestionHistoryAction(String strReqAppInfo) {

		try {

			ServerAdaptor.getInstance(this).doPostAction(strReqAppInfo,
					new ServiceSyncListener() {

						public void onSuccess(ActionResponse returnObject) {
							super.onSuccess(returnObject);
							ToolClass.dismissDialog(QuestionAskActivity.this);
							// Data that is null or an empty string counts as no history; any other
							// data is cast to a JSONObject.
							if (!"".equals(returnObject.getData()) && returnObject.getData()!= null) {
								JSONObject resData = (JSONObject) returnObject
										.getData();
								Gson gson = new Gson();
								try {
									// A reply without a "list" key only closes the dialog and
									// opens nothing.
									if (resData.has("list")) {
										// A list given as the text "null" or as an empty string
										// shows the no-history toast and returns without opening
										// the list screen.
										if (resData.getString("list") == null
												|| "null".equals(resData
														.getString("list"))
												|| "".equals(resData
														.getString("list"))) {
											Toast.makeText(QuestionAskActivity.this, "NO History！", Toast.LENGTH_SHORT)
											.show();// 没有历史问题
											return;
										} else {
											// The TypeToken keeps the element type, so Gson builds
											// QuestionBean objects rather than generic maps.
											List<QuestionBean> rspList = gson.fromJson(
													resData.getString("list"),
													new TypeToken<List<QuestionBean>>() {//这样可以将list转换成具体类型
														}.getType());
											
											intent = new Intent();
											// Gson builds the list as an ArrayList, which is
											// Serializable. QuestionListActivity reads it back
											// under the same key.
											intent.putExtra("questionList",(Serializable) rspList);
											intent.setClass(QuestionAskActivity.this,QuestionListActivity.class);
											startActivity(intent);
											
											// The box is cleared only after the list screen is
											// launched, so the typed text stays if the history
											// reply is empty or fails.
											questionContentEdit.setText("");
										}
									}

								} catch (Exception e) {
									// 把传过来的json转得成list的时候异常
									e.printStackTrace();
								}
							} else {
								Toast.makeText(QuestionAskActivity.this, "NO History！", Toast.LENGTH_SHORT)
								.show();// 没有历史问题
							}

							return;
						}

						@Override
						public void onError(ActionResponse returnObject) {
							super.onError(returnObject);
							ToolClass.dismissDialog(QuestionAskActivity.this);
							Toast.makeText(QuestionAskActivity.this, returnObject.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});

		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/** Hosts whose showDialog asks only this form get the same dialog. */
	protected Dialog onCreateDialog(int id) {
		// Forwards with null args, so both entry points share one switch.
		return onCreateDialog(id, null);
	}

	/**
	 * showDialog(CONSTANT_CODE1) lands here. The Activity keeps the dialog after it is first created and
	 * reuses it.
	 */
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		switch (id) {
		// Only CONSTANT_CODE1 is handled; any other id returns null.
		case CONSTANT_CODE1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			dialog = builder
					.setTitle("")
					.setMessage("Are you sure?")
					.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									/* User confirmed, submit the question */
									doQuestionUploadActionMethod();
								}
							})
					.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {

								// NO does nothing beyond the dialog closing itself, which leaves
								// the typed question in place.
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		}
		return dialog;
	}
	
	
}
