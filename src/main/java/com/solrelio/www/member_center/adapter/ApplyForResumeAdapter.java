/*
 * Binds ApplyjobBean records into apply_for_resume_item rows showing job name, company name,
 * application time and reply status. The list is held by reference, so changes to it show once the
 * caller notifies the adapter. Rows are recycled through a tagged ViewHolder.
 */
package com.solrelio.www.member_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.ApplyjobBean;

import java.util.List;

/**
 * 求职申请记录列表适配器（apply_jobs）
 */
public class ApplyForResumeAdapter extends BaseAdapter {

	private Context context;
	private List<ApplyjobBean> beans;

	public ApplyForResumeAdapter(Context context, List<ApplyjobBean> beans) {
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
		// The holder keeps the four TextViews found when the row was first inflated; reused rows
		// skip every findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.apply_for_resume_item, null);
			viewHolder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);
			viewHolder.txt_company_name = (TextView) convertView.findViewById(R.id.txt_company_name);
			viewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			viewHolder.status = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ApplyjobBean bean = beans.get(position);
		viewHolder.txt_job.setText(bean.getJobs_name());
		viewHolder.txt_company_name.setText(bean.getCompany_name());
		viewHolder.txt_date.setText(bean.getApply_addtime());
		// The reply status string goes in unmapped, unlike WhoAttentMyAdapter, which turns a flag
		// into its own status text.
		viewHolder.status.setText(bean.getReply_status());
		return convertView;
	}

	class ViewHolder {
		private TextView txt_job, txt_company_name, txt_date, status;
	}
}
