/*
 * Adapts one JobDetailBean to a list with one row per trade_cn entry, and every row shows the same
 * text built from all the entries.
 */
package com.solrelio.www.job_fair.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.job_fair.bean.JobDetailBean;

public class JobFairDetailAdapter extends BaseAdapter {
	private Context context;
	private JobDetailBean detailBean;
	private TextView txt;

	public JobFairDetailAdapter(Context context, JobDetailBean detailBean) {
		super();
		this.context = context;
		this.detailBean = detailBean;
	}

	@Override
	public int getCount() {
		// The row count is the size of trade_cn.
		return detailBean.getTrade_cn().size();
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
		View view = LayoutInflater.from(context).inflate(
				R.layout.job_fair_detail_item, null);
		txt=(TextView) view.findViewById(R.id.txt);
		
		// All trade_cn entries are joined, logged and set on txt.
		StringBuilder str=new StringBuilder();
		// No separator is added, so the entries "A" and "B" give "AB", and that text appears on
		// every row whatever its position.
		for (int i = 0; i < detailBean.getTrade_cn().size(); i++) {
			str.append(detailBean.getTrade_cn().get(i));
		}
		Log.d("test", "str======"+str);
		txt.setText(str);
		return view;
	}

}
