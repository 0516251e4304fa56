/*
 * Shows the user's subjects, loaded from the server, with a sliding side menu for home, asking a
 * question and exit. onCreate builds the content view and sends the subject request, then fills
 * the side menu. Every server call serialises a request object with Gson into an action-name plus
 * parameters envelope and posts it through ServerAdaptor, whose listener swaps the loading, list
 * and failure views or opens the next screen. Tapping a subject stores its index in
 * currentListViewClick and opens an option dialog whose handler reads that index and the shared
 * intent field before the description, review or homework screens start. Back must be pressed
 * twice within three seconds to leave for the login screen.
 */
package com.welvatra.answeringsystem.subject.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvatra.answeringsystem.LoginActivity;
import com.welvatra.answeringsystem.common.ActionResponse;
import com.welvatra.answeringsystem.common.AppException;
import com.welvatra.answeringsystem.common.RefreshListView;
import com.welvatra.answeringsystem.common.ServerAdaptor;
import com.welvatra.answeringsystem.common.ServiceSyncListener;
import com.welvatra.answeringsystem.common.ToolClass;
import com.welvatra.answeringsystem.homework.activity.HomeworkListActiivity;
import com.welvatra.answeringsystem.homework.bean.HomeworkTimeBean;
import com.welvatra.answeringsystem.homework.bean.req.HomeworkTimeReqJson;
import com.welvatra.answeringsystem.homework.bean.req.HomewrokTimeReq;
import com.welvatra.answeringsystem.jpush.JPushServerInit;
import com.welvatra.answeringsystem.question.activity.QuestionAskActivity;
import com.welvatra.answeringsystem.review.acticity.ProblemReviewListAcitivity;
import com.welvatra.answeringsystem.review.bean.ReviewCurriculumBean;
import com.welvatra.answeringsystem.review.bean.req.ProblemReviewReq;
import com.welvatra.answeringsystem.review.bean.req.ProblemReviewReqJson;
import com.welvatra.answeringsystem.slidingmenu.BaseSlidingFragmentActivity;
import com.welvatra.answeringsystem.slidingmenu.SlidingMenu;
import com.welvatra.answeringsystem.subject.adapter.OperateAdapter;
import com.welvatra.answeringsystem.subject.adapter.SubjectListAdapter;
import com.welvatra.answeringsystem.subject.bean.SpecialtyBean;
import com.welvatra.answeringsystem.subject.bean.SubjectBean;
import com.welvatra.answeringsystem.subject.bean.UserInfoBean;
import com.welvatra.answeringsystem.subject.bean.req.subjects.SubjectReq;
import com.welvatra.answeringsystem.subject.bean.req.subjects.SubjectReqJson;
import com.welvatra.answeringsystem.subject.bean.req.teacher.GetTeacherInfoReq;
import com.welvatra.answeringsystem.subject.bean.req.teacher.GetTeacherInfoReqJson;
import com.welvatra.answeringsystem.subject.bean.rsp.UserInfoBeanRsp;
import com.welvatra.answeringsystem.subject.view.OperateDialog;
import com.welvatra.srs.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the item-click listener of the subject list and as its pull-to-refresh callback; list
 * positions are one higher than subject indexes because position 0 is the header.
 */
