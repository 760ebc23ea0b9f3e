/*
 * Shows region names with a letter header only on the first row of each sort letter, and
 * implements SectionIndexer with a letter's char value as its section. The list must be sorted by
 * sort letter so each letter's rows sit together under one header. updateListView swaps in a new
 * list and redraws. For each row, getView takes the row's section, then compares its own position
 * with the first row for that section.
 */
package com.solrelio.www.member_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.GroupMemberBean;

import java.util.List;

/**
 * 按拼音首字母分组的地区列表适配器；每组第一行显示字母标题
 */
public class JobIntensionRegionAdapter extends BaseAdapter implements SectionIndexer {

	private Context context;
	private List<GroupMemberBean> list;

	public JobIntensionRegionAdapter(Context context, List<GroupMemberBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 当列表数据变化时，用新的数据刷新列表
	 */
	public void updateListView(List<GroupMemberBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.add_region_item, null);
			viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GroupMemberBean bean = list.get(position);
		// 该行是所在分组的第一行时显示字母标题
		int section = getSectionForPosition(position);
		// Example: with letters A, A, B, position 1 gives section 'A' (65), whose first row is 0,
		// so its header is hidden. Position 2 is the first row for 'B' and shows "B".
		if (position == getPositionForSection(section)) {
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(bean.getSortLetters());
		} else {
			viewHolder.catalog.setVisibility(View.GONE);
		}
		viewHolder.title.setText(bean.getName());
		return convertView;
	}

	class ViewHolder {
		private TextView catalog, title;
	}

	/**
	 * 取该行首字母的 char 值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// The letter is used as stored, while getPositionForSection upper-cases before comparing.
		// A row with a lower-case sort letter therefore gets -1 back and never shows a header. An
		// empty sort letter makes charAt(0) throw.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 取首字母为 section 的第一行的位置，没有则返回 -1
	 */
	@Override
	public int getPositionForSection(int section) {
		// This is a linear scan from the top, so each getView call may walk the whole list once.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
