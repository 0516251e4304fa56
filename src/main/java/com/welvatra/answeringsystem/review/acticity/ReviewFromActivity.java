/*
 * Lets the user write a review for one question and send it to the server. onCreate takes the
 * ReviewCurriculumBean from the "curriculum" extra, and initView shows its content and answer.
 * Pressing submit reads the text box, and doReviewUploadMethod builds a ReviewUploadReq from the
 * logged-in user id, the bean's question id and the text. It wraps that with an action name,
 * converts it to JSON with Gson, and doReviewUploadMethodAction posts it behind a progress dialog.
 * Success closes the screen with a toast; failure keeps it open with a different toast.
 */
package com.welvatra.answeringsystem.review.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvatra.answeringsystem.common.ActionResponse;
import com.welvatra.answeringsystem.common.AppException;
import com.welvatra.answeringsystem.common.BaseActivity;
import com.welvatra.answeringsystem.common.ServerAdaptor;
import com.welvatra.answeringsystem.common.ServiceSyncListener;
import com.welvatra.answeringsystem.common.ToolClass;
import com.welvatra.answeringsystem.review.bean.ReviewCurriculumBean;
import com.welvatra.answeringsystem.review.bean.req.ReviewUploadReq;
import com.welvatra.answeringsystem.review.bean.req.ReviewUploadReqJson;
import com.welvatra.answeringsystem.subject.bean.rsp.UserInfoBeanRsp;
import com.welvatra.srs.R;

public class ReviewFromActivity extends BaseActivity {

	RelativeLayout reviewRelativeLayout;
	Intent intent;

	EditText editTextQuestionReview;

	/**
	 * Set once in onCreate; doReviewUploadMethod reads its question id, so submitting depends on
	 * the extra having been supplied.
	 */
	ReviewCurriculumBean curriculumBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		curriculumBean = (ReviewCurriculumBean) intent.getExtras()
				.getSerializable("curriculum");
		initView();
	}

	private void initView() {
		reviewRelativeLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.layout_review_from, null);
		appMainView.addView(reviewRelativeLayout);
		setTitleText(getResources().getString(R.string.stringReivewFromTitle));
		setTitleLeftButton(getString(R.string.app_back));

		TextView textViewQuestionContent = (TextView) findViewById(R.id.layout_review_textview_questioncontent);
		TextView textViewQuestionAnswer = (TextView) findViewById(R.id.layout_review_textview_questionanswer);
		editTextQuestionReview = (EditText) findViewById(R.id.layout_review_edittexdt_questionreview);
		Button buttonQuestionReviewSubmit = (Button) findViewById(R.id.layout_review_button_submit);

		// Without a bean the two text views keep their layout defaults, but the submit button is
		// still wired.
		if (curriculumBean != null) {
			textViewQuestionContent.setText(curriculumBean.getContent());
			textViewQuestionAnswer.setText(curriculumBean.getAnswer());
		}

		buttonQuestionReviewSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The switch runs before super.onClick, so a back tap calls finish here first and the base
		// handler still receives every click afterwards.
		switch (v.getId()) {
		case R.id.top_left_btn:
			this.finish();
			break;
		case R.id.layout_review_button_submit: {
			String strQuestionReviewContent = editTextQuestionReview.getText()
					.toString();
			doReviewUploadMethod(strQuestionReviewContent);
			break;
		}

		default:
			break;
		}
		super.onClick(v);
	}

	private void doReviewUploadMethod(String strQuestionReviewContent) {
		ReviewUploadReq reviewUploadReq = new ReviewUploadReq();
		// The user id comes from the shared UserInfoBeanRsp singleton, which must already hold a
		// user when submit is pressed.
		reviewUploadReq.setUserId(UserInfoBeanRsp.getInstance()
				.getUserInfoBean().getUserId());
		reviewUploadReq.setQuestionId(curriculumBean.getQuestionId());
		reviewUploadReq.setContent(strQuestionReviewContent);

		ReviewUploadReqJson uploadReqJson = new ReviewUploadReqJson();
		uploadReqJson
				.setActionName("com.welvatra.scis.client.connector.action.IssueReviewAction$saveIssue");
		uploadReqJson.setParameters(reviewUploadReq);

		Gson gson = new Gson();
		String stringUpload = gson.toJson(uploadReqJson);
		doReviewUploadMethodAction(stringUpload);
	}

	private void doReviewUploadMethodAction(String stringUpload) {
		// Shown before the post; each listener callback dismisses it before showing its toast.
		ToolClass.showDialog(this);
		try {
			ServerAdaptor.getInstance(this).doPostAction(stringUpload,
					new ServiceSyncListener() {
						@Override
						public void onSuccess(ActionResponse returnObject) {
							ToolClass.dismissDialog(ReviewFromActivity.this);
							ToolClass.showToast(
									ReviewFromActivity.this,
									getResources().getString(
											R.string.stringReivewUploadOk),
									1000);
							// The form closes only on success, returning to the screen that
							// started it.
							finish();
							super.onSuccess(returnObject);
						}

						@Override
						public void onError(ActionResponse returnObject) {
							ToolClass.dismissDialog(ReviewFromActivity.this);
							ToolClass.showToast(
									ReviewFromActivity.this,
									getResources().getString(
											R.string.stringReivewUploadFaild),
									1000);
							super.onError(returnObject);
						}
					});
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
