/*
 * Fills a list view with search-history rows: each position gets a freshly inflated row showing
 * its string, or a placeholder message with the divider hidden when the first entry is empty.
 */
package com.solrelio.www.job_search.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrelio.www.R;

/**
 * @param 给listview历史记录设置适配器
 * 
 */
public class HistoryStyleAdapter extends BaseAdapter {
	Context context;
	String history [];
	public HistoryStyleAdapter(Context context,String history[]) {
		this.context=context;
		this.history=history;
	}

	@Override
	public int getCount() {
		
		// Count follows the array length, so an array holding one empty string yields a single
		// placeholder row.
		return history.length;
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position index itself rather than the history string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View recent=LinearLayout.inflate(context, R.layout.history_item, null);		
		TextView txt1=(TextView) recent.findViewById(R.id.text1);
		View view=recent.findViewById(R.id.view);
		Log.d("test", "str.lenght======"+history[position]);
		if(history[0].equals("")){
			view.setVisibility(View.GONE);
			txt1.setText("暂无历史搜索记录");
		}else{
			txt1.setText(history[position]);
		}
		return recent;
	}
}
