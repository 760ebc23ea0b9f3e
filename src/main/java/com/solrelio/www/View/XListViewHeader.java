/*
 * Header row for XListView whose inner container height is the visible pull height. The full
 * content height is measured once in the constructor, and XListView compares the pulled height
 * against it to decide on READY and refresh. setState swaps the arrow, progress bar and hint text,
 * and it skips any repeat of the current state.
 */
package com.solrelio.www.View;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrelio.www.R;

/**
 * XListView 的下拉刷新头部：高度随下拉变化，显示箭头/进度条、提示文字和上次刷新时间
 */
public class XListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private View mContainer;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	/**
	 * Starting at -1 ensures the constructor's setState(STATE_NORMAL) is not skipped by the
	 * equality check.
	 */
	private int mState = -1;
	private int mContentHeight;

	public XListViewHeader(Context context) {
		super(context);
		// Bottom gravity anchors the content, so it is revealed from the bottom up as the height
		// grows.
		setGravity(Gravity.BOTTOM);
		mContainer = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
		// 先量出内容的完整高度（下拉超过它才刷新），再以 0 高度加入
		mContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mContentHeight = mContainer.getMeasuredHeight();
		// Added with height 0, so the header starts hidden, and getVisibleHeight reads this same
		// layout height.
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		mTimeTextView = (TextView) findViewById(R.id.xlistview_header_time);
		setState(STATE_NORMAL);
	}

	public void setState(int state) {
		// updateHeaderHeight calls this on every move event, so repeats return early without
		// touching the views.
		if (state == mState) {
			return;
		}
		switch (state) {
		case STATE_NORMAL:
			mArrowImageView.setVisibility(View.VISIBLE);
			// Rotation is reset so the arrow points down again after READY.
			mArrowImageView.setRotation(0);
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintTextView.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			// 箭头朝上：松开即可刷新
			mArrowImageView.setVisibility(View.VISIBLE);
			mArrowImageView.setRotation(180);
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintTextView.setText(R.string.xlistview_header_hint_ready);
			break;
		case STATE_REFRESHING:
			mArrowImageView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
			break;
		}
		mState = state;
	}

	// 刷新时间
	public void setTime(String time) {
		mTimeTextView.setText(time);
	}

	// 头部完整显示时的高度
	public int getContentHeight() {
		return mContentHeight;
	}

	public void setVisibleHeight(int height) {
		// Negative heights are clamped, for example -20 becomes 0.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Returns the height last requested through setVisibleHeight (0 at first), not the
		// measured height.
		return mContainer.getLayoutParams().height;
	}
}
