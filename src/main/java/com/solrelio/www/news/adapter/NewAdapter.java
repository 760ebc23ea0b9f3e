/*
 * Binds a list of NewsState items to ListView rows, one row per item. Row views are reused through
 * a ViewHolder stored in each view's tag.
 */
package com.solrelio.www.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelio.www.R;
import com.solrelio.www.news.bean.NewsState;

import java.util.List;

/**
 * 新闻列表适配器（news_list）
 */
public class NewAdapter extends BaseAdapter {

	private Context context;
	private List<NewsState> beans;

	public NewAdapter(Context context, List<NewsState> beans) {
		this.context = context;
		// The list is held by reference, not copied, so the owner edits it and then calls
		// notifyDataSetChanged. It must not be null, because getCount reads its size.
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
		// The row position doubles as the item id, so ids change when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;// 获取缓存对象
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.main_news_list_item, null);
			viewHolder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			viewHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			viewHolder.txt_click = (TextView) convertView.findViewById(R.id.txt_click);
			// The holder rides in the view's tag, so a recycled row skips the three findViewById
			// lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		NewsState bean = beans.get(position);
		viewHolder.txt_title.setText(bean.getTitle());
		viewHolder.txt_date.setText(bean.getAddtime());
		viewHolder.txt_click.setText("浏览：" + bean.getClick());
		return convertView;
	}

	class ViewHolder {
		private TextView txt_title, txt_date, txt_click;
	}
}
