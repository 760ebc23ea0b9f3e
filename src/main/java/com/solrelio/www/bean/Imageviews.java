/*
 * Holds a carousel image path and the Bitmap downloaded for it; the bitmap stays null until a
 * caller sets it.
 */
package com.solrelio.www.bean;

import android.graphics.Bitmap;

/**
 * 首页轮播图数据对象（ad/indexfocus），bitmap 为下载后的图片
 */
public class Imageviews {
	private String img_path;
	private Bitmap bitmap;// 下载后的图片，不来自 JSON

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
