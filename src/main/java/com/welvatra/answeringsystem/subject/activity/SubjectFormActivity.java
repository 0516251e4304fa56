/*
 * Shows one question passed in through the launching Intent, lets the user mark its options and
 * sends the marked option keys to the server. initView fills the screen from the question bean.
 * onItemClick changes option states in the shared option list, where "1" means chosen and "0" not,
 * then hands the list back to the adapter to redraw. The submit button opens a confirmation
 * dialog, and only its positive button calls doRequesetActionMethod. That method builds a
 * comma-joined answer and a JSON request, and doRequesetAction posts it and closes the activity
 * once the server replies.
 */
package com.welvatra.answeringsystem.subject.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.welvatra.answeringsystem.data.StudentQuestionData;
import com.welvatra.answeringsystem.subject.adapter.SubjectFormAdapter;
import com.welvatra.answeringsystem.subject.bean.SubjectOptionBean;
import com.welvatra.answeringsystem.subject.bean.SubjectQuestionBean;
import com.welvatra.answeringsystem.subject.bean.req.answer.SubmitAnswerReq;
import com.welvatra.answeringsystem.subject.bean.req.answer.SubmitAnswerReqJson;
import com.welvatra.answeringsystem.subject.bean.rsp.UserInfoBeanRsp;
import com.welvatra.srs.R;

import java.util.List;

