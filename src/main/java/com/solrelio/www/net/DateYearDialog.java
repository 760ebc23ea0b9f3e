/*
 * A year-only picker. It opens on the current year, and each tap of plus or minus changes it by
 * one with no bounds. Confirm hands the shown year text to the listener and closes the dialog, and
 * cancel just closes it.
 */
package com.solrelio.www.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelio.www.R;

import java.util.Calendar;

/**
 * 时间选择器
 */
public class DateYearDialog extends Dialog {

	private Context context;
	private ImageView jia, jian;
	private TextView nian, makesure, cancal, time_year, time_month;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Current year, read when the dialog object is built and shown by onCreate.
	 */
	private int year = calendar.get(Calendar.YEAR);
	private OnCustomDialogListener customDialogListener;

	public interface OnCustomDialogListener {
		public void back(String date);
	}

	public DateYearDialog(Context context,OnCustomDialogListener customDialogListener) {
		super(context);
		this.context = context;
		this.customDialogListener = customDialogListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.date_picker);

		nian = (TextView) findViewById(R.id.nian);
		makesure = (TextView) findViewById(R.id.makesure);
		cancal = (TextView) findViewById(R.id.cancal);
		jia = (ImageView) findViewById(R.id.jia);
		jian = (ImageView) findViewById(R.id.jian);

		// The dialog always opens on the construction-time year. No starting value can be passed
		// in.
		nian.setText(String.valueOf(year));

		jia.setOnClickListener(clickListener);
		jian.setOnClickListener(clickListener);
		makesure.setOnClickListener(clickListener);
		cancal.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.makesure://确定按钮
				// Passes the text as shown, so the listener gets a plain year such as "2024".
				customDialogListener.back(nian.getText().toString());
				dismiss();
				break;
			case R.id.cancal://取消按钮
				dismiss();
				break;
			case R.id.jia://加1年
				// Parses the shown text rather than trusting the field. Example: 2024 becomes
				// 2025.
				year = Integer.valueOf(nian.getText().toString()) + 1;
				nian.setText(String.valueOf(year));
				Log.d("test", year +  "yyyyyyyyyyyyy");
				break;
			case R.id.jian://减一年
				// Steps down the same way, with no lower limit.
				year = Integer.valueOf(nian.getText().toString()) - 1;
				nian.setText(String.valueOf(year));
				Log.d("test", year +  "yyyyyyyyyyyyy22222222222");
				break;
			default:
				break;
			}
		}
	};

}
