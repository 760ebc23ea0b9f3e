/*
 * Reuses the top-education picker, changing only three inherited fields in the constructor before
 * any lifecycle method runs.
 */
package com.solrelio.www.member_center.activity;

// 专业选择页面：与最高学历选择页面相同，取专业分类（QS_major），以结果码 200 带回 string_vaule 和 string_id
public class MajorClassAgeActivity extends EducationalTopAgeActivity {
	public MajorClassAgeActivity() {
		title = "专业";
		categorytype = "QS_major";
		resultCode = 200;
	}
}
