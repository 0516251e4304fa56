/*
 * Lists the student's past questions, taken from the "questionList" extra that QuestionAskActivity
 * builds from the server reply, and opens QuestionDetailActivity for a tapped row. initView hands
 * the list to QuestionListAdapter and registers this activity as the row click listener.
 * onItemClick then passes the matching QuestionBean on under "questionBean".
 */
package com.welvatra.answeringsystem.question.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welvatra.answeringsystem.common.BaseActivity;
import com.welvatra.answeringsystem.question.adapter.QuestionListAdapter;
import com.welvatra.answeringsystem.question.bean.QuestionBean;
import com.welvatra.srs.R;

import java.util.List;

public class QuestionListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private static final String TAG = "QuestionListActivity";

	private List<QuestionBean> questionList;

	private QuestionListAdapter questionListAdapter;
	private ListView questionHistoryList;

	private Intent intent;
	private View questionListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "in onCreate method");
		initView();
	}

	private void initView() {
		intent = getIntent();
		questionList = (List<QuestionBean>) intent
				.getSerializableExtra("questionList");
		questionListView = getLayoutInflater()
				.inflate(R.layout.question_list, null);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The layout joins appMainView before findViewById looks up questionHistoryList inside it.
		appMainView.addView(questionListView, rp);
		setTitleLeftButton(getString(R.string.app_back));
		setTitleText(getString(R.string.stringQuestionList));
		questionHistoryList = (ListView) findViewById(R.id.questionHistoryList);

		questionHistoryList.setOnItemClickListener(this);
		questionListAdapter = new QuestionListAdapter(this);
		questionHistoryList.setAdapter(questionListAdapter);
		// The same list object is kept in questionList, so row positions map onto it in
		// onItemClick.
		questionListAdapter.refreshViewData(questionList);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent = new Intent();
		// The row position indexes questionList directly; the bean travels in the intent as a
		// Serializable, and QuestionDetailActivity reads it with getSerializableExtra.
		intent.putExtra("questionBean", questionList.get(position));
		intent.setClass(QuestionListActivity.this, QuestionDetailActivity.class);
		startActivity(intent);
	}

	@Override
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
