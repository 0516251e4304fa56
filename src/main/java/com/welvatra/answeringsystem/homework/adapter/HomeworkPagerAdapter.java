/*
 * Builds one ViewPager page per HomeworkBean: type "3" questions get a text box, and other types
 * get a list of options that taps select. Each page restores the current user's saved answer from
 * HomeworkDb when it is built, and its buttons hand paging back to the hosting activity through
 * ChangePage. Before paging, a type "3" page copies its typed text into the bean, so saveAnswer
 * can later write either that text or the options' "1" states to HomeworkDb. Selections live in
 * the option beans themselves, so they outlast a page being destroyed and rebuilt.
 */
package com.welvatra.answeringsystem.homework.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvatra.answeringsystem.homework.bean.AnswerBean;
import com.welvatra.answeringsystem.homework.bean.HomeworkBean;
import com.welvatra.answeringsystem.homework.db.HomeworkDb;
import com.welvatra.answeringsystem.subject.adapter.SubjectFormAdapter;
import com.welvatra.answeringsystem.subject.bean.SubjectOptionBean;
import com.welvatra.answeringsystem.subject.bean.rsp.UserInfoBeanRsp;
import com.welvatra.srs.R;

import java.util.ArrayList;
import java.util.List;

public class HomeworkPagerAdapter extends PagerAdapter {
	private List<HomeworkBean> listItems;
	private Activity activity;
	private int singleQuestionAnswerIndex;
	private List<SubjectOptionBean> optionBeans;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private List<SubjectOptionBean> subjectOptionList;
	private ChangePage changePage;
	private HomeworkDb homeworkDb;

	/**
	 * Fails at once with a ClassCastException naming the activity when it does not implement
	 * ChangePage, since every page's buttons call back through it.
	 */
	public HomeworkPagerAdapter(Activity activity) {
		this.activity = activity;
		this.listItems = new ArrayList<HomeworkBean>();
		optionBeans = new ArrayList<SubjectOptionBean>();
		homeworkDb = new HomeworkDb(activity);
		try {
			changePage = (ChangePage) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ChangePage");
		}
	}

