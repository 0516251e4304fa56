/*
 * Lists the homework time entries passed in through the intent, and when one is tapped, opens
 * HomeworkDetailActivity with that entry's questions. Questions are first looked up in the local
 * HomeworkDb by time id. Only when none are found is a request posted to the server; its
 * "homeWorkList" reply is parsed, saved under that time id and then opened. The shared
 * homeworkBeans field carries the loaded list from either source to startHomeworkDetail, and the
 * activity's launching intent is reused to start the detail screen.
 */
package com.welvatra.answeringsystem.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvatra.answeringsystem.common.ActionResponse;
import com.welvatra.answeringsystem.common.AppException;
import com.welvatra.answeringsystem.common.BaseActivity;
import com.welvatra.answeringsystem.common.ServerAdaptor;
import com.welvatra.answeringsystem.common.ServiceSyncListener;
import com.welvatra.answeringsystem.common.ToolClass;
import com.welvatra.answeringsystem.homework.adapter.HomeworkTimeAdapter;
import com.welvatra.answeringsystem.homework.bean.HomeworkBean;
import com.welvatra.answeringsystem.homework.bean.HomeworkTimeBean;
import com.welvatra.answeringsystem.homework.bean.req.HomeworkReq;
import com.welvatra.answeringsystem.homework.bean.req.HomeworkReqJson;
import com.welvatra.answeringsystem.homework.db.HomeworkDb;
import com.welvatra.srs.R;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkListActiivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Filled from the "homeWorkBeans" extra; a list view position is used directly as an index
	 * into this list.
	 */
	private List<HomeworkTimeBean> homeworkTimeBeans;
	private ListView homeWorkTimeListView;
	private HomeworkTimeAdapter homeworkTimeAdapter;
	private Intent intent;
	/**
	 * Reset to null before each lookup, then set by either the database query or the server reply.
	 */
	List<HomeworkBean> homeworkBeans;

	private HomeworkDb homeworkDb;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so startHomeworkDetail can reuse this same intent, along with any extras it arrived
		// with.
		intent = getIntent();
		initView();

	}

	/**
	 * 初始化各控件
	 */
	private void initView() {
		
		
		homeworkTimeBeans=(List<HomeworkTimeBean>)intent.getSerializableExtra("homeWorkBeans");
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout linearLayoutListView = (LinearLayout) inflater.inflate(
				R.layout.layout_homework_listview, null);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		appMainView.addView(linearLayoutListView, params);

		setTitleText(getResources().getString(R.string.stringHomeworkTitle));
		setTitleLeftButton(getString(R.string.app_back));

		homeWorkTimeListView = (ListView) findViewById(R.id.homeWorkListView);
		homeWorkTimeListView.setOnItemClickListener(this);
		homeworkTimeAdapter = new HomeworkTimeAdapter(this, homeworkTimeBeans);
		homeWorkTimeListView.setAdapter(homeworkTimeAdapter);
		
		// Created last in initView, but it is first needed only on an item tap.
		homeworkDb=new HomeworkDb(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.top_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	
	/**
	 * The loading dialog opened here is closed in both the success and the error callback.
	 */
	private void doHomeworkReqMethod(String timeId) {
		
		ToolClass.showDialog(this);
		HomeworkReq homewokReq = new HomeworkReq();
		homewokReq.setTimeId(timeId);
		HomeworkReqJson homeworkReqJson = new HomeworkReqJson();
		homeworkReqJson.setActionName("com.welvatra.scis.client.connector.action.HomeWorkAction$getHomeWorkByTimeId");
		homeworkReqJson.setParameters(homewokReq);
		Gson gson = new Gson();
		String homeworkReq = gson.toJson(homeworkReqJson);

		doHomeWorkAction(homeworkReq,timeId);
	}

	/**
	 * timeId is final so the success callback can store the parsed questions under it.
	 */
	private void doHomeWorkAction(String homeworkReq,final String timeId) {
		try {

			ServerAdaptor.getInstance(HomeworkListActiivity.this)
					.doPostAction(homeworkReq, new ServiceSyncListener() {

						@Override
						public void onSuccess(ActionResponse returnObject) {
							ToolClass.dismissDialog(HomeworkListActiivity.this);
							JSONObject resData = returnObject.getJsonData();
							// Without "homeWorkList" in the reply, nothing is saved or opened, and
							// the dialog is already gone.
							if(resData.has("homeWorkList")){
								
								try {
									Gson gson=new Gson();
									// resData.get can throw JSONException and the parse can throw
									// JsonSyntaxException. Either one is only printed, and the
									// detail screen does not open.
									homeworkBeans = gson.fromJson(resData.get("homeWorkList").toString(),new TypeToken<List<HomeworkBean>>(){}.getType());
									// Saved before opening, so a later tap on the same entry finds
									// the questions in the database.
									homeworkDb.saveHomeworks(homeworkBeans,timeId);
									startHomeworkDetail(timeId);
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
								
								

							}

							super.onSuccess(returnObject);
						}

						@Override
						public void onError(ActionResponse returnObject) {

							ToolClass.dismissDialog(HomeworkListActiivity.this);
							super.onError(returnObject);
						}
					});
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Uses the tapped position as an index into the list the adapter was built from.
		HomeworkTimeBean timeBean=homeworkTimeBeans.get(position);
		getHomeWorKQuestions(timeBean.getId());
		
	}
	
	
	
	private void getHomeWorKQuestions(String timeId){
		// Cleared so that questions from an earlier tap cannot pass for the result of this lookup.
		homeworkBeans=null;
		getHomeWorkQuestionsFromDB(timeId);
		
		// An empty local result falls through to the server. The database path already calls
		// size() on the query result, so it expects a non-null list.
		if(homeworkBeans==null||homeworkBeans.size()<=0){
			//本地没有数据，从服务器获取
			getHomeWorkQuestionsFromServer(timeId);
		}
		
		
	}


	private void getHomeWorkQuestionsFromDB(String timeId) {
		homeworkBeans=homeworkDb.queryHomeworks(timeId);
		if(homeworkBeans.size()>0){
			startHomeworkDetail(timeId);
		}
	}

	private void startHomeworkDetail(String timeId) {
		// The cast is needed for the Serializable overload of putExtra, so the list's runtime
		// class must be serializable.
		intent.putExtra("list", (Serializable)homeworkBeans);
		intent.putExtra("position", 0);
		intent.putExtra("answerString", "");
		// HomeworkDetailActivity reads "list" and "timeId" from this intent.
		intent.putExtra("timeId", timeId);
		intent.setClass(HomeworkListActiivity.this, HomeworkDetailActivity.class);
		// Each tap puts new extras into the same intent object, which replaces values stored under
		// the same keys.
		startActivity(intent);
	}
	
	
	
	private void getHomeWorkQuestionsFromServer(String timeId){
		doHomeworkReqMethod(timeId);
	}

}
