/*
 * Adapter for business-circle job posts that fills one row per BussFrimBean. Each row caches its
 * five TextViews in a ViewHolder stored as the row's tag, so findViewById runs only when a row is
 * inflated and recycled rows are just refilled.
 */
package com.solrelio.www.business_circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.business_circle.bean.BussFrimBean;

import java.util.List;

/**
 * 商圈招聘列表适配器（simple_list），每行一条招聘
 */
public class BusinessCircleFrimAdapter extends BaseAdapter {

	private Context context;
	private List<BussFrimBean> frimBeans;

	public BusinessCircleFrimAdapter(Context context, List<BussFrimBean> frimBeans) {
		this.context = context;
		this.frimBeans = frimBeans;
	}

	@Override
	public int getCount() {
		return frimBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return frimBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row creates and tags its holder, and a recycled row reads it back from the tag.
		ViewHolder viewHolder;// 获取缓存对象
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.business_circle_frim_item, null);
			viewHolder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);
			viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			viewHolder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			viewHolder.txt_city = (TextView) convertView.findViewById(R.id.txt_city);
			viewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BussFrimBean bean = frimBeans.get(position);
		viewHolder.txt_job.setText(bean.getJobname());
		viewHolder.txt_name.setText(bean.getComname());
		// Example: an amount of "5" shows as "招聘5人"; a null amount shows as "招聘null人".
		viewHolder.txt_content.setText("招聘" + bean.getAmount() + "人");
		// Shows sdistrict_cn, not district_cn.
		viewHolder.txt_city.setText(bean.getSdistrict_cn());
		viewHolder.txt_date.setText(bean.getRefreshtime());
		return convertView;
	}

	/**
	 * Fields are accessed directly from getView, since the holder is an inner class.
	 */
	class ViewHolder {
		private TextView txt_job, txt_name, txt_content, txt_city, txt_date;
	}
}
