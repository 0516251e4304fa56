/*
 * Shows homework questions, received through the launching intent, in a pager that cannot be
 * swiped, one question per page. The pager adapter calls back into nextPage and forwordPage. Each
 * move first checks that the current question has an answer and then has the adapter save it. On
 * the last question, nextPage reads each question's stored answers for the current user from the
 * local database, posts one save request per question and closes the screen. The question list,
 * adapter and database helper are all set up in initView and shared by these paths.
 */
package com.welvatra.answeringsystem.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvatra.answeringsystem.common.ActionResponse;
import com.welvatra.answeringsystem.common.AppException;
import com.welvatra.answeringsystem.common.BaseActivity;
import com.welvatra.answeringsystem.common.ServerAdaptor;
import com.welvatra.answeringsystem.common.ServiceSyncListener;
import com.welvatra.answeringsystem.homework.adapter.HomeworkPagerAdapter;
import com.welvatra.answeringsystem.homework.bean.AnswerBean;
import com.welvatra.answeringsystem.homework.bean.HomeworkBean;
import com.welvatra.answeringsystem.homework.db.HomeworkDb;
import com.welvatra.answeringsystem.homework.view.CustomViewPager;
import com.welvatra.answeringsystem.subject.bean.SubjectOptionBean;
import com.welvatra.answeringsystem.subject.bean.req.answer.SubmitAnswerReq;
import com.welvatra.answeringsystem.subject.bean.req.answer.SubmitAnswerReqJson;
import com.welvatra.answeringsystem.subject.bean.rsp.UserInfoBeanRsp;
import com.welvatra.srs.R;

import java.util.List;

