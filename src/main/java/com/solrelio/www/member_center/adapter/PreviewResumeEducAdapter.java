/*
 * Lists the education entries of a PreviewBean as rows showing a date range, the school and the
 * getEducation_cn text. The adapter holds the bean rather than a list, so getCount and getView
 * read previewBean.getEducation() on every call. That list must be set before the adapter is
 * attached. Rows are recycled through a ViewHolder kept in each view's tag.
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

public class PreviewResumeEducAdapter extends BaseAdapter {
	private PreviewBean previewBean;
	private Context context;
	public PreviewResumeEducAdapter(Context context,PreviewBean previewBean){
		this.context=context;
		this.previewBean=previewBean;
	}
	@Override
	public int getCount() {
		// Calls size() directly on the bean's education list, so a null list throws here.
		return previewBean.getEducation().size();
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
		// On first use a row is inflated, its three TextViews are looked up once, and the holder
		// is stored in the tag; a recycled row reads that holder back and skips the lookups.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.preview_resume_educ_item, null);
			holder.txt_yeas_dates=(TextView) convertView.findViewById(R.id.txt_yeas_dates);
			holder.txt_university=(TextView) convertView.findViewById(R.id.txt_university);
			holder.txt_education_background=(TextView) convertView.findViewById(R.id.txt_education_background);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Joins the start and end as year/month: 2010, 9, 2014 and 6 give "2010/9-2014/6".
		holder.txt_yeas_dates.setText(previewBean.getEducation().get(position).getStartyear()+"/"+previewBean.getEducation().get(position).getStartmonth()+"-"+previewBean.getEducation().get(position).getEndyear()+"/"+previewBean.getEducation().get(position).getEndmonth());
		holder.txt_university.setText(previewBean.getEducation().get(position).getSchool().toString());
		holder.txt_education_background.setText(previewBean.getEducation().get(position).getEducation_cn().toString());
		return convertView;
	}
	/**
	 * Caches a row's TextViews so that findViewById runs only when the row is first inflated.
	 */
	class ViewHolder{
		private TextView  txt_yeas_dates,txt_university,txt_education_background;
	}

}
