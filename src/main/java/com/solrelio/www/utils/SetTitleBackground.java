/*
 * Maps the skin choice saved under the key color in the color_info preferences to a colour
 * resource. Only 蓝色 selects R.color.bule; any other or missing value gives
 * R.color.titlebar_background.
 */
package com.solrelio.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrelio.www.R;

/**
 * 标题栏皮肤：按“更换皮肤”里保存的选择返回标题栏颜色的资源 id
 */
public class SetTitleBackground {

	public static int SetTitleBackground(Context context) {
		SharedPreferences colorInfo = context.getSharedPreferences("color_info", Context.MODE_PRIVATE);
		String color = colorInfo.getString("color", "");
		if ("蓝色".equals(color)) {
			return R.color.bule;
		}
		// 默认
		return R.color.titlebar_background;
	}
}
