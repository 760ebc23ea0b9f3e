/*
 * Binds a list of SearchData results to list rows, filling seven text views per row from the
 * matching bean's strings. Inflated rows are reused through a ViewHolder kept in each view's tag.
 */
package com.solrelio.www.resume_search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.company_center.bean.SearchData;

import java.util.List;

/**
 * 简历搜索结果列表适配器（resume）
 */
public class ResultAdapter extends BaseAdapter {

	private Context context;
	private List<SearchData> beans;

	public ResultAdapter(Context context, List<SearchData> beans) {
		this.context = context;
		// The list is held by reference, so the owner changes it and then calls
		// notifyDataSetChanged. It must be non-null, because getCount reads its size.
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
		// Position stands in for the id, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;// 获取缓存对象
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the layout parameters on the row's root view in
			// the XML are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.main_resume_keywordresult_item, null);
			viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			viewHolder.txt_sex = (TextView) convertView.findViewById(R.id.txt_sex);
			viewHolder.txt_age = (TextView) convertView.findViewById(R.id.txt_age);
			viewHolder.txt_educ = (TextView) convertView.findViewById(R.id.txt_educ);
			viewHolder.txt_ex = (TextView) convertView.findViewById(R.id.txt_ex);
			viewHolder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);
			viewHolder.txt_data = (TextView) convertView.findViewById(R.id.txt_data);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Values are set as given. A null field from the bean shows as empty text, because
		// TextView.setText treats null as empty.
		SearchData bean = beans.get(position);
		viewHolder.txt_name.setText(bean.getFullname());
		viewHolder.txt_sex.setText(bean.getSex_cn());
		viewHolder.txt_age.setText(bean.getAge());
		viewHolder.txt_educ.setText(bean.getEducation_cn());
		viewHolder.txt_ex.setText(bean.getExperience_cn());
		viewHolder.txt_job.setText(bean.getIntention_jobs());
		viewHolder.txt_data.setText(bean.getRefreshtime());
		return convertView;
	}

	class ViewHolder {
		private TextView txt_name, txt_sex, txt_age, txt_educ, txt_ex, txt_job, txt_data;
	}
}
