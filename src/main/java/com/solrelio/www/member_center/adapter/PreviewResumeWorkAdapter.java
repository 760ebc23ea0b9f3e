/*
 * Lists the work entries of a PreviewBean as rows showing a date range, company name, jobs text
 * and achievements. The bean reference is kept, and getWork() is read on every getCount and
 * getView call, so the work list must be non-null before the adapter is used. Rows are recycled
 * with a ViewHolder stored as the view's tag.
 */
package com.solrelio.www.member_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.PreviewBean;

public class PreviewResumeWorkAdapter extends BaseAdapter {
	private PreviewBean previewBean;
	private Context context;
	public PreviewResumeWorkAdapter(Context context,PreviewBean previewBean){
		this.previewBean=previewBean;
		this.context=context;
	}
	@Override
	public int getCount() {
		// Uses the work list size directly, so a null list throws.
		return previewBean.getWork().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A null convertView means a fresh row: inflate it, find its TextViews once and tag it
		// with the holder. Otherwise the holder is taken from the tag.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.preview_resume_work_item, null);
			holder.txt_yeas_dates=(TextView) convertView.findViewById(R.id.txt_yeas_dates);
			holder.txt_company=(TextView) convertView.findViewById(R.id.txt_company);
			holder.txt_position=(TextView) convertView.findViewById(R.id.txt_position);
			holder.txt_describe=(TextView) convertView.findViewById(R.id.txt_describe);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Builds "startyear/startmonth-endyear/endmonth"; for example 2012, 7, 2016 and 12 become
		// "2012/7-2016/12".
		holder.txt_yeas_dates.setText(previewBean.getWork().get(position).getStartyear()+"/"+previewBean.getWork().get(position).getStartmonth()+"-"+previewBean.getWork().get(position).getEndyear()+"/"+previewBean.getWork().get(position).getEndmonth().toString());
		holder.txt_company.setText(previewBean.getWork().get(position).getCompanyname().toString());
		holder.txt_position.setText(previewBean.getWork().get(position).getJobs().toString());
		// The achievements text fills txt_describe; each of these three values is passed through
		// toString() before being set.
		holder.txt_describe.setText(previewBean.getWork().get(position).getAchievements().toString());
		return convertView;
	}
	/**
	 * Caches the row's four TextViews between getView calls for the same recycled view.
	 */
	class ViewHolder{
		public TextView txt_yeas_dates,txt_company,txt_position,txt_describe;
	}

}
