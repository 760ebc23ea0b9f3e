/*
 * Binds a list of resume records to list rows, one row per record, and reuses recycled rows
 * through a holder kept in the row's tag so that the seven view lookups run only once per row
 * view. Each getView call reads the record at that position and writes seven of its string fields
 * into the holder's text views.
 */
package com.solrelio.www.business_circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.business_circle.bean.BussResumeBean;

import java.util.List;

public class BusinessCircleResumeAdapter extends BaseAdapter {
/**
 * Used only to get a LayoutInflater for new rows.
 */
private Context context;
/**
 * Held by reference, so the row count and contents follow later changes to the caller's list once
 * the adapter is notified.
 */
private List<BussResumeBean> resumeBeans;
	public BusinessCircleResumeAdapter(Context context,
			List<BussResumeBean> resumeBeans) {
		super();
		this.context = context;
		this.resumeBeans = resumeBeans;
	}

	@Override
	public int getCount() {
		return resumeBeans.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			 // Inflating with a null parent means the layout_ attributes on the item layout's root
			 // are not applied.
			 convertView = LayoutInflater.from(context).inflate(R.layout.business_circle_resume_item,
					null);
			 holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			 holder.txt_sex = (TextView) convertView.findViewById(R.id.txt_sex);
			 holder.txt_age = (TextView) convertView.findViewById(R.id.txt_age);
			 holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			 holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			 holder.txt_job = (TextView) convertView.findViewById(R.id.txt_job);
			 holder.txt_city = (TextView) convertView.findViewById(R.id.txt_city);
			 // The holder is stored in the tag so a recycled row can skip findViewById.
			 convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.txt_name.setText(resumeBeans.get(position).getUname().toString());
		// The opening bracket goes on the sex text and the closing one on the experience text, so
		// together the views show one bracketed group.
		holder.txt_sex.setText("("+resumeBeans.get(position).getSex_cn().toString());
		holder.txt_age.setText(resumeBeans.get(position).getAge().toString());
		holder.txt_content.setText(resumeBeans.get(position).getExperience_cn().toString()+")");
		holder.txt_date.setText(resumeBeans.get(position).getRefreshtime().toString());
		holder.txt_job.setText(resumeBeans.get(position).getCategory().toString());
		holder.txt_city.setText(resumeBeans.get(position).getSdistrict_cn().toString());
	
		return convertView;
	}
	/**
	 * Caches the seven text views of one row view for reuse.
	 */
	class ViewHolder{
		private TextView txt_name,txt_sex,txt_age,txt_content,txt_date,txt_job,txt_city;
	}

}
