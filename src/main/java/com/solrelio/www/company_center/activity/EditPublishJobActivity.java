/*
 * Reads the post id from the extras after super.onCreate, then retitles the form and loads the
 * post.
 */
package com.solrelio.www.company_center.activity;

import android.os.Bundle;

/**
 * 修改职位：PostManageActivity 以 Bundle "id"（职位id）启动，读出职位后用发布职位的表单保存。
 */
public class EditPublishJobActivity extends PublishJobActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		post_id = getIntent().getExtras().getString("id");
		titlebar_txt.setText("修改职位");
		getGetdata();
	}
}
