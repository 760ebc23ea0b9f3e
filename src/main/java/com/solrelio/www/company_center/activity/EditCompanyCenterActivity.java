/*
 * Reuses the create-profile form, setting a different title and loading existing data after setup.
 */
package com.solrelio.www.company_center.activity;

import android.os.Bundle;

/**
 * 修改企业资料：与创建共用表单、选择器和保存，进入时先读出已有资料。
 */
public class EditCompanyCenterActivity extends CreateCompanyCenterActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titlebar_txt.setText("修改企业资料");
		getGetdata();
	}
}
