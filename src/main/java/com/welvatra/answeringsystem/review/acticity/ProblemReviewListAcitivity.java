/*
 * Shows a list of review curricula passed in through the launching Intent and opens a review form
 * for the tapped entry. onCreate reads the serialized list under "questionList" before initView,
 * because initView builds the adapter from it. An empty or absent list leaves the ListView with no
 * adapter and no click listener. A tap packs the matching bean under "curriculum" and starts
 * ReviewFromActivity, and the left title button finishes the screen.
 */
package com.welvatra.answeringsystem.review.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welvatra.answeringsystem.common.BaseActivity;
import com.welvatra.answeringsystem.review.adapter.ListViewReviewAdapter;
import com.welvatra.answeringsystem.review.bean.ReviewCurriculumBean;
import com.welvatra.srs.R;

import java.util.List;

public class ProblemReviewListAcitivity extends BaseActivity {

	RelativeLayout problemReviewLayout;
	private Intent intent;

	List<ReviewCurriculumBean> curriculums;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Unchecked cast: the sender must have put a List of ReviewCurriculumBean under this key
		// as a Serializable.
		curriculums = (List<ReviewCurriculumBean>) bundle
				.getSerializable("questionList");
		initView();
	}

	private void initView() {
		problemReviewLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.layout_problem_review, null);
		// The inflated layout goes into the base class container appMainView, which is what lets
		// findViewById below reach listview_review.
		appMainView.addView(problemReviewLayout);
		setTitleText(getResources().getString(R.string.stringReivewTitle));
		setTitleLeftButton(getString(R.string.app_back));

		ListView mListView = (ListView) findViewById(R.id.listview_review);
		if (curriculums != null && curriculums.size() > 0) {
			ListViewReviewAdapter mListViewReviewAdapter = new ListViewReviewAdapter(
					this, curriculums);
			mListView.setAdapter(mListViewReviewAdapter);

			mListView.setOnItemClickListener(itemClickListener);
		}

	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The tapped position indexes curriculums directly because the adapter was built from
			// this same list.
			ReviewCurriculumBean reviewCurriculums = curriculums.get(position);
			intent = new Intent(ProblemReviewListAcitivity.this,
					ReviewFromActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("curriculum", reviewCurriculums);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_left_btn:
			this.finish();
			break;

		default:
			break;
		}
	}
}
