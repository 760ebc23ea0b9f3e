/*
 * Binds WhoMyBean records into who_attention_my_item rows showing company name, trade, district
 * and time, plus a status line derived from the bean's download flag. The caller's list is read by
 * reference. Rows are recycled through a tagged ViewHolder holding five TextViews, all rewritten
 * for each position.
 */
package com.solrelio.www.member_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.WhoMyBean;

import java.util.List;

/**
 * 谁关注了我列表适配器（attention_me）
 */
public class WhoAttentMyAdapter extends BaseAdapter {

	private Context context;
	private List<WhoMyBean> beans;

	public WhoAttentMyAdapter(Context context, List<WhoMyBean> beans) {
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;// 获取缓存对象
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.who_attention_my_item, null);
			viewHolder.txt_company_name = (TextView) convertView.findViewById(R.id.txt_company_name);
			viewHolder.txt_business = (TextView) convertView.findViewById(R.id.txt_business);
			viewHolder.txt_address = (TextView) convertView.findViewById(R.id.txt_address);
			viewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			viewHolder.status = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on each call, including the status branch, so a recycled row never
		// keeps the previous company's status.
		WhoMyBean bean = beans.get(position);
		viewHolder.txt_company_name.setText(bean.getCompanyname());
		viewHolder.txt_business.setText(bean.getTrade_cn());
		// The address column shows district_cn, not a street address.
		viewHolder.txt_address.setText(bean.getDistrict_cn());
		viewHolder.txt_date.setText(bean.getAddtime());
		// is_down 为 "1" 表示企业已下载简历，否则只是查看过
		if ("1".equals(bean.getIs_down())) {
			viewHolder.status.setText("下载了您的简历");
		} else {
			// A null is_down also lands here, because the comparison is written as
			// "1".equals(...).
			viewHolder.status.setText("查看了您的简历");
		}
		return convertView;
	}

	class ViewHolder {
		private TextView txt_company_name, txt_business, txt_address, txt_date, status;
	}
}
