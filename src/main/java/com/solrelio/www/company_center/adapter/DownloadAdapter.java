/*
 * Fills a list with download records, one download_resume_item row per bean, showing name, sex,
 * birthdate, education, experience, intended jobs and download time. The list passed to the
 * constructor is kept by reference and read again on each call. getView inflates or reuses a row,
 * then copies one bean's fields into it, cutting the download time at its first space.
 */
package com.solrelio.www.company_center.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.company_center.bean.DownloadBean;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {

	private Context context;
	private List<DownloadBean> beans;

	public DownloadAdapter(Context context, List<DownloadBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int arg0) {
		// getItem returns null and getItemId returns 0 for every position, so callers must index
		// the bean list themselves.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder viewHolder = null;// 获取缓存对象
		// A new row's seven text views are looked up once and stored in the tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.download_resume_item, null);

			viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			viewHolder.txt_sex = (TextView) convertView.findViewById(R.id.txt_sex);
			viewHolder.txt_age = (TextView) convertView.findViewById(R.id.txt_age);
			viewHolder.txt_educ = (TextView) convertView.findViewById(R.id.txt_educ);
			viewHolder.txt_ex = (TextView) convertView.findViewById(R.id.txt_ex);
			viewHolder.txt_data = (TextView) convertView.findViewById(R.id.txt_data);
			viewHolder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every getter must return non-null, as toString is called on each result.
		viewHolder.txt_name.setText(beans.get(position).getResume_name().toString());
		viewHolder.txt_sex.setText(beans.get(position).getSex_cn().toString());
		viewHolder.txt_age.setText(beans.get(position).getBirthdate().toString());
		viewHolder.txt_educ.setText(beans.get(position).getEducation_cn().toString());
		viewHolder.txt_ex.setText(beans.get(position).getExperience_cn().toString());
		viewHolder.txt_job.setText(beans.get(position).getIntention_jobs().toString());
		String addtime = beans.get(position).getDown_addtime().toString();
		// keep only the date part before the space
		if (addtime.contains(" ")) {
			viewHolder.txt_data.setText(addtime.substring(0, addtime.indexOf(" ")));
			Log.d("test", "------------------------" + addtime.substring(0, addtime.indexOf(" ")));
		} 
		
		return convertView;
	}

	class ViewHolder {
		private TextView txt_name,txt_sex,txt_age,txt_educ,txt_ex,txt_data,txt_job;
	}

}
