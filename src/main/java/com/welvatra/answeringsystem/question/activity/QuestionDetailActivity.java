/*
 * Shows one question, its answer and the answering teacher's name. These are read from the
 * QuestionBean that QuestionListActivity passes under "questionBean", and the left title button
 * closes the screen.
 */
package com.welvatra.answeringsystem.question.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatra.answeringsystem.common.BaseActivity;
import com.welvatra.answeringsystem.question.bean.QuestionBean;
import com.welvatra.srs.R;

public class QuestionDetailActivity extends BaseActivity {
	
	private static final String TAG = "QuestionListActivity";
	private QuestionBean questionBean;
	private Intent intent;
	private View questionDetailView;
	private TextView questionText;
	private TextView questionAnsText;
	private TextView questionAnsTeacherText;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "in onCreate method");
		initView();
	}
	
	/**
	 * The layout is added to appMainView before the findViewById calls, so the three text views
	 * inside it can be found.
	 */
	private void initView() {
		intent = getIntent();
		// The bean is read once from the intent; the screen shows it as passed and makes no server
		// request.
		questionBean = (QuestionBean) intent.getSerializableExtra("questionBean");
		questionDetailView = getLayoutInflater().inflate(R.layout.question_detail, null);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		appMainView.addView(questionDetailView, rp);
		setTitleLeftButton(getString(R.string.app_back));
		setTitleText(getString(R.string.stringQuestionDetail));
		questionText = (TextView) findViewById(R.id.questionText);
		// Each text view is filled straight from the bean's getter, with no formatting.
		questionText.setText(questionBean.getQuestionContent());
		questionAnsText = (TextView) findViewById(R.id.questionAnsText);
		questionAnsText.setText(questionBean.getAnswer());
		questionAnsTeacherText = (TextView) findViewById(R.id.questionAnsTeacherText);
		questionAnsTeacherText.setText(questionBean.getTeacherName());
	}
	
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

}
