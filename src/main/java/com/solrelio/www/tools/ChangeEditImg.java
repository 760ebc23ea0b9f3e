/*
 * Ties an icon's visibility to an edit field, so that the icon shows only while the field has
 * focus and holds text. editimg applies this rule immediately and then again after every text
 * change and every focus change.
 */
package com.solrelio.www.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框右边的删除小图标：输入框获得焦点且有内容时显示，否则隐藏
 */
public class ChangeEditImg {

	public static void editimg(final EditText edit, final ImageView img) {
		change(edit, img);
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				change(edit, img);
			}
		});
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				change(edit, img);
			}
		});
	}

	private static void change(EditText edit, ImageView img) {
		if (edit.hasFocus() && edit.getText().length() > 0) {
			img.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space in the layout, so the field does not shift when the
			// icon toggles.
			img.setVisibility(View.INVISIBLE);
		}
	}
}
