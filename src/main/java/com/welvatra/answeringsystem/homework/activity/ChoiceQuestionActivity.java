/*
 * Shows one choice question from a homework list passed in the intent and posts the student's
 * answer. The list and index arrive as the "list" and "position" extras. Moving back or forward
 * starts a new copy of this activity with the same list and a changed index and finishes the
 * current one, so each screen holds one question. Taps update option states in the question's
 * option list, and the next button joins the selected keys into a request sent through
 * ServerAdaptor, whose callback advances or closes.
 */
package com.welvatra.answeringsystem.homework.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvatra.answeringsystem.common.ActionResponse;
import com.welvatra.answeringsystem.common.AppException;
import com.welvatra.answeringsystem.common.BaseActivity;
import com.welvatra.answeringsystem.common.ServerAdaptor;
import com.welvatra.answeringsystem.common.ServiceSyncListener;
import com.welvatra.answeringsystem.homework.bean.HomeworkBean;
import com.welvatra.answeringsystem.subject.adapter.SubjectFormAdapter;
import com.welvatra.answeringsystem.subject.bean.SubjectOptionBean;
import com.welvatra.answeringsystem.subject.bean.req.answer.SubmitAnswerReq;
import com.welvatra.answeringsystem.subject.bean.req.answer.SubmitAnswerReqJson;
import com.welvatra.answeringsystem.subject.bean.rsp.UserInfoBeanRsp;
import com.welvatra.srs.R;

import java.io.Serializable;
import java.util.List;

public class ChoiceQuestionActivity extends BaseActivity implements OnItemClickListener{
	private static final String TAG = "ChoiceQuestionActivity";

	/* 用于在本activity中做能最新操作时显示 */
	private ProgressDialog pd;
	
	private View SubjectFormView;
	private TextView subjectContentView;
	private ListView subjectAnswerList;
	private SubjectFormAdapter subjectAdaptor;
	private List<SubjectOptionBean> subjectOptionList;

