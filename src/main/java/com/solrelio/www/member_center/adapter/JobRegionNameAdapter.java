/*
 * Shows a list of region names, one row per string, and lets a tapped row hide itself. The row
 * count and each label come straight from the names list passed in. getView inflates
 * region_view_item afresh for every position and attaches a click listener to that row's
 * container.
 */
package com.solrelio.www.member_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrelio.www.R;

import java.util.List;

/**
 * Adapter that sizes its list from names and binds each name into the row's text view.
 */
public class JobRegionNameAdapter extends BaseAdapter {
	private List<String> names;
	private Context context;

	public JobRegionNameAdapter(Context context, List<String> names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	};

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
		// A new row is inflated on each call, so the listener set below belongs only to this row,
		// and a row rebuilt later starts out visible again.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.region_view_item, null);
		final LinearLayout lin_region = (LinearLayout) convertView
				.findViewById(R.id.lin_region);
		final TextView view = (TextView) convertView.findViewById(R.id.txt_region_name);
		view.setText(names.get(position));

		System.out.println("names.size()===============" + names.size());
		// Tapping sets this row's lin_region container to GONE. The name stays in names, so
		// getCount still counts it.
		lin_region.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lin_region.setVisibility(View.GONE);
				
			}
		});
	
		return convertView;
	}
	

}
