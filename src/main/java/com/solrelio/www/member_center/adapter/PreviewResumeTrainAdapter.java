/*
 * Lists the training entries of a PreviewBean as rows showing a date range, agency, course and
 * description. Like the education preview adapter, it keeps the bean and reads
 * previewBean.getTraining() on every getCount and getView call, so the list must be set first.
 * Inflated rows are reused through a ViewHolder stored in the view tag.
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

public class PreviewResumeTrainAdapter extends BaseAdapter {
	private PreviewBean previewBean;
	private Context context;
	public PreviewResumeTrainAdapter(Context context,PreviewBean previewBean ){
		this.context=context;
		this.previewBean=previewBean;
	}
	@Override
	public int getCount() {
		// Calls size() directly on the training list, so the bean must already hold a non-null
		// list.
		return previewBean.getTraining().size();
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
		// Inflates and caches the four TextViews only for a new row; a recycled convertView
		// already carries its holder in the tag.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.preview_resume_train_item, null);
			holder.txt_yeas_dates=(TextView) convertView.findViewById(R.id.txt_yeas_dates);
			holder.txt_company=(TextView) convertView.findViewById(R.id.txt_company);
			holder.txt_position=(TextView) convertView.findViewById(R.id.txt_position);
			holder.txt_describe=(TextView) convertView.findViewById(R.id.txt_describe);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Formats the period as start/end year and month, e.g. 2015, 3, 2015 and 8 give
		// "2015/3-2015/8".
		holder.txt_yeas_dates.setText(previewBean.getTraining().get(position).getStartyear()+"/"+previewBean.getTraining().get(position).getStartmonth()+"-"+previewBean.getTraining().get(position).getEndyear()+"/"+previewBean.getTraining().get(position).getEndmonth().toString());
		// The agency goes into the view named txt_company and the course into txt_position,
		// reusing the work row's field names for training data.
		holder.txt_company.setText(previewBean.getTraining().get(position).getAgency().toString());
		holder.txt_position.setText(previewBean.getTraining().get(position).getCourse().toString());
		holder.txt_describe.setText(previewBean.getTraining().get(position).getDescription().toString());
		return convertView;
	}
	/**
	 * Holds the four TextViews looked up when the row was inflated.
	 */
	class ViewHolder{
		private TextView txt_yeas_dates,txt_company,txt_position,txt_describe;
	}

}
