package com.welvatra.answeringsystem.subject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatra.srs.R;

import java.util.ArrayList;
import java.util.List;

/**Concrete adapter class
 * @attributes:
 * operateType: TextView, display the name of operations
 * 
 */
public class OperateAdapter extends BaseAdapter {
	
	/**
	 * Starts empty, so getCount is 0 until dataNotifyChange supplies a list.
	 */
	private List<String> _operateTypeList;
	private Context _context;
	
	/**
	 * Initialization of adapter.
	 */
	public OperateAdapter(Context context) {
		this._context = context;
		_operateTypeList = new ArrayList<String>();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return _operateTypeList.size();
	}

	/* 
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position, not the operation name. Read the name from the list by index.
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
		String operateName = _operateTypeList.get(position);
	
		ViewHolder holder;
		// Recycled rows reuse the ViewHolder kept in the tag, so findViewById runs once per row
		// view.
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.operate_item, null);
			holder = new ViewHolder();
			holder.operateType = (TextView) convertView.findViewById(R.id.operateNameView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.operateType.setText(operateName);
		return convertView;
	}

	public Context get_context() {
		return _context;
	}

	public void set_context(Context context) {
		_context = context;
	}
	
	/**
	 * Receive new data and refresh
	 * @param list
	 */
	public void dataNotifyChange(List<String> list){
		// The caller's list is kept by reference. Changes to it are shown only after another
		// notifyDataSetChanged, and a null list makes getCount throw.
		_operateTypeList = list;
		this.notifyDataSetChanged();
	}
	
	private class ViewHolder{
		public TextView operateType;
	}
}
