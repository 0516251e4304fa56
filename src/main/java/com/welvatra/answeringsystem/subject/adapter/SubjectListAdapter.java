/*
 * Supplies a list of SubjectBean courses to a ListView or GridView. Each row shows the curriculum
 * name and the teacher. It starts with an empty list, refreshViewData replaces the list and
 * triggers a redraw, and getView reuses recycled rows through a ViewHolder stored in the row's
 * tag. formatData turns a full timestamp string into a shorter month-day and hour-minute form.
 */
package com.welvatra.answeringsystem.subject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatra.answeringsystem.subject.bean.SubjectBean;
import com.welvatra.srs.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubjectListAdapter extends BaseAdapter {
	
	/**
	 * Held by reference from refreshViewData and must not be null, because getCount reads its
	 * size.
	 */
	private List<SubjectBean> list;
	private Context context;
	
	public SubjectListAdapter(Context context) {
		this.context = context;
		list = new ArrayList<SubjectBean>();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/* 
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the SubjectBean.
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
		SubjectBean bean = list.get(position);
		ViewHolder holder;
		// Views and lookups are created only for a new row; a recycled row brings its holder back
		// through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subject_list_item, null);
			holder = new ViewHolder();
			holder.subjectNameText = (TextView) convertView.findViewById(R.id.subjectNameText);
			holder.subjectTeacherText = (TextView) convertView.findViewById(R.id.subjectTeacherText);
			holder.subjectWeekText = (TextView) convertView.findViewById(R.id.subjectWeekText);
			holder.subjectTimeText = (TextView) convertView.findViewById(R.id.subjectTimeText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every call sets both text views, so a recycled row never keeps the name or teacher of
		// the course it showed before.
		holder.subjectNameText.setText(bean.getCurriculumName());
		holder.subjectTeacherText.setText(bean.getTeacher());
		return convertView;
	}
	
	/**
	 * Receive new data and refresh
	 * @param list
	 */
	public void refreshViewData(List<SubjectBean> list){
		// Replaces the list instead of merging into it; notifyDataSetChanged then makes the view
		// ask for the count and rows again.
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Reformat a "yyyy-MM-dd hh:mm:ss" date string as "MM-dd hh:mm"
	 * @param data
	 * @return the formatted date, or "" if it can't be parsed
	 */
	private String formatData(String data){
		Date date = null;
		// "hh" is the 12-hour clock field (01 to 12), and the same field is used again in the
		// output pattern.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

		try {
	            // If parsing fails, for example because the input is null or has the wrong shape,
	            // the message is printed and date stays null.
	            date = df.parse(data);
	        } catch (Exception ex) {
	            System.out.println(ex.getMessage());
	        }
		SimpleDateFormat df1 = new SimpleDateFormat("MM-dd hh:mm");
		// Keeps the month, day, hour and minute and drops the year and seconds, so a time of
		// 09:05:00 becomes 09:05 after the month-day. A null date gives an empty result.
		String dtnew = (date != null && !"".equals(date)) ? df1.format(date) : "";
		return dtnew;
	}
	
	/**
	 * Caches the four text views of one row so getView does not look them up again.
	 */
	private class ViewHolder{
		public TextView subjectNameText;
		public TextView subjectTeacherText;
		public TextView subjectWeekText;
		public TextView subjectTimeText;
	}
}
