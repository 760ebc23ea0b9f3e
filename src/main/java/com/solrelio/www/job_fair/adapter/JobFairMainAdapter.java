/*
 * Feeds a list of job fair entries into a list view, inflating one row layout per item and filling
 * in the title, date range and address. Rows are recycled through the convertView passed in, with
 * a ViewHolder cached in the view's tag so findViewById runs once per inflated row rather than on
 * every bind. The constructor keeps the list by reference, so callers that change it should call
 * notifyDataSetChanged.
 */
package com.solrelio.www.job_fair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.job_fair.bean.JobFairBean;

import java.util.List;

/**
 * 招聘会列表适配器（jobfair）
 */
public class JobFairMainAdapter extends BaseAdapter {

	private Context context;
	private List<JobFairBean> beans;

	public JobFairMainAdapter(Context context, List<JobFairBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if the adapter was built with a null list.
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;// 获取缓存对象
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Passing null as the parent means the row's root layout attributes from its XML are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.job_fair_main_item, null);
			viewHolder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			viewHolder.txt_hold_data = (TextView) convertView.findViewById(R.id.txt_hold_data);
			viewHolder.txt_hold_address = (TextView) convertView.findViewById(R.id.txt_hold_address);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row carries the holder that was tagged when it was first inflated, since
			// both branches come from this method.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		JobFairBean bean = beans.get(position);
		// A null title is shown as an empty row title, while a null date (see below) appears as
		// the text "null".
		viewHolder.txt_title.setText(bean.getTitle());
		// 举办时间：开始日期至结束日期
		viewHolder.txt_hold_data.setText(bean.getHolddate_start() + " 至 " + bean.getHolddate_end());
		viewHolder.txt_hold_address.setText(bean.getAddress());
		return convertView;
	}

	/**
	 * As a non-static inner class, each holder also keeps a reference to the adapter besides its
	 * three TextViews.
	 */
	class ViewHolder {
		private TextView txt_title, txt_hold_data, txt_hold_address;
	}
}
