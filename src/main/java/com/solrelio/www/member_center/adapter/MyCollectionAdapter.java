/*
 * Binds Collection favorites into member_mycollection_list_message rows of job name, company name,
 * wage and the time the favorite was added. As in the other list adapters, the caller's list is
 * read by reference and rows are reused through a ViewHolder set as the view tag.
 */
package com.solrelio.www.member_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.Collection;

import java.util.List;

/**
 * 我的收藏（职位）列表适配器（favorites）
 */
public class MyCollectionAdapter extends BaseAdapter {

	private Context context;
	private List<Collection> beans;

	public MyCollectionAdapter(Context context, List<Collection> beans) {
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
		// Inflation and the four findViewById lookups happen only for new rows; recycled rows take
		// the holder from their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.member_mycollection_list_message, null);
			viewHolder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);
			viewHolder.txt_company_name = (TextView) convertView.findViewById(R.id.txt_company_name);
			viewHolder.txt_wage = (TextView) convertView.findViewById(R.id.txt_wage);
			viewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Collection bean = beans.get(position);
		viewHolder.txt_job.setText(bean.getJobs_name());
		viewHolder.txt_company_name.setText(bean.getCompanyname());
		viewHolder.txt_wage.setText(bean.getWage_cn());
		// The date column uses addtime, not the refresh time that the search results list shows.
		viewHolder.txt_date.setText(bean.getAddtime());
		return convertView;
	}

	class ViewHolder {
		private TextView txt_job, txt_company_name, txt_wage, txt_date;
	}
}
