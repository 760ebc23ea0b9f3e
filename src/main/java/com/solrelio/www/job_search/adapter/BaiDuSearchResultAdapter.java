/*
 * Binds BaiDuDatas results into rows of the job search row layout, showing job name, company name
 * and district. The list passed in is kept by reference, so getCount and getView read whatever the
 * caller's list holds at each layout pass. Rows are reused through a ViewHolder stored as the view
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.solrelio.www.job_search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.job_search.bean.BaiDuDatas;

import java.util.List;

/**
 * 地图周边搜索结果列表适配器，行布局与职位搜索结果相同
 */
public class BaiDuSearchResultAdapter extends BaseAdapter {

	private Context context;
	private List<BaiDuDatas> beans;

	public BaiDuSearchResultAdapter(Context context, List<BaiDuDatas> beans) {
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
		// A null convertView means no recycled row is available; otherwise the tag set below
		// already holds the found TextViews.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.main_job_search_result_item, null);
			viewHolder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);
			viewHolder.txt_company_name = (TextView) convertView.findViewById(R.id.txt_company_name);
			viewHolder.txt_city = (TextView) convertView.findViewById(R.id.txt_city);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BaiDuDatas bean = beans.get(position);
		viewHolder.txt_job.setText(bean.getJobs_name());
		viewHolder.txt_company_name.setText(bean.getCompanyname());
		viewHolder.txt_city.setText(bean.getDistrict_cn());
		return convertView;
	}

	class ViewHolder {
		private TextView txt_job, txt_company_name, txt_city;
	}
}