public class SubjectFormActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "SubjectFormActivity";
	private View SubjectFormView;
	private TextView subjectContentView;
	private ListView subjectAnswerList;
	private SubjectFormAdapter subjectAdaptor;
	private Button submitSubjectBtn;
	private Intent intent;
	private SubjectQuestionBean subQusBean;
	private List<SubjectOptionBean> subjectOptionList;
	/**
	 * Index of the option last chosen in single-choice mode. It starts at 0, so the first click
	 * always resets option 0 before marking the clicked one.
	 */
	private int singleQuestionAnswerIndex;
	/**
	 * The reply handlers dismiss this dialog only when it is non-null and showing.
	 */
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "in onCrate method");
		initView();
		initDB();
	}

	private void initView() {
		setTitleText(getString(R.string.stringSubjectDetail));
		intent = this.getIntent();
		// Precondition: the launching Intent must carry the question as a Serializable extra under
		// "questionBean", because the lines below use it without a null check.
		subQusBean = (SubjectQuestionBean) intent
				.getSerializableExtra("questionBean");
		SubjectFormView = this.getLayoutInflater().inflate(
				R.layout.subject_form, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		appMainView.addView(SubjectFormView, lp);
		this.subjectContentView = (TextView) this
				.findViewById(R.id.subjectContentView);
		// Type "1" is labelled single selection, and any other type value is labelled multiple
		// choice.
		this.subjectContentView.setText(subQusBean.getQuestionContent() + "("
				+ ("1".equals(subQusBean.getQuestionType()) ? getString(R.string.stringSingleSelection) : getString(R.string.stringMultipleChoice)) + ")");
		this.subjectAnswerList = (ListView) this
				.findViewById(R.id.subjectAnswerList);
		subjectAnswerList.setOnItemClickListener(this);
		subjectAdaptor = new SubjectFormAdapter(this);
		this.subjectAnswerList.setAdapter(subjectAdaptor);
		subjectOptionList = subQusBean.getQuestionOptions();
		subjectAdaptor.refreshViewData(subjectOptionList);
		this.submitSubjectBtn = (Button) this
				.findViewById(R.id.submitSubjectBtn);
		// This activity handles the button, and onClick passes every click to the base class
		// before checking for the submit id.
		this.submitSubjectBtn.setOnClickListener(this);
	}

	private void initDB() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SubjectOptionBean opBean = subjectOptionList.get(position);
		if ("1".equals(subQusBean.getQuestionType())) {
			// single choice: clear the previously chosen option first
			subjectOptionList.get(singleQuestionAnswerIndex).setOptionState(
					"0");
			singleQuestionAnswerIndex = position;
			// Example: A (index 0) is chosen and the user clicks B (index 1). A is set to "0", the
			// index becomes 1, and B flips from "0" to "1". Clicking B again first resets B to "0"
			// and then flips it back to "1", so a single-choice option cannot be unchosen by
			// clicking it again.
			opBean.setOptionState("0".equals(opBean.getOptionState()) ? "1"
					: "0");
		} else if ("2".equals(subQusBean.getQuestionType())) {
			// Type "2" flips each option on its own. A click on any other type changes nothing,
			// though the list is still redrawn.
			opBean.setOptionState("0".equals(opBean.getOptionState()) ? "1"
					: "0");
		}
		subjectAdaptor.refreshViewData(subjectOptionList);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submitSubjectBtn:
			AlertDialog.Builder commitDialog = new AlertDialog.Builder(
					SubjectFormActivity.this);
			commitDialog.setTitle("Submit the answer?");
			commitDialog.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							dialog.dismiss();
							doRequesetActionMethod();
						}
					});
			commitDialog.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							dialog.dismiss();
						}
					});
			commitDialog.create().show();
			break;
		}
	}

	public void doRequesetActionMethod() {
		SubmitAnswerReq submitAnsReq = new SubmitAnswerReq();
		submitAnsReq.setUserId(UserInfoBeanRsp.getInstance()
				.getUserInfoBean().getUserId());
		StringBuilder sb = new StringBuilder();
		String s_sb = "";
		// Example: A is "1", B is "0" and c is "1". This gives sb "A,C," and, at the last index,
		// s_sb "A,C". Keys are upper-cased before joining.
		for (int i = 0; i < subjectOptionList.size(); i++) {
			SubjectOptionBean obj = subjectOptionList.get(i);
			if ("1".equals(obj.getOptionState())) {
				sb.append(obj.getKey().toUpperCase());
				sb.append(",");
			}
			// after the last option, drop the trailing comma
			if (i == subjectOptionList.size() - 1) {
				if (!"".equals(sb.toString())) {
					s_sb = sb.substring(0, sb.length() - 1);
				}
			}
		}
		// With no option chosen, the user is shown an error toast and no request is sent.
		if ("".equals(sb.toString())) {
			Toast.makeText(this, getString(R.string.stringErrOption),
					Toast.LENGTH_LONG).show();
			return;
		}
		submitAnsReq.setAnswer(s_sb);
		submitAnsReq.setQuestionId(subQusBean.getQuestionId());
		submitAnsReq.setQuestionType(subQusBean.getQuestionType());

		SubmitAnswerReqJson reqJson = new SubmitAnswerReqJson();
		// The action name tells the server which handler should process the parameters.
		reqJson.setActionName("com.welvatra.scis.client.connector.action.QuestionAction$submitAnswer");
		reqJson.setParameters(submitAnsReq);
		Gson json = new Gson();

		String strReqAppInfo = json.toJson(reqJson);
		doRequesetAction(strReqAppInfo);
	}

	private void doRequesetAction(final String reqJson) {
		try {
			// If doPostAction throws AppException, the stack trace is printed and the user gets no
			// message, so the activity stays open.
			ServerAdaptor.getInstance(this).doPostAction(reqJson,
					new ServiceSyncListener() {
						@Override
						public void onSuccess(ActionResponse returnObject) {
							super.onSuccess(returnObject);
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}
							Toast.makeText(SubjectFormActivity.this,
									returnObject.getMessage(), Toast.LENGTH_SHORT)
									.show();
							// After a successful submit, the cached question is cleared before the
							// activity closes.
							StudentQuestionData
									.getInstance()
									.setSubjectQuestionBean(null);
							SubjectFormActivity.this.finish();
						}

						@Override
						public void onError(ActionResponse returnObject) {
							super.onError(returnObject);
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}
							// Among errors, only code 2 clears the cached question, and other
							// codes keep it. The activity closes after any error.
							if(returnObject.getCode()==2){
								StudentQuestionData
								.getInstance()
								.setSubjectQuestionBean(null);
							}
							Toast.makeText(SubjectFormActivity.this,
									returnObject.getMessage(), Toast.LENGTH_SHORT)
									.show();
							SubjectFormActivity.this.finish();
						}
					});
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

}
