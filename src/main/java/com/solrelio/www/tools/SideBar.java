/*
 * A vertical index bar of the letters A to Z and #, each given an equal slice of the view's
 * height. A touch maps the finger's y to a slice and reports a newly touched letter to the
 * listener and to the optional centre TextView, then redraws with that letter highlighted. Lifting
 * or cancelling the touch clears the choice and hides the TextView.
 */
package com.solrelio.www.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引条（A-Z、#），触摸时回调选中的字母，并在中间的 TextView 上显示该字母
 */
public class SideBar extends View {

	private static final String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int choose = -1;// 当前选中的字母
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView mTextDialog;// 中间显示字母的 TextView

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer slice height, e.g. a 540-pixel bar gives 540 / 27 = 20 pixels per letter.
		int singleHeight = height / b.length;// 每个字母的高度
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
		// The text is 12sp unless a slice is smaller, so the text size never exceeds one slice.
		paint.setTextSize(Math.min(textSize, singleHeight));
		for (int i = 0; i < b.length; i++) {
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				paint.setColor(Color.rgb(33, 65, 98));
				paint.setTypeface(Typeface.DEFAULT);
			}
			float x = width / 2f - paint.measureText(b[i]) / 2f;
			// The baseline sits at the bottom of the letter's slice: in the example above, letter
			// i is drawn at y = 20 * (i + 1).
			float y = singleHeight * i + singleHeight;
			canvas.drawText(b[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Uses the same slicing as onDraw: y = 100 on a 540-pixel bar gives 100 / 540 * 27 = 5,
		// the letter F. Dragging above or below the bar gives an index outside 0..26, which is
		// ignored.
		final int c = (int) (event.getY() / getHeight() * b.length);// 按下的字母

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		setBackgroundColor(Color.parseColor("#40000000"));
		// Repeated move events over the same letter don't call the listener again.
		if (choose != c && c >= 0 && c < b.length) {
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(b[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			choose = c;
			invalidate();
		}
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 字母改变时的回调
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