public class HomeworkDetailActivity extends BaseActivity implements
		View.OnClickListener, HomeworkPagerAdapter.ChangePage {
	private CustomViewPager homeworkViewPager;
	private HomeworkPagerAdapter homeworkAdapter;
	private Intent intent;

	/**
	 * Pager positions index straight into this list, so isAnswerd, nextPage and forwordPage all
	 * look questions up with getCurrentItem.
	 */
	List<HomeworkBean> homeworkBeans;

	String timeId = "";
	HomeworkDb homeworkDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		intent = getIntent();
		// HomeworkListActiivity.startHomeworkDetail fills both the "timeId" and "list" extras
		// before starting this screen.
		timeId = intent.getStringExtra("timeId");
		homeworkBeans = (List<HomeworkBean>) intent.getSerializableExtra("list");
		
		setTitleText(getResources().getString(R.string.stringHomeworkTitle));
		setTitleLeftButton(getString(R.string.app_back));
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.layout_homework_form,null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		// The form has to be added to the base layout before findViewById can find the pager
		// inside it.
		appMainView.addView(layout, params);
		
		homeworkViewPager=(CustomViewPager)findViewById(R.id.homeworkViewPager);
		// The adapter is given this activity, which implements HomeworkPagerAdapter.ChangePage.
		homeworkAdapter=new HomeworkPagerAdapter(this,homeworkBeans);
		homeworkViewPager.setAdapter(homeworkAdapter);
		// This must exist before nextPage can reach submitAnswer.
		homeworkDb=new HomeworkDb(this);
		
		// pages change only through the previous/next buttons
		homeworkViewPager.setScrollable(false);
		
		
	}
	
	




	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		// The back button closes the screen without posting anything to the server.
		case R.id.top_left_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Sends one request per question, so three questions give three separate posts. Each request
	 * carries the answers queried by user id and question id.
	 */
	private void submitAnswer(){
		String userId=UserInfoBeanRsp.getInstance().getUserInfoBean().getUserId();
		for (HomeworkBean bean:homeworkBeans) {
			List<AnswerBean> answerBeans=homeworkDb.queryAnswer(userId, bean.getQuestionId());
			doRequesetActionMethod(answerBeans);	
		}
		
		
	}

	/**
	 * Joins the answers with commas, so answers "A" and "C" become "A,C" and a single answer has
	 * no comma. The list must not be empty, because the question id is read with get(0).
	 */
	public void doRequesetActionMethod(List<AnswerBean> answerBeans) {
		SubmitAnswerReq submitAnsReq = new SubmitAnswerReq();
		submitAnsReq.setUserId(UserInfoBeanRsp.getInstance().getUserInfoBean().getUserId());
		StringBuilder sb=new StringBuilder();
		for (int i=0;i<answerBeans.size();i++) {
			AnswerBean bean=answerBeans.get(i);
			if(i<answerBeans.size()-1){
				sb.append(bean.getAnswer()+",");
			}else{
				sb.append(bean.getAnswer());
			}
		}
		submitAnsReq.setAnswer(sb.toString());
		// All beans share one question id because they were queried by it, so the first bean's id
		// stands for the whole list.
		submitAnsReq.setQuestionId(answerBeans.get(0).getQuestionId());
		SubmitAnswerReqJson subMitAnswerReqJson = new SubmitAnswerReqJson();
		subMitAnswerReqJson
				.setActionName("com.welvatra.scis.client.connector.action.HomeWorkAction$save");

		subMitAnswerReqJson.setParameters(submitAnsReq);
		Gson gson = new Gson();
		String strReqAppInfo = gson.toJson(subMitAnswerReqJson);

		// 向服务提交答案
		doRequesetAction(strReqAppInfo);
	}
	
	
	/**
	 * Posts the JSON request. A success only closes the dialog, while an error also shows the
	 * server message and closes the screen. An AppException from doPostAction is only printed.
	 */
	private void doRequesetAction(String reqJson) {

		try {
			ServerAdaptor.getInstance(HomeworkDetailActivity.this).doPostAction(
					reqJson, new ServiceSyncListener() {

						@Override
						public void onSuccess(ActionResponse returnObject) {
							super.onSuccess(returnObject);
							// pd is not created in this class, so it is checked for null and
							// visibility before it is dismissed.
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}
							
							

						}

						@Override
						public void onError(ActionResponse returnObject) {
							super.onError(returnObject);

							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}

							Toast.makeText(HomeworkDetailActivity.this,
									returnObject.getMessage(),
									Toast.LENGTH_SHORT).show();
							finish();

						}
					});
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example with 4 questions: at position 2 the pager moves to 3, and at position 3 the answers
	 * are submitted and the screen closes.
	 */
	@Override
	public void nextPage() {
		int position=homeworkViewPager.getCurrentItem();
		if(!isAnswerd(position)){
			Toast.makeText(HomeworkDetailActivity.this, getResources().getString(R.string.notAnswer), 100).show();
			return;
		}
		// The answer is saved only after the check passes, so an unanswered page is never saved or
		// left.
		homeworkAdapter.saveAnswer(homeworkBeans.get(homeworkViewPager.getCurrentItem()));
		if(position<homeworkBeans.size()-1){
			homeworkViewPager.setCurrentItem(position+1);
		}else{
			// The posts are only started here, and finish runs right after without waiting for
			// their responses.
			submitAnswer();
			Toast.makeText(HomeworkDetailActivity.this, "Complete answer", Toast.LENGTH_LONG).show();
			finish();
		}
		
	}

	/**
	 * Going back needs an answer too. At position 0 the answer is still saved, and a message is
	 * shown instead of moving.
	 */
	@Override
	public void forwordPage() {
		int position=homeworkViewPager.getCurrentItem();
		if(!isAnswerd(position)){
			Toast.makeText(HomeworkDetailActivity.this, getResources().getString(R.string.notAnswer), 100).show();
			return;
		}
		homeworkAdapter.saveAnswer(homeworkBeans.get(homeworkViewPager.getCurrentItem()));
		if(position>0){
			homeworkViewPager.setCurrentItem(position-1);
		}else{
			Toast.makeText(HomeworkDetailActivity.this, getString(R.string.strNoPreview), Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	// type "3" questions are answered by text, the others by selecting an option
	private boolean isAnswerd(int currentItem) {
		// For option questions, any option with state "1" counts as answered. States "0","1","0"
		// give true, and an empty option list gives false. For text questions, the answer counts
		// only when it is non-null and non-empty, so whitespace still counts.
		if(!"3".equals(homeworkBeans.get(currentItem).getQuestionType())){
			List<SubjectOptionBean> optionBeans=homeworkBeans.get(currentItem).getQuestionOption();
			for(SubjectOptionBean optionBean:optionBeans){
				if("1".equals(optionBean.getOptionState())){
					return true;
				}
			}
			return false;
		}else{
			return !(homeworkBeans.get(currentItem).getAnswer()==null
					||"".equals(homeworkBeans.get(currentItem).getAnswer()));
		}
	}

}
