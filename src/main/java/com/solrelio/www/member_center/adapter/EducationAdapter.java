/*
 * Binds a list of Education records to list rows, each showing a school name and a date range. The
 * adapter keeps the caller's list reference, so the row count and row contents follow that list.
 * getView builds every row from scratch and uses the record's todate value to choose between an
 * open-ended and a closed period.
 */
package com.solrelio.www.member_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.Education;

import java.util.List;

public class EducationAdapter extends BaseAdapter {
	private Context context;
	private List<Education> education;
	private TextView txt_school;
	private TextView txt_time;
	/**
	 * Stores the list reference as given; getCount and getView call size() and get() on it, so it
	 * must be non-null before the adapter is attached.
	 */
	public EducationAdapter(Context context,List<Education> education){
		this.context=context;
		this.education=education;
	}
	@Override
	public int getCount() {
		return education.size();
	}

	@Override
	public Object getItem(int position) {
		return education.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflates a new row on every call without reusing convertView, so txt_school and txt_time
		// end up pointing at the views of the most recently built row.
		convertView=LayoutInflater.from(context).inflate(R.layout.member_curriculum_education_item, null);
		txt_school=(TextView) convertView.findViewById(R.id.txt_school);
		txt_time=(TextView) convertView.findViewById(R.id.txt_time);
		txt_school.setText(education.get(position).getSchool());
		// todate "1" marks an ongoing period
		 if (education.get(position).getTodate().equals("1")||education.get(position).getTodate()== "1") {
			// With startyear 2010 and startmonth 9 the text reads "2010年9月到至今", and the end year
			// and month are left out.
			txt_time.setText(education.get(position).getStartyear()+"年"+education.get(position).getStartmonth()+"月到"+"至"+"今");
		}else{
			// Otherwise both ends are shown: startyear 2010, startmonth 9, endyear 2014 and
			// endmonth 6 give "2010年9月到2014年6月".
			txt_time.setText(education.get(position).getStartyear()+"年"+education.get(position).getStartmonth()+"月到"+education.get(position).getEndyear()+"年"+education.get(position).getEndmonth()+"月");
		}
		return convertView;
	}

}