public class SubjectListActivity extends BaseSlidingFragmentActivity implements AdapterView.OnItemClickListener,
		RefreshListView.IOnRefreshListener {
	private ProgressDialog pd;
	private static final String TAG = "SubjectListActivity";
	/**
	 * Map keys tying each side-menu row's text and icon to the view ids given to the SimpleAdapter
	 * in initSlidingMenuListView.
	 */
	private final String LIST_TEXT = "text";
	private final String LIST_IMAGEVIEW = "img";
	private SlidingMenu sm;
	private TextView userNameText, studentNumberText, emailText;
	private ListView slidingMenuList;
	/**
	 * Row positions of the side menu; they follow the order in which getSldingMenuListData adds
	 * rows, and the switch in initSlidingMenuListView relies on that order.
	 */
	public static final int intHome = 0;
	public static final int intAskQuestion = 1;
	public static final int intExit = 2;
	public static final int QuestionBack = 111;
	/**
	 * Starts as an empty list and is replaced wholesale by the parsed server list; onItemClick and
	 * the option dialog index into it with currentListViewClick.
	 */
	List<SubjectBean> subjects;
	private LinearLayout layoutSubjectList;
	private RelativeLayout laodingLaodingFaild;
	private RelativeLayout layoutLoading;
	/**
	 * Shared across callbacks: optionClickListener stores a fresh Intent here, and the review and
	 * homework success callbacks later add extras and a target to that same object.
	 */
	private Intent intent;
	private RefreshListView listviewSubject;
	private SubjectListAdapter subjectListAdapter;
	private View subjectListView;

	private UserInfoBean userInfoBean;

	private OperateDialog operateDialog;
	private OperateAdapter operateAdapter;
	SimpleAdapter lvAdapter;
	private String m_strMac = "";
	private String m_strDevIMEI = "";

	int mTag = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is built and the subject request sent before the side menu is attached.
		super.onCreate(savedInstanceState);
		Log.d(TAG, "in onCrate method");
		initSbujectView();
		initSlidingMenu();
	}

	/**
	 * 初始化列表数据界面
	 */
	@SuppressWarnings("deprecation")
	private void initSbujectView() {
		intent = getIntent();

		// Inflated with no parent so the subject list layout can be looked up in the tree before
		// it becomes the content view.
		subjectListView = getLayoutInflater().inflate(R.layout.subject_list,
				null);

		layoutSubjectList = (LinearLayout) subjectListView
				.findViewById(R.id.subject_list);
		setContentView(subjectListView);
		// These lookups work only because setContentView has just installed the inflated tree.
		layoutLoading = (RelativeLayout) findViewById(R.id.layout_subject_loading);
		laodingLaodingFaild = (RelativeLayout) findViewById(R.id.layout_subject_load_faild);
		listviewSubject = (RefreshListView) findViewById(R.id.subjectList);
		listviewSubject.setOnItemClickListener(this);
		listviewSubject.setOnRefreshListener(this);
		subjectListAdapter = new SubjectListAdapter(this);
		listviewSubject.setAdapter(subjectListAdapter);
		subjects = new ArrayList<SubjectBean>();
		// The loading view is shown before the request goes out; the success or error callback
		// later replaces it with the list or the failure view.
		showLoadingView();
		doSubjectRequestMethod();
		operateAdapter = new OperateAdapter(this);
		// 添加极光推送
		getDevIMEI();
		// The device MAC from ToolClass is handed to JPushServerInit together with the application
		// context.
		m_strMac = ToolClass.getDevMac(this);
		new JPushServerInit(getApplicationContext(), m_strMac);
		userNameText = (TextView) findViewById(R.id.userNameText);
		// The three header texts come from the user record held by the UserInfoBeanRsp singleton.
		userInfoBean = UserInfoBeanRsp.getInstance().getUserInfoBean();
		userNameText.setText(userInfoBean.getUserName());
		studentNumberText = (TextView) findViewById(R.id.studentNumberText);
		studentNumberText.setText(userInfoBean.getStudentNo());
		emailText = (TextView) findViewById(R.id.emailText);
		emailText.setText(userInfoBean.getEmail());
	}

	/**
	 * 初始化左边滑动界面
	 */
	private void initSlidingMenu() {
		setBehindContentView(R.layout.layout_sliding_menu_behind);
		sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setShadowDrawable(R.drawable.slidingmenu_shadow);
		sm.setBehindScrollScale(0.4f);
		slidingMenuList = (ListView) findViewById(R.id.listview_behind);
		initSlidingMenuListView();

	}

	/**
	 * Subject index of the last tapped row, -1 until a row is tapped; the option dialog reads it
	 * after the tap.
	 */
	int currentListViewClick = -1;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: tapping position 3 gives index 2, the third subject; tapping the header gives
		// -1.
		currentListViewClick = position - 1;
		// the list header has no subject behind it
		if (currentListViewClick < 0) {
			return;
		}
		// The dialog title is the tapped subject's curriculum name.
		optionMenuInit(subjects.get(currentListViewClick).getCurriculumName(),
				optionClickListener);
	}

	/**
	 * Builds the subject-list request for the current user and posts it; also called again on
	 * pull-to-refresh.
	 */
	private void doSubjectRequestMethod() {
		SubjectReq subjectReq = new SubjectReq();
		String userId = UserInfoBeanRsp.getInstance().getUserInfoBean()
				.getUserId();
		// A null or empty user id switches to the failure view, but execution continues and the
		// request is still built and sent with that id.
		if ((userId == null) || ("".equals(userId))) {
			showLoadFaildView();
		}
		subjectReq.setUserId(userId);
		SubjectReqJson subjectReqJson = new SubjectReqJson();
		// The action name selects the server action; the parameters object carries the user id.
		subjectReqJson
				.setActionName("com.welvatra.scis.client.connector.action.CurriculumAction$getCurriculumByUserId");
		subjectReqJson.setParameters(subjectReq);
		Gson gson = new Gson();
		String reqString = gson.toJson(subjectReqJson);
		doSubjectRequestAction(reqString);
	}

	/**
	 * Posts the request; the success callback parses the curriculums field into subjects and
	 * pushes it to the adapter.
	 */
	private void doSubjectRequestAction(String reqString) {
		try {
			ServerAdaptor.getInstance(this).doPostAction(reqString,
					new ServiceSyncListener() {
						@Override
						public void onSuccess(ActionResponse returnObject) {
							JSONObject resData = returnObject.getJsonData();
							Gson gson = new Gson();
							try {
								// Only a non-empty curriculums string replaces subjects; an empty
								// string keeps the previous list, so a refresh that returns
								// nothing still shows the old rows. A missing key throws
								// JSONException and leads to the failure view.
								if ((resData.getString("curriculums")
										.isEmpty() == false)) {
									subjects = gson
											.fromJson(
													resData.getString("curriculums"),
													new TypeToken<List<SubjectBean>>() {
													}.getType());
								}
								subjectListAdapter
										.refreshViewData(subjects);
								// Ends the pull-to-refresh state; this runs after every parse that
								// reaches this line, the first load included.
								listviewSubject.onRefreshComplete();
								// A null result from Gson, such as for a JSON null literal, shows
								// the failure view instead of the list.
								if (subjects != null) {
									showSubjectList();
								} else {
									showLoadFaildView();
								}
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
								showLoadFaildView();
							} catch (JSONException e) {
								e.printStackTrace();
								showLoadFaildView();
							}
							super.onSuccess(returnObject);
						}

						@Override
						public void onError(ActionResponse returnObject) {
							showLoadFaildView();
							super.onError(returnObject);
						}
					});
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择作业按钮选择作业类型菜单初始化
	 * 
	 * @param title
	 *            ListDrgion标题
	 * @param itemClickListener
	 *            作业类型点击事件监听器
	 */
	private void optionMenuInit(String title,
			AdapterView.OnItemClickListener itemClickListener) {
		// A new dialog is built on every tap, all sharing the one operateAdapter created in
		// initSbujectView.
		operateDialog = new OperateDialog.Builder(this).setTitle(title)
				.setItems(operateAdapter, itemClickListener).create();
		// The three labels come from operateData; their order fixes what each position means in
		// optionClickListener.
		operateAdapter.dataNotifyChange(operateData());
		operateDialog.show();
	}

	/**
	 * 作业类型选择监听
	 */
	AdapterView.OnItemClickListener optionClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A fresh Intent per pick, stored in the field so the review and homework callbacks
			// fill this same object when their responses arrive.
			intent = new Intent();
			// Position 0 opens the subject description, position 1 the problem review and
			// position 2 the homework. The first two read subjects at currentListViewClick, which
			// must have been set by a list tap to an index of 0 or more.
			if (position == 0) {
				intent.putExtra("subjectBean",
						subjects.get(currentListViewClick));
				intent.setClass(SubjectListActivity.this,
						SubjectDescriptionActivity.class);
				startActivity(intent);
			} else if (1 == position) {
				doProblemPreviewSubjectsModth(subjects.get(currentListViewClick)
						.getCurriculumId());
			} else if (2 == position) {
				// The homework request is sent by user id only and does not use the tapped
				// subject.
				doHomeworkTimeReqMethod();
			}
			// The dialog closes at once; any request started here keeps running and its callback
			// opens the next screen.
			operateDialog.dismiss();
		}
	};

	/**
	 * 准备选择项数据
	 * 
	 * @return List<String> 作业类型
	 */
	public List<String> operateData() {
		// Position 0 opens the subject description, 1 the review list and 2 the homework list, in
		// the order added here.
		List<String> list = new ArrayList<String>();
		list.add(getString(R.string.stringOnlineWork));
		list.add(getString(R.string.stringReivewTitle));
		list.add(getString(R.string.stringHomeworkTitle));
		return list;
	}

	/**
	 * Requests the teacher list for the current user; the progress dialog shown here is dismissed
	 * by both callbacks.
	 */
	private void doTeacherRequesetActionMethod() {
		ToolClass.showDialog(this);
		GetTeacherInfoReq getTeacherInfoReq = new GetTeacherInfoReq();
		getTeacherInfoReq.setUserId(userInfoBean.getUserId());
		GetTeacherInfoReqJson reqJson = new GetTeacherInfoReqJson();
		reqJson.setActionName("com.welvatra.scis.client.connector.action.StudentQuestionAction$getTeacherInfo");
		reqJson.setParameters(getTeacherInfoReq);
		Gson gson = new Gson();
		String strReqAppInfo = gson.toJson(reqJson);
		doTeacherRequesetAction(strReqAppInfo);
	}

	private void doTeacherRequesetAction(String reqJson) {
		try {
			ServerAdaptor.getInstance(this).doPostAction(reqJson,
					new ServiceSyncListener() {
						@Override
						public void onSuccess(ActionResponse returnObject) {
							super.onSuccess(returnObject);
							ToolClass.dismissDialog(SubjectListActivity.this);
							JSONObject resData = returnObject.getJsonData();
							Gson gson = new Gson();
							// Without a specialtyList field nothing opens and the user stays on
							// this screen.
							if (resData.has("specialtyList")) {
								try {
									// Gson builds a List type as an ArrayList by default, which is
									// why the Serializable cast succeeds; any failure here is only
									// printed.
									List<SpecialtyBean> rspBean = gson
											.fromJson(
													resData.get("specialtyList")
															.toString(),
													new TypeToken<List<SpecialtyBean>>() {
													}.getType());
									intent = new Intent();
									intent.putExtra("teacherBean",
											(Serializable) rspBean);
									intent.setClass(SubjectListActivity.this,
											QuestionAskActivity.class);
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onError(ActionResponse returnObject) {
							super.onError(returnObject);
							ToolClass.dismissDialog(SubjectListActivity.this);
							// Errors show the server's own message rather than a fixed string.
							Toast.makeText(SubjectListActivity.this,
									returnObject.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					});
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the device id into m_strDevIMEI and logs it; any exception, such as a missing
	 * phone-state permission, is caught and logged, leaving the field at its empty default.
	 */
	public void getDevIMEI() {

		try {
			TelephonyManager telephonyManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			m_strDevIMEI = telephonyManager.getDeviceId();
			Log.e(TAG, "获取到的系统的IMEI号为：" + m_strDevIMEI);
		} catch (Exception e) {
			Log.e(TAG, "获取系统IMEI号异常");
		}
	}

	/**
	 * 获取侧边滑动栏数据
	 */
	private List<Map<String, Object>> getSldingMenuListData() {
		// Each row gets its own map because the list keeps references; reusing one map would make
		// every row show the last row's text and icon.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(LIST_TEXT, getResources().getString(R.string.home));
		map.put(LIST_IMAGEVIEW, R.drawable.dis_menu_studio);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put(LIST_TEXT, getResources().getString(R.string.askquestion));
		map.put(LIST_IMAGEVIEW, R.drawable.dis_menu_news);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put(LIST_TEXT, getResources().getString(R.string.exit));
		map.put(LIST_IMAGEVIEW, R.drawable.dis_menu_blog);
		list.add(map);
		return list;
	}

	/**
	 * 初始化侧边滑动栏底层栏目列表数据
	 */
	private void initSlidingMenuListView() {
		// The from-keys and to-ids are paired by position: text to the title view, icon resource
		// to the image view.
		lvAdapter = new SimpleAdapter(this, getSldingMenuListData(),
				R.layout.behind_list_show, new String[] { LIST_TEXT,
						LIST_IMAGEVIEW }, new int[] {
						R.id.textview_behind_title, R.id.imageview_behind_icon });
		slidingMenuList.setAdapter(lvAdapter);
		slidingMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match intHome, intAskQuestion and intExit, in the row order from
				// getSldingMenuListData.
				switch (position) {
				case intHome:
					showHomeView();
					break;
				case intAskQuestion:
					doTeacherRequesetActionMethod();
					break;
				case intExit:
					// Exit opens the login screen and finishes this activity, so back does not
					// return here.
					startActivity(new Intent(SubjectListActivity.this, LoginActivity.class));
					finish();
					break;

				default:
					break;
				}
				// The side menu is closed after any choice, the exit row included.
				showContent();
			}
		});
	}

	/**
	 * Requests the user's past issues for one curriculum; the progress dialog is dismissed by both
	 * callbacks.
	 */
	private void doProblemPreviewSubjectsModth(String curriculumId) {
		ToolClass.showDialog(this);
		ProblemReviewReq problemReviewReq = new ProblemReviewReq();
		problemReviewReq.setUserId(UserInfoBeanRsp.getInstance()
				.getUserInfoBean().getUserId());
		problemReviewReq.setCurriculumId(curriculumId);
		ProblemReviewReqJson problemReviewReqJson = new ProblemReviewReqJson();
		problemReviewReqJson
				.setActionName("com.welvatra.scis.client.connector.action.IssueReviewAction$getHistoricalIssueByUserId");
		problemReviewReqJson.setParameters(problemReviewReq);
		Gson gson = new Gson();
		String reqString = gson.toJson(problemReviewReqJson);
		doProblemPreviewSubjectsAction(reqString);
	}

	private void doProblemPreviewSubjectsAction(String reqString) {
		try {
			ServerAdaptor.getInstance(this).doPostAction(reqString,
					new ServiceSyncListener() {
						@Override
						public void onSuccess(ActionResponse returnObject) {
							ToolClass.dismissDialog(SubjectListActivity.this);
							JSONObject resData = returnObject.getJsonData();
							Gson gson = new Gson();
							// Without a questionList field only the progress dialog is dismissed
							// and nothing opens.
							if (resData.has("questionList")) {
								try {
									List<ReviewCurriculumBean> curriculums = gson
											.fromJson(
													resData.get("questionList")
															.toString(),
													new TypeToken<List<ReviewCurriculumBean>>() {
													}.getType());
									Bundle bundle = new Bundle();
									// The list is wrapped in a Bundle and merged into the intent
									// created when the dialog option was picked.
									bundle.putSerializable("questionList",
											(Serializable) curriculums);
									// Relies on intent being the one set in optionClickListener;
									// that handler runs before this request is sent.
									intent.putExtras(bundle);
									intent.setClass(SubjectListActivity.this,
											ProblemReviewListAcitivity.class);
									startActivity(intent);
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
							ToolClass.dismissDialog(SubjectListActivity.this);
							ToolClass
									.showToast(
											SubjectListActivity.this,
											getResources()
													.getString(
															R.string.http_msg_faild),
											Toast.LENGTH_LONG);
							super.onError(returnObject);
						}
					});
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在线作业请求相关
	 */
	private void doHomeworkTimeReqMethod() {
		ToolClass.showDialog(this);
		HomewrokTimeReq homewrokTimeReq = new HomewrokTimeReq();

		homewrokTimeReq.setUserId(UserInfoBeanRsp.getInstance()
				.getUserInfoBean().getUserId());
		HomeworkTimeReqJson homeworkTimeReqJson = new HomeworkTimeReqJson();
		homeworkTimeReqJson
				.setActionName("com.welvatra.scis.client.connector.action.HomeWorkAction$getHomeWorkTimeByUserId");
		homeworkTimeReqJson.setParameters(homewrokTimeReq);
		Gson gson = new Gson();
		String reqString = gson.toJson(homeworkTimeReqJson);
		doHomeworkTimeReqAction(reqString);
	}

	private void doHomeworkTimeReqAction(String reqString) {
		try {
			ServerAdaptor.getInstance(this).doPostAction(reqString,
					new ServiceSyncListener() {
						@Override
						public void onSuccess(ActionResponse returnObject) {
							ToolClass.dismissDialog(SubjectListActivity.this);
							JSONObject resData = returnObject.getJsonData();
							Gson gson = new Gson();
							// Without a homeWorkTimeList field only the progress dialog is
							// dismissed and nothing opens.
							if (resData.has("homeWorkTimeList")) {
								try {
									List<HomeworkTimeBean> homeworkTimeBeans = gson
											.fromJson(
													resData.get(
															"homeWorkTimeList")
															.toString(),
													new TypeToken<List<HomeworkTimeBean>>() {
													}.getType());
									// Adds the list to the intent created when the dialog option
									// was picked, under the key homeWorkBeans.
									intent.putExtra("homeWorkBeans",
											(Serializable) homeworkTimeBeans);
									intent.setClass(SubjectListActivity.this,
											HomeworkListActiivity.class);
									startActivity(intent);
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
							ToolClass.dismissDialog(SubjectListActivity.this);
							ToolClass
									.showToast(
											SubjectListActivity.this,
											getResources()
													.getString(
															R.string.http_msg_faild),
											Toast.LENGTH_LONG);
							super.onError(returnObject);
						}
					});
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示首页
	 */
	private void showHomeView() {
		// Only makes the outer subject layout visible; the loading, list and failure states inside
		// it are left as they are.
		layoutSubjectList.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示科目列表
	 */
	private void showSubjectList() {
		// After each of these three helpers exactly one of the list, loading and failure views is
		// visible.
		listviewSubject.setVisibility(View.VISIBLE);
		layoutLoading.setVisibility(View.GONE);
		laodingLaodingFaild.setVisibility(View.GONE);
	}

	/**
	 * 显示加载中
	 */
	private void showLoadingView() {
		listviewSubject.setVisibility(View.GONE);
		layoutLoading.setVisibility(View.VISIBLE);
		laodingLaodingFaild.setVisibility(View.GONE);
	}

	/**
	 * 显示加载失败界面
	 */
	private void showLoadFaildView() {
		listviewSubject.setVisibility(View.GONE);
		layoutLoading.setVisibility(View.GONE);
		laodingLaodingFaild.setVisibility(View.VISIBLE);
	}

	/**
	 * Back presses counted since the last reset; reset by onResume and by the three-second timer.
	 */
	private int keyBackClickCount = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from another screen clears any pending first press, so leaving again takes
		// two presses.
		keyBackClickCount = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The switch sees the value before the increment. Example: first press sees 0, shows
			// the toast and arms the timer; a second press within 3000 ms sees 1 and goes to
			// login; after the timer fires the count is 0 again.
			switch (keyBackClickCount++) {
			case 0:
				Toast.makeText(this, getResources().getString(R.string.press_again_exit), Toast.LENGTH_SHORT)
						.show();
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// Runs on the Timer's own thread, not the UI thread, three seconds after
						// the first press.
						keyBackClickCount = 0;
					}
				}, 3000);
				break;
			case 1:
				startActivity(new Intent(SubjectListActivity.this, LoginActivity.class));
				finish();
				break;
			}
			// Every back press is consumed here, so the default back handling never runs for this
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void OnRefresh() {
		// Pull-to-refresh resends the same subject request; the loading view is not shown, so the
		// current list stays visible until the response arrives.
		doSubjectRequestMethod();
	}
}
