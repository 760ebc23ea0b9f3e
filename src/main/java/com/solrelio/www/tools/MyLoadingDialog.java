/*
 * A modal loading dialog that shows itself from its constructor, with a fixed loading message and
 * a running progress animation, so creating one is enough and the caller only dismisses it.
 */
package com.solrelio.www.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelio.www.R;

/**
 * 自定义加载对话框：创建时即显示圆形进度动画，请求结束后调用 dismiss() 关闭
 */
public class MyLoadingDialog extends Dialog {

	public MyLoadingDialog(Context context) {
		super(context, R.style.progress_dialog);
		setContentView(R.layout.refersh_dialog);
		setCanceledOnTouchOutside(false);
		TextView msg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		msg.setText("正在加载中...");
		// 显示圆形进度条
		ImageView img = (ImageView) findViewById(R.id.loadingImageView);
		// The animation may be set as the view's background or as its image; whichever one is an
		// Animatable is started.
		Drawable anim = img.getBackground() != null ? img.getBackground() : img.getDrawable();
		if (anim instanceof Animatable) {
			((Animatable) anim).start();
		}
		show();
	}
}