	private Button previewBtn;
	private Button nextBtn;
	private Intent intent;
	private HomeworkBean homeworkBean;
	private List<HomeworkBean> homeworkList;
	// homework data
	private int position;
	private int singleQuestionAnswerIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "in onCrate method");
		initView();
	}

	private void initView() {
		intent = getIntent();
		// position is this question's index in homeworkList; it defaults to 0 when the extra is
		// absent, and the list must hold that index.
		position = intent.getIntExtra("position", 0);
		homeworkList = (List<HomeworkBean>) intent.getSerializableExtra("list");
		homeworkBean = homeworkList.get(position);

		SubjectFormView = getLayoutInflater().inflate(
				R.layout.homework_subject_form, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		appMainView.addView(SubjectFormView, layoutParams);

		subjectAnswerList = (ListView)findViewById(R.id.subjectAnswerList);
		subjectAnswerList.setOnItemClickListener(this);
		subjectAdaptor = new SubjectFormAdapter(this);
		subjectAnswerList.setAdapter(subjectAdaptor);
		subjectContentView = (TextView) findViewById(R.id.subjectContentView);
		// Question type "1" is labelled single selection; any other value is labelled multiple
		// choice.
		subjectContentView.setText(homeworkBean.getContent() + "("
				+ ("1".equals(homeworkBean.getQuestionType()) ? getString(R.string.stringSingleSelection) : getString(R.string.stringMultipleChoice)) + ")");
		subjectContentView = (TextView) findViewById(R.id.subjectContentView);
		previewBtn = (Button) findViewById(R.id.previewBtn);
		previewBtn.setOnClickListener(this);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);

		setTitleText(homeworkBean.getTitle());
		// The adapter shows this same list, so state changes made on taps are the ones read when
		// submitting.
		subjectOptionList = homeworkBean.getQuestionOption();
		subjectAdaptor.refreshViewData(subjectOptionList);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		SubjectOptionBean bean = subjectOptionList.get(position);
		// Type "1" allows one selection; type "2" toggles each tapped option; any other type
		// ignores taps.
		if ("1".equals(homeworkBean.getQuestionType())) {
			// Every option is cleared first, since a choice carried back by previous was never
			// tapped here. Clicking the chosen option again leaves it selected.
			for (SubjectOptionBean option : subjectOptionList) {
				option.setOptionState("0");
			}
			singleQuestionAnswerIndex = position;
			bean.setOptionState("0".equals(bean.getOptionState())?"1":"0");
		}else if("2".equals(homeworkBean.getQuestionType())){
			// Multiple choice: a second tap on a selected option clears it.
			bean.setOptionState("0".equals(bean.getOptionState())?"1":"0");
		}
		subjectAdaptor.refreshViewData(subjectOptionList);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.previewBtn:
			// The first question has no previous one, so only a toast is shown.
			if(position==0){
				Toast.makeText(this, getString(R.string.strNoPreview), Toast.LENGTH_LONG).show();
				return;
			}
			intent = new Intent();
			intent.putExtra("list", (Serializable) homeworkList);
			// Pre-decrement, so the new screen gets the earlier index, e.g. 3 becomes 2.
			intent.putExtra("position", --position);
			intent.setClass(this, ChoiceQuestionActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.nextBtn:
			doRequesetActionMethod();
			break;
		}
	}

	private void getQuestion() {
	}
	
	/*提交答案*/
	public void doRequesetActionMethod() {
		SubmitAnswerReq submitAnsReq = new SubmitAnswerReq();
		// Needs a logged-in user: UserInfoBeanRsp must already hold a user info bean.
		submitAnsReq.setUserId(UserInfoBeanRsp.getInstance().getUserInfoBean().getUserId());
		StringBuilder sb = new StringBuilder();
		// Selected keys are joined with commas, e.g. keys A and C give "A,C".
		for(int i =0;i<subjectOptionList.size();i++){
			SubjectOptionBean bean = subjectOptionList.get(i);
			if("1".equals(bean.getOptionState())){
				sb.append(bean.getKey()+",");
			}
		}
		// No option selected leaves the builder empty, so nothing is sent.
		if("".equals(sb.toString())){
			Toast.makeText(this, getString(R.string.stringErrOption), Toast.LENGTH_LONG).show();
			return;
		}
		
		// Drops the trailing comma, e.g. "A,C," becomes "A,C".
		submitAnsReq.setAnswer(sb.substring(0, sb.length() - 1));
		submitAnsReq.setQuestionId(homeworkBean.getQuestionId());
		submitAnsReq.setQuestionType(homeworkBean.getQuestionType());
		SubmitAnswerReqJson reqJson = new SubmitAnswerReqJson();
		// Fixed action name sent alongside the parameters in the JSON envelope.
		reqJson.setActionName("com.welvatra.scis.client.connector.action.HomeWorkAction$save");
		reqJson.setParameters(submitAnsReq);
		Gson gson = new Gson();
		String strReqAppInfo = gson.toJson(reqJson);
		// The whole request is serialized to a JSON string and passed as the POST body with an
		// empty URL token.
		doRequesetAction(strReqAppInfo);
	}
	
	private void doRequesetAction(String reqJson) {
		try {
			ServerAdaptor.getInstance(this).doPostAction(reqJson, new ServiceSyncListener() {
				@Override
				public void onSuccess(ActionResponse returnObject) {
					super.onSuccess(returnObject);
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					// 转到下一题
					position = position+1;
					// Position was just incremented; e.g. with 5 questions, answering index 4
					// makes it 5, equal to the size, so the list is finished and the activity
					// closes.
					if(position == homeworkList.size()){
						//提示答完最后一题
						Toast.makeText(ChoiceQuestionActivity.this, "Complete answer", Toast.LENGTH_LONG).show();
						ChoiceQuestionActivity.this.finish();
					}else{
						// Otherwise a fresh copy of this activity opens at the next index and this
						// one finishes.
						intent = new Intent();
						intent.putExtra("list", (Serializable) homeworkList);
						intent.putExtra("position", position);
						intent.setClass(ChoiceQuestionActivity.this, ChoiceQuestionActivity.class);
						ChoiceQuestionActivity.this.startActivity(intent);
						ChoiceQuestionActivity.this.finish();
					}
				}
				@Override
				public void onError(ActionResponse returnObject) {
					super.onError(returnObject);
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					// Any server error shows its message and closes the screen without advancing.
					Toast.makeText(ChoiceQuestionActivity.this, returnObject.getMessage(), Toast.LENGTH_SHORT).show();
					ChoiceQuestionActivity.this.finish();
				}
			});
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
