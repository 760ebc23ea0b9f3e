/*
 * Feeds a fixed array of help lines into shield_frim_later_item rows, numbering each from one. No
 * outside data reaches it, so the row count is always the array length.
 */
package com.solrelio.www.member_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;

/**
 * 屏蔽企业说明列表适配器：没有数据传入，逐行显示屏蔽企业功能的说明
 */
public class ShieldFrimLaterAdapter extends BaseAdapter {

	private Context context;
	// 说明文字，与屏蔽企业页面的规则一致（最多五个，长按删除）
	private String[] notes = {
			"屏蔽后，名称含有该关键字的企业将无法搜索到您的简历",
			"最多只能添加五个企业关键字",
			"点击右上角“添加”，输入企业名称关键字即可屏蔽",
			"在屏蔽列表中长按某一项可将其删除" };

	public ShieldFrimLaterAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return notes.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw note, without the number prefix that getView adds.
		return notes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shield_frim_later_item, null);
			viewHolder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The number is the zero-based position plus one, so the first note reads "1. " before its
		// text.
		viewHolder.txt_content.setText((position + 1) + ". " + notes[position]);
		return convertView;
	}

	class ViewHolder {
		private TextView txt_content;
	}
}
