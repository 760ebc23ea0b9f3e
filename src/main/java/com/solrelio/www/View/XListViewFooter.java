/*
 * Footer row for XListView showing either a hint text or a progress bar, depending on setState.
 * hide and show toggle only the inner content, so the footer row stays in the list and just
 * collapses.
 */
package com.solrelio.www.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrelio.www.R;

/**
 * XListView 的底部“查看更多”：可点击加载更多，加载时显示进度条
 */
public class XListViewFooter extends LinearLayout {
	/**
	 * READY only picks a different hint text; XListView itself sets only NORMAL and LOADING.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;

	public XListViewFooter(Context context) {
		super(context);
		View moreView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
		// Inflated against this view without attaching it, then added with full width and
		// wrap-content height.
		addView(moreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mContentView = findViewById(R.id.xlistview_footer_content);
		mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
		setState(STATE_NORMAL);
	}

	public void setState(int state) {
		if (state == STATE_LOADING) {
			mHintView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintView.setVisibility(View.VISIBLE);
			mHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	// 不能加载更多时隐藏
	public void hide() {
		// GONE on the inner content collapses the footer to zero height while the footer view
		// stays attached to the list.
		mContentView.setVisibility(View.GONE);
	}

	public void show() {
		mContentView.setVisibility(View.VISIBLE);
	}
}
