/*
 * ImageView that draws its drawable clipped to a circle centred in the view, whose diameter is the
 * view's shorter side. It falls back to normal drawing when there is no drawable or no size.
 */
package com.solrelio.www.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片裁成圆形显示
 */
public class CircularImage extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int size = Math.min(getWidth(), getHeight());
		if (drawable == null || size <= 0) {
			super.onDraw(canvas);
			return;
		}
		// 先把图片画到一张正方形的位图上，再用它作着色器画圆
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		// The bounds are saved and restored, so scaling the drawable to size by size for this copy
		// does not change how it is placed elsewhere.
		Rect old = new Rect(drawable.getBounds());
		drawable.setBounds(0, 0, size, size);
		drawable.draw(c);
		drawable.setBounds(old);

		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Centring example: a 200 by 100 view gives size 100, left 50 and top 0.
		float left = (getWidth() - size) / 2f;
		float top = (getHeight() - size) / 2f;
		canvas.save();
		canvas.translate(left, top);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		canvas.restore();
	}
}
