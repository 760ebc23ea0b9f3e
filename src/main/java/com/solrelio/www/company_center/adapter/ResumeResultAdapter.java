/*
 * Fills a list with job applications from EmployBean, showing name, a bracketed line of sex,
 * birthdate, education and experience, job name, apply time and reply status. getView inflates a
 * fresh view on every call and ignores the recycled one.
 */
package com.solrelio.www.company_center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.company_center.bean.EmployBean;

import java.util.List;

public class ResumeResultAdapter extends BaseAdapter{
	private Context context;
	private List<EmployBean> beans;
	public ResumeResultAdapter(Context context,List<EmployBean> beans){
		this.context=context;
		this.beans=beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Items and ids map straight to the list: position n gives beans.get(n) and id n.
		return beans.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		View view=LinearLayout.inflate(context, R.layout.post_manage_employresume_item,null);
		TextView txt_status=(TextView) view.findViewById(R.id.status);
		TextView txt_name=(TextView) view.findViewById(R.id.txt_name);
		TextView txt_date=(TextView) view.findViewById(R.id.txt_date);
		TextView txt=(TextView) view.findViewById(R.id.txt);
		TextView txt_time=(TextView) view.findViewById(R.id.txt_time);
		txt_name.setText(beans.get(position).getFullname().toString());
		// Fields are joined with two spaces inside parentheses, as in "(a  b  c  d)"; a null field
		// appears as "null".
		txt_date.setText("("+beans.get(position).getSex_cn()+"  "+beans.get(position).getBirthdate()+"  "+beans.get(position).getEducation_cn()+"  "+
						beans.get(position).getExperience_cn()+")");
		txt.setText(beans.get(position).getJobs_name());
		txt_time.setText(beans.get(position).getApply_addtime());
		txt_status.setText(beans.get(position).getReply_status());
		// Rows whose status equals the literal turn opaque red (0xffff0000); other rows keep the
		// layout's color, which holds because each view is new.
		if ("未查看".equals(beans.get(position).getReply_status())) {
			txt_status.setTextColor(0xffff0000);
		}
		return view;
	}

}
