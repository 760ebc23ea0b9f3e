/*
 * Binds JobData search results into list rows showing job name, company, wage, district and
 * refresh time. It uses the same row layout as BaiDuSearchResultAdapter and also fills the wage
 * and date fields. The caller's list is kept by reference and read on each getCount and getView.
 * Recycled rows carry a ViewHolder as their tag, so the five TextViews are looked up only once per
 * inflated row.
 */
package com.solrelio.www.job_search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.job_search.bean.JobData;

import java.util.List;

/**
 * 职位搜索结果列表适配器（jobs）
 */
public class SearchResultAdapter extends BaseAdapter {

	private Context context;
	private List<JobData> beans;

	public SearchResultAdapter(Context context, List<JobData> beans) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;// 获取缓存对象
		// Inflating with a null parent means the root's XML layout params are not applied. The
		// first branch builds and tags the holder; the second reuses it.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.main_job_search_result_item, null);
			viewHolder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);
			viewHolder.txt_company_name = (TextView) convertView.findViewById(R.id.txt_company_name);
			viewHolder.txt_wage = (TextView) convertView.findViewById(R.id.txt_wage);
			viewHolder.txt_city = (TextView) convertView.findViewById(R.id.txt_city);
			viewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		JobData bean = beans.get(position);
		// All five fields are written for every position, so a recycled row keeps no text from the
		// row it showed before.
		viewHolder.txt_job.setText(bean.getJobs_name());
		viewHolder.txt_company_name.setText(bean.getCompanyname());
		viewHolder.txt_wage.setText(bean.getWage_cn());
		viewHolder.txt_city.setText(bean.getDistrict_cn());
		viewHolder.txt_date.setText(bean.getRefreshtime());
		return convertView;
	}

	class ViewHolder {
		private TextView txt_job, txt_company_name, txt_wage, txt_city, txt_date;
	}
}
