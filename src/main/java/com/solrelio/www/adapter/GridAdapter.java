/*
 * Adapter that shows each keyword's w_word in a grid cell. The cell at the selected position gets
 * the keyword_txtcolor color and every other cell gets black, so a new selection shows only after
 * the caller refreshes the grid.
 */
package com.solrelio.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.bean.KeysData;

import java.util.List;

/**
 * 热门关键字的网格适配器，选中的关键字高亮显示
 */
public class GridAdapter extends BaseAdapter {
	private Context context;
	private List<KeysData> keydata;
	/**
	 * -1 matches no position, so nothing is highlighted at first.
	 */
	private int selection = -1;// 当前选中的位置

	public GridAdapter(Context context, List<KeysData> keydata) {
		this.context = context;
		this.keydata = keydata;
	}

	/**
	 * 设置选中的位置，调用后需 notifyDataSetChanged()
	 */
	public void setSelection(int position) {
		this.selection = position;
	}

	@Override
	public int getCount() {
		return keydata.size();
	}

	@Override
	public Object getItem(int position) {
		return keydata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled cells are reused; both color branches always run, so a reused cell never
			// keeps an old highlight.
			convertView = LayoutInflater.from(context).inflate(R.layout.main_keyword_item, null);
		}
		TextView grideitem = (TextView) convertView.findViewById(R.id.grideitem);
		grideitem.setText(keydata.get(position).getW_word());
		// Example: after setSelection(3) and a refresh, only cell 3 is colored and the rest turn
		// black.
		if (position == selection) {
			grideitem.setTextColor(context.getResources().getColor(R.color.keyword_txtcolor));
		} else {
			grideitem.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}
}
