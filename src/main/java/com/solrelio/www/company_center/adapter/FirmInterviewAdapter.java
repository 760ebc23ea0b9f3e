/*
 * Fills a list with interview records, one firm_intervew_item row per FirmInterviewBean, showing
 * name, sex, birthdate, education, experience, the personal_look value in the status field,
 * intended jobs and interview time. The constructor keeps the caller's list by reference and every
 * call reads it directly. getView inflates a row the first time, caches its views in a holder
 * stored in the tag, and fills them from the bean at that position.
 */
package com.solrelio.www.company_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.company_center.bean.FirmInterviewBean;

import java.util.List;

public class FirmInterviewAdapter extends BaseAdapter {

	private Context context;
	private List<FirmInterviewBean> beans;

	public FirmInterviewAdapter(Context context, List<FirmInterviewBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Every position yields a null item and id 0, so the bean list is the only source of row
		// data.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;// 获取缓存对象
		// The eight views are found once per inflated row; a recycled convertView brings its
		// holder back through getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.firm_intervew_item, null);

			viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			viewHolder.txt_sex = (TextView) convertView.findViewById(R.id.txt_sex);
			viewHolder.txt_age = (TextView) convertView.findViewById(R.id.txt_age);
			viewHolder.txt_educ = (TextView) convertView.findViewById(R.id.txt_educ);
			viewHolder.txt_ex = (TextView) convertView.findViewById(R.id.txt_ex);
			viewHolder.status = (TextView) convertView.findViewById(R.id.status);
			viewHolder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);
			viewHolder.data = (TextView) convertView.findViewById(R.id.data);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// All eight fields are set on every call, so a reused row never keeps the previous bean's
		// text; no getter may return null.
		viewHolder.txt_name.setText(beans.get(position).getResume_name().toString());
		viewHolder.txt_sex.setText(beans.get(position).getSex_cn().toString());
		viewHolder.txt_age.setText(beans.get(position).getBirthdate().toString());
		viewHolder.txt_educ.setText(beans.get(position).getEducation_cn().toString());
		viewHolder.txt_ex.setText(beans.get(position).getExperience_cn().toString());
		viewHolder.status.setText(beans.get(position).getPersonal_look().toString());
		viewHolder.txt_job.setText(beans.get(position).getIntention_jobs().toString());
		viewHolder.data.setText(beans.get(position).getInterview_addtime().toString());
		return convertView;
	}
	
	public class ViewHolder {
		private TextView txt_name,txt_sex,txt_age,txt_educ,txt_ex,status,txt_job,data;
	}
}
