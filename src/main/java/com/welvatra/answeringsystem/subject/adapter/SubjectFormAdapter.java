/*
 * Supplies a list of SubjectOptionBean answer options to a ListView or GridView. Each row shows
 * "key.content" next to a check image that depends on the option's state. The list starts empty,
 * and refreshViewData swaps in a new list and asks the view to redraw. getView reuses recycled
 * rows through a ViewHolder kept in each row's tag.
 */
package com.welvatra.answeringsystem.subject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatra.answeringsystem.subject.bean.SubjectOptionBean;
import com.welvatra.srs.R;

import java.util.ArrayList;
import java.util.List;

public class SubjectFormAdapter extends BaseAdapter {
	
	/**
	 * The caller's list is kept by reference and not copied; it must not be null, because getCount
	 * calls size() on it.
	 */
	private List<SubjectOptionBean> list;
	private Context context;
	
	public SubjectFormAdapter(Context context) {
		this.context = context;
		list = new ArrayList<SubjectOptionBean>();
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
		// Returns the position itself, not the SubjectOptionBean stored there.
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
		SubjectOptionBean bean = list.get(position);
		ViewHolder holder;
		// A row is inflated only when the view has none to recycle; its holder is kept in the tag
		// so later calls skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subject_form_item, null);
			holder = new ViewHolder();
			holder.questionOptionView = (TextView) convertView.findViewById(R.id.questionOptionView);
			holder.questionCheckImg = (ImageView)convertView.findViewById(R.id.questionCheckImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For example, key "A" and content "red" give the text "A.red".
		holder.questionOptionView.setText(bean.getKey()+"."+bean.getContent());
		// State "0" shows the normal image and "1" the pressed one. Any other value leaves the
		// image that the recycled row showed before.
		if("0".equals(bean.getOptionState())){
			holder.questionCheckImg.setBackgroundResource(R.drawable.quesion_option_normal);
		}else if ("1".equals(bean.getOptionState())) {
			holder.questionCheckImg.setBackgroundResource(R.drawable.question_option_press);
		}
		return convertView;
	}
	

	
	/**
	 * Receive new data and refresh
	 * @param list
	 */
	public void refreshViewData(List<SubjectOptionBean> list){
		// Passing null here makes the next getCount throw.
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	private class ViewHolder{
		public TextView questionOptionView;
		public ImageView questionCheckImg;
	}
}