	/**
	 * Keeps a reference to the given list rather than a copy, so later changes to it appear once
	 * notifyDataSetChanged or setDataChanaged runs.
	 */
	public HomeworkPagerAdapter(Activity activity,
			List<HomeworkBean> listHomeworkBeans) {
		this.activity = activity;
		this.listItems = listHomeworkBeans;
		optionBeans = new ArrayList<SubjectOptionBean>();
		homeworkDb = new HomeworkDb(activity);
		try {
			changePage = (ChangePage) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ChangePage");
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {

	}

	/**
	 * Returning POSITION_NONE makes ViewPager treat every page as gone on notifyDataSetChanged, so
	 * live pages are rebuilt through instantiateItem and re-read their stored answers.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		final ViewHolder holder = new ViewHolder();
		final HomeworkBean currentHomeworkBean = listItems.get(position);
		final SubjectFormAdapter adapter = new SubjectFormAdapter(activity);
		View layout;
		if ("3".equals(currentHomeworkBean.getQuestionType())) {// 简答题
			layout = LayoutInflater.from(activity).inflate(
					R.layout.subject_short_answer, null);
			holder.questionAnswerEdit = (EditText) layout
					.findViewById(R.id.questionAnswerEdit);
			// Restores the text only when exactly one non-empty row is stored for this user and
			// question, which is what HomeworkDb's text saveAnswer writes; zero or several rows
			// leave the box empty.
			List<AnswerBean> answerList = homeworkDb.queryAnswer(
					UserInfoBeanRsp.getInstance().getUserInfoBean().getUserId(),
					currentHomeworkBean.getQuestionId());
			if (answerList != null && answerList.size() == 1
					&& answerList.get(0).getAnswer() != null
					&& !"".equals(answerList.get(0).getAnswer())) {
				holder.questionAnswerEdit.setText(answerList.get(0).getAnswer());
			}
			holder.questionContentText = (TextView) layout
					.findViewById(R.id.questionContentText);
			holder.questionContentText.setText(currentHomeworkBean.getContent());
			holder.buttonSubmit = (Button) layout
					.findViewById(R.id.questionUploadBtn);
		} else {
			layout = LayoutInflater.from(activity).inflate(
					R.layout.subject_form, null);
			holder.subjectContentView = (TextView) layout
					.findViewById(R.id.subjectContentView);
			holder.subjectAnswerList = (ListView) layout
					.findViewById(R.id.subjectAnswerList);
			holder.buttonSubmit = (Button) layout
					.findViewById(R.id.submitSubjectBtn);
			holder.subjectContentView.setText(currentHomeworkBean.getContent());
			holder.subjectAnswerList.setAdapter(adapter);
			final List<SubjectOptionBean> subjectOptionList = currentHomeworkBean.getQuestionOption();

			// 设置已经记录的答案
			List<AnswerBean> answerList = homeworkDb.queryAnswer(
					UserInfoBeanRsp.getInstance().getUserInfoBean().getUserId(),
					currentHomeworkBean.getQuestionId());
			// Marks each option whose key equals a stored answer as "1", so several rows mark
			// several options. Unmatched options keep the state the bean already holds, for
			// instance from taps made before the page was rebuilt.
			if (answerList != null && answerList.size() > 0) {
				for (AnswerBean answerBean : answerList) {
					for (SubjectOptionBean subjectOptionBean : subjectOptionList) {
						if (answerBean.getAnswer().equals(
								subjectOptionBean.getKey())) {
							subjectOptionBean.setOptionState("1");
						}
					}
				}
			}
			adapter.refreshViewData(subjectOptionList);
			holder.subjectAnswerList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							SubjectOptionBean currentOptionBean = subjectOptionList
									.get(position);
							// Single choice: clears every option (one read back from the db was
							// never tapped), then toggles the tapped one. Re-tapping the same option
							// sets it "0", then toggles it back to "1", so it stays selected.
							if ("1".equals(currentHomeworkBean.getQuestionType())) {
								for (SubjectOptionBean optionBean : subjectOptionList) {
									optionBean.setOptionState("0");
								}
								singleQuestionAnswerIndex = position;
								currentOptionBean
										.setOptionState("0"
												.equals(currentOptionBean
														.getOptionState()) ? "1"
												: "0");
							} else if ("2".equals(currentHomeworkBean
									.getQuestionType())) {
								// Multiple choice: each tap flips only the tapped option, "0" to
								// "1" or "1" to "0". For any other type a tap changes nothing,
								// though the list is still refreshed.
								currentOptionBean
										.setOptionState("0"
												.equals(currentOptionBean
														.getOptionState()) ? "1"
												: "0");
							}
							adapter.refreshViewData(subjectOptionList);
						}
					});
		}
		// Both layouts must contain these two button ids, because these lookups run for every
		// question type.
		holder.previewsBtn = (Button) layout
				.findViewById(R.id.button_homework_form_preview);
		holder.nextBtn = (Button) layout
				.findViewById(R.id.button_homework_form_next);
		holder.previewsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies the typed text into the bean before paging, so the answer survives the
				// page being destroyed and a later saveAnswer can read it.
				if ("3".equals(currentHomeworkBean.getQuestionType())) {
					currentHomeworkBean.setAnswer(
							holder.questionAnswerEdit.getText().toString());
				}
				changePage.forwordPage();
			}
		});
		holder.nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("3".equals(currentHomeworkBean.getQuestionType())) {
					currentHomeworkBean.setAnswer(
							holder.questionAnswerEdit.getText().toString());
				}
				changePage.nextPage();
			}
		});
		// Does the same as the next button: it stores typed text in the bean and asks the activity
		// for the next page, writing nothing to the database itself.
		holder.buttonSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("3".equals(currentHomeworkBean.getQuestionType())) {
					currentHomeworkBean.setAnswer(
							holder.questionAnswerEdit.getText().toString());
				}
				changePage.nextPage();
			}
		});
		// 把生成的view加入container容器中
		((ViewPager) container).addView(layout, 0);
		// The layout is the key object that isViewFromObject compares against and destroyItem
		// removes.
		return layout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	/**
	 * Swaps in the new list, and through POSITION_NONE every live page is rebuilt from it.
	 */
	public void setDataChanaged(List<HomeworkBean> listItems) {
		this.listItems = listItems;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private Button buttonSubmit;
		private Button previewsBtn;
		private Button nextBtn;
		private EditText questionAnswerEdit;
		private ListView subjectAnswerList;
		private TextView subjectContentView;
		private TextView questionContentText;
	}

	/**
	 * The previous button calls forwordPage, and the next and submit buttons call nextPage.
	 */
	public interface ChangePage {
		void forwordPage();

		void nextPage();
	}

	/**
	 * Type "3" saves the text the button handlers copied into the bean, and other types save one
	 * row per option in state "1"; either way the user's earlier rows for that question are
	 * replaced.
	 */
	public void saveAnswer(HomeworkBean homeworkBean) {
		if ("3".equals(homeworkBean.getQuestionType())) {
			homeworkDb.saveAnswer(
					homeworkBean.getQuestionId(),
					UserInfoBeanRsp.getInstance().getUserInfoBean().getUserId(),
					homeworkBean.getAnswer());
		} else {
			List<SubjectOptionBean> subjectOptionList = homeworkBean
					.getQuestionOption();
			homeworkDb.saveAnswer(
					homeworkBean.getQuestionId(),
					subjectOptionList,
					UserInfoBeanRsp.getInstance().getUserInfoBean().getUserId());
		}

	}
}
