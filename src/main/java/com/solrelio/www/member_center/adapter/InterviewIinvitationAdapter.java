/*
 * Binds InterviewjobBean records into interview_inviation_item rows of job name, company name and
 * invitation time. It uses the same tagged ViewHolder pattern as the other list adapters here: the
 * three TextViews are found once per inflated row and refilled from the bean on each reuse.
 */
package com.solrelio.www.member_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.InterviewjobBean;

import java.util.List;

/**
 * 面试邀请列表适配器（interview）
 */
public class InterviewIinvitationAdapter extends BaseAdapter {

	private Context context;
	private List<InterviewjobBean> beans;

	public InterviewIinvitationAdapter(Context context, List<InterviewjobBean> beans) {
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
		// Every reused row is refilled for all three fields, so no text from an earlier position
		// can remain.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.interview_inviation_item, null);
			viewHolder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);
			viewHolder.txt_company_name = (TextView) convertView.findViewById(R.id.txt_company_name);
			viewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		InterviewjobBean bean = beans.get(position);
		viewHolder.txt_job.setText(bean.getJobs_name());
		viewHolder.txt_company_name.setText(bean.getCompany_name());
		// The time comes from interview_addtime and is shown unformatted.
		viewHolder.txt_date.setText(bean.getInterview_addtime());
		return convertView;
	}

	class ViewHolder {
		private TextView txt_job, txt_company_name, txt_date;
	}
}
