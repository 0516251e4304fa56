/*
 * Binds each HomeworkTimeBean of a caller-supplied list to a row inflated from homework_time_item
 * and shows its title. Row views are recycled by keeping a ViewHolder in the view tag, so
 * findViewById runs once per new row.
 */
package com.welvatra.answeringsystem.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatra.answeringsystem.homework.bean.HomeworkTimeBean;
import com.welvatra.srs.R;

import java.util.List;

/**
 * Shows homework time slots as rows of their title.
 */
public class HomeworkTimeAdapter extends BaseAdapter {

	private List<HomeworkTimeBean> list;
	private Context context;

	public HomeworkTimeAdapter(Context context, List<HomeworkTimeBean> list) {
		this.context = context;
		// The list is kept by reference, so a row position is also an index into the caller's list.
		this.list = list;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Counts the caller's live list, so the count follows any change the caller makes to it.
		return list.size();
	}

	/* 
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean; a caller that needs the bean indexes the list
		// it passed in.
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
		// list.get throws when position is outside the list; a null title shows as empty text.
		HomeworkTimeBean bean = list.get(position);
		ViewHolder holder;
		// Recycled rows reuse the ViewHolder kept in the tag.
		if (convertView == null) {
			// Inflating with no parent drops the layout_ attributes of the row layout's root
			// element.
			convertView = LayoutInflater.from(context).inflate(R.layout.homework_time_item, null);
			holder = new ViewHolder();
			holder.homeworkTimeText = (TextView) convertView.findViewById(R.id.homeworkTimeText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.homeworkTimeText.setText(bean.getTitle());
		return convertView;
	}

	private class ViewHolder{
		public TextView homeworkTimeText;
	}
}
