/*
 * Shows ten rows of post_manage_employresume_item with no backing data; each getView inflates a
 * new row and reads back the status text the layout itself supplies.
 */
package com.solrelio.www.company_center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrelio.www.R;

public class ResumeResultAdapter2 extends BaseAdapter{
	private Context context;
	public ResumeResultAdapter2(Context context){
		this.context=context;
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		View view=LinearLayout.inflate(context, R.layout.post_manage_employresume_item,null);
		TextView txt_status=(TextView) view.findViewById(R.id.status);
		// The status turns opaque red only when the layout's own text equals the literal, since
		// nothing here sets it.
		if ("未处理".equals(txt_status.getText().toString())) {
			txt_status.setTextColor(0xffff0000);
		}
		return view;
	}

}
