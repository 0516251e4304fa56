/*
 * Shows a replaceable list of QuestionBean rows, each inflated from question_list_item with the
 * question content and the teacher name. The adapter starts empty, and refreshViewData swaps in a
 * new list and tells the attached list view to redraw. Row views are recycled by keeping a
 * ViewHolder in the view tag, so the two findViewById calls run once per new row.
 */
package com.welvatra.answeringsystem.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatra.answeringsystem.question.bean.QuestionBean;
import com.welvatra.srs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows asked questions as rows of question content and teacher.
 */
public class QuestionListAdapter extends BaseAdapter {

	private List<QuestionBean> list;
	private Context context;

	public QuestionListAdapter(Context context) {
		this.context = context;
		// Starts empty, so getCount is 0 until refreshViewData is called.
		list = new ArrayList<QuestionBean>();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Counts whatever list is currently held.
		return list.size();
	}

	/* 
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean; a caller that needs the bean indexes the list
		// it gave to refreshViewData.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* 
	 * The item View of GridView or ListView
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// list.get throws when position is outside the list; null content or a null teacher name
		// shows as empty text.
		QuestionBean bean = list.get(position);
		ViewHolder holder;
		// Recycled rows reuse the ViewHolder kept in the tag.
		if (convertView == null) {
			// Inflating with no parent drops the layout_ attributes of the row layout's root
			// element.
			convertView = LayoutInflater.from(context).inflate(R.layout.question_list_item, null);
			holder = new ViewHolder();
			holder.questionItemContentText = (TextView) convertView.findViewById(R.id.questionItemContentText);
			holder.questionItemTeacherText = (TextView) convertView.findViewById(R.id.questionItemTeacherText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.questionItemContentText.setText(bean.getQuestionContent());
		holder.questionItemTeacherText.setText(bean.getTeacherName());
		return convertView;
	}

	/**
	 * Receive new data and refresh
	 * @param list
	 */
	public void refreshViewData(List<QuestionBean> list){
		// The list is kept by reference, so a row position is also an index into the caller's list.
		this.list = list;
		// The list must not be null, since getCount calls size on it. This call has to follow the
		// swap: a ListView whose adapter count changes without notification can throw during its
		// next layout.
		this.notifyDataSetChanged();
	}

	private class ViewHolder{
		public TextView questionItemContentText;
		public TextView questionItemTeacherText;
	}
}
