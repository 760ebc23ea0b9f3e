/*
 * Adapter for a company's open jobs that fills one row per CompanyOtherBean with the job name,
 * wage, district, education, experience and refresh time. Each row caches its six TextViews in a
 * ViewHolder stored as the row's tag, so recycled rows skip findViewById and only have their text
 * replaced.
 */
package com.solrelio.www.company_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.company_center.bean.CompanyOtherBean;

import java.util.List;

/**
 * 企业在招职位列表适配器（companyjobs_list）
 */
public class CompanyApplyingAdapter extends BaseAdapter {

	private Context context;
	private List<CompanyOtherBean> beans;

	public CompanyApplyingAdapter(Context context, List<CompanyOtherBean> beans) {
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
		// A new row creates and tags its holder, and a recycled row reads it back from the tag.
		ViewHolder viewHolder;// 获取缓存对象
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.company_applying_for_item, null);
			viewHolder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);
			viewHolder.txt_wage = (TextView) convertView.findViewById(R.id.txt_wage);
			viewHolder.txt_city = (TextView) convertView.findViewById(R.id.txt_city);
			viewHolder.txt_educ = (TextView) convertView.findViewById(R.id.txt_educ);
			viewHolder.txt_ex = (TextView) convertView.findViewById(R.id.txt_ex);
			viewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on each call, so a recycled row never shows the previous item's text.
		CompanyOtherBean bean = beans.get(position);
		viewHolder.txt_job.setText(bean.getJobs_name());
		viewHolder.txt_wage.setText(bean.getWage_cn());
		viewHolder.txt_city.setText(bean.getDistrict_cn());
		viewHolder.txt_educ.setText(bean.getEducation_cn());
		viewHolder.txt_ex.setText(bean.getExperience_cn());
		viewHolder.txt_date.setText(bean.getRefreshtime());
		return convertView;
	}

	/**
	 * Fields are accessed directly from getView, since the holder is an inner class.
	 */
	class ViewHolder {
		private TextView txt_job, txt_wage, txt_city, txt_educ, txt_ex, txt_date;
	}
}
