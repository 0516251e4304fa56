/*
 * Shows one question passed in by the previous screen, lets the user type a short answer, and
 * posts it to the server after the user confirms. onCreate calls initView, which reads the
 * question from the Intent, inflates the form into BaseActivity's appMainView and routes the
 * upload button's clicks to this activity's onClick. Confirming the dialog runs
 * doRequesetActionMethod, which checks the answer and builds a SubmitAnswerReq wrapped in a
 * SubmitAnswerReqJson. It turns that wrapper into a Gson string and passes it to doRequesetAction.
 * Both server callbacks dismiss the dialog through ToolClass, toast the server's message and close
 * the screen.
 */
package com.welvatra.answeringsystem.subject.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvatra.answeringsystem.common.ActionResponse;
import com.welvatra.answeringsystem.common.AppException;
import com.welvatra.answeringsystem.common.BaseActivity;
import com.welvatra.answeringsystem.common.ServerAdaptor;
import com.welvatra.answeringsystem.common.ServiceSyncListener;
import com.welvatra.answeringsystem.common.ToolClass;
import com.welvatra.answeringsystem.subject.bean.SubjectQuestionBean;
import com.welvatra.answeringsystem.subject.bean.req.answer.SubmitAnswerReq;
import com.welvatra.answeringsystem.subject.bean.req.answer.SubmitAnswerReqJson;
import com.welvatra.answeringsystem.subject.bean.rsp.UserInfoBeanRsp;
import com.welvatra.srs.R;

public class SubjectShortAnswerActivity extends BaseActivity{
	private static final String TAG = "SubjectFormActivity";
	private View SubjectFormView;
	private Button questionUploadBtn;
	private TextView questionContentText;
	private EditText questionAnswerEdit;
	private Intent intent;
	private ProgressDialog pd;
	/**
	 * Read once in initView and used again at submit time for the question id and type, so it must
	 * be set before any click can reach doRequesetActionMethod.
	 */
	private SubjectQuestionBean subQusBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "in onCrate method");
		initView();
	}
	
	/** Intialize the view
	 * 
	 */
	private void initView(){
		//Getting question content from previous activity
		intent = getIntent();
		// Precondition: the starting Intent must carry a SubjectQuestionBean under "questionBean".
		// If it does not, this returns null and the getQuestionContent call below throws.
		subQusBean = (SubjectQuestionBean)intent.getSerializableExtra("questionBean");
		SubjectFormView = getLayoutInflater().inflate(R.layout.subject_short_answer, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The inflated form fills the container that BaseActivity provides, so the view ids used
		// below are found through this activity's own findViewById.
		appMainView.addView(SubjectFormView, layoutParams);
		setTitleText(getString(R.string.stringSubjectDetail));
		setTitleLeftButton(getString(R.string.app_back));
		questionContentText = (TextView) findViewById(R.id.questionContentText);
		questionContentText.setText(subQusBean.getQuestionContent());
		questionAnswerEdit = (EditText) findViewById(R.id.questionAnswerEdit);
		questionUploadBtn = (Button) findViewById(R.id.questionUploadBtn);
		// The activity is the listener, so upload clicks arrive in the onClick switch below
		// together with the title-bar button.
		questionUploadBtn.setOnClickListener(this);
		
	}
	
	/**Action
	 * 
	 */
	@Override
	public void onClick(View v) {
		// BaseActivity's handler runs first for every click; the switch then handles only the two
		// ids this screen owns.
		super.onClick(v);
		switch(v.getId()){
		case R.id.top_left_btn:
			// Closes the screen without sending anything.
			this.finish();
			break;
		case R.id.questionUploadBtn:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Submit the answer?");
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The answer is checked only after the user confirms, so an empty
							// field still shows the dialog first and only then reports the error.
							doRequesetActionMethod();
						}
					});
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			break;
		}
	}
	
	/**Sending request to server to submit the answer
	 * 
	 */
	public void doRequesetActionMethod() {
		// Only an exactly empty string is rejected here; the error is shown on the field and no
		// request is made.
		if ("".equals(questionAnswerEdit.getText().toString())) {
			questionAnswerEdit.setError(getString(R.string.stringErrAnswer));
		}else{
			
			//bulid the parameters of request
			SubmitAnswerReq submitAnsReq = new SubmitAnswerReq();
			// Needs the UserInfoBeanRsp singleton to already hold a user bean; otherwise
			// getUserInfoBean() returns null and this line throws.
			submitAnsReq.setUserId(UserInfoBeanRsp.getInstance().getUserInfoBean().getUserId());
			submitAnsReq.setAnswer(questionAnswerEdit.getText().toString());
			submitAnsReq.setQuestionId(subQusBean.getQuestionId());
			submitAnsReq.setQuestionType(subQusBean.getQuestionType());
			
			//bulid the request with json data
			SubmitAnswerReqJson reqJson = new SubmitAnswerReqJson();
			// Tells the server which action should handle the request; the answer fields travel
			// separately as the parameters object.
			reqJson.setActionName("com.welvatra.scis.client.connector.action.QuestionAction$submitAnswer");
			reqJson.setParameters(submitAnsReq);
			
			//transform to json string
			Gson gson = new Gson();
			// Gson serializes the wrapper together with the nested SubmitAnswerReq, giving the
			// string that doPostAction sends.
			String strReqAppInfo = gson.toJson(reqJson);
			doRequesetAction(strReqAppInfo);
		}
	}
	
	/**sending the request to the server
	 * 
	 */
	private void doRequesetAction(String reqJson){
		try {
			ServerAdaptor.getInstance(this).doPostAction(reqJson, new ServiceSyncListener(){
				@Override
				public void onSuccess(ActionResponse returnObject) {
					super.onSuccess(returnObject);
					//dismiss the dialog when terminate the request
					ToolClass.dismissDialog(SubjectShortAnswerActivity.this);
					Toast.makeText(SubjectShortAnswerActivity.this, returnObject.getMessage(), Toast.LENGTH_SHORT).show();
					// On success the message is shown and the screen closes, which returns the
					// user to the previous activity.
					SubjectShortAnswerActivity.this.finish();
				}

				@Override
				public void onError(ActionResponse returnObject) {
					super.onError(returnObject);
					//dismiss the dialog when an error occur
					ToolClass.dismissDialog(SubjectShortAnswerActivity.this);
					Toast.makeText(SubjectShortAnswerActivity.this, returnObject.getMessage(), Toast.LENGTH_SHORT).show();
					// The error path matches the success path, so after a failure the screen also
					// closes and the user must reopen it to try again.
					SubjectShortAnswerActivity.this.finish();
				}
			});
		} catch (AppException e) {
			// If doPostAction throws, only the stack trace is printed; no toast appears and the
			// screen stays open.
			e.printStackTrace();
		}
	}
}
