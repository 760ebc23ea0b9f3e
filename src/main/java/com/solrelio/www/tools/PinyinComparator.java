/*
 * Orders members by their sort letter: "@" comes before all others, "#" after all others, and the
 * rest in String order; equal letters compare as 0 before those checks run.
 */
package com.solrelio.www.tools;

import com.solrelio.www.member_center.bean.GroupMemberBean;

import java.util.Comparator;

/**
 * 按首字母排序，"@" 排最前，"#" 排最后
 */
public class PinyinComparator implements Comparator<GroupMemberBean> {

	@Override
	public int compare(GroupMemberBean o1, GroupMemberBean o2) {
		String s1 = o1.getSortLetters();
		String s2 = o2.getSortLetters();
		if (s1.equals(s2)) {
			return 0;
		}
		if (s1.equals("@") || s2.equals("#")) {
			return -1;
		} else if (s1.equals("#") || s2.equals("@")) {
			return 1;
		} else {
			return s1.compareTo(s2);
		}
	}
}
