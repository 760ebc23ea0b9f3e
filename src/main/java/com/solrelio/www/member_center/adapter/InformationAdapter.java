/*
 * Binds InforBean messages into member_information_item rows, showing the message text and its
 * dateline exactly as the bean returns them. The caller's list is read on every getCount and
 * getView. Recycled rows reuse the two TextViews kept in a tagged ViewHolder.
 */
package com.solrelio.www.member_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.InforBean;

import java.util.List;

/**
 * 消息提醒列表适配器（pms get）
 */
public class InformationAdapter extends BaseAdapter {

	private Context context;
	private List<InforBean> beans;

	public InformationAdapter(Context context, List<InforBean> beans) {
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
		// Row ids are positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;// 获取缓存对象
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.member_information_item, null);
			viewHolder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			viewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		InforBean bean = beans.get(position);
		viewHolder.txt_content.setText(bean.getMessage());
		// The dateline is set without formatting, so the row shows whatever form the bean holds.
		viewHolder.txt_date.setText(bean.getDateline());
		return convertView;
	}

	class ViewHolder {
		private TextView txt_content, txt_date;
	}
}
