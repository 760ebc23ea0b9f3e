/*
 * Checks PinyinComparator's order for region names. Each bean's sort letter is the uppercase first
 * letter of its pinyin from CharacterParser, or its raw first character when that is not A–Z. The
 * expected order puts "@" first, then letters A to Z, then "#".
 */
package com.solrelio.www.tools;

import static org.junit.Assert.assertEquals;

import com.solrelio.www.member_center.bean.GroupMemberBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

// The order of the region lists beside SideBar: by the pinyin's first letter, "@" first, "#" last.
public class PinyinComparatorTest {
	@Test
	public void sortsByPinyinLetterWithAtFirstAndHashLast() {
		List<GroupMemberBean> list = new ArrayList<GroupMemberBean>();
		for (String name : new String[] { "上海", "#其他", "北京", "@热门", "广东" }) {
			GroupMemberBean bean = new GroupMemberBean();
			bean.setName(name);
			String letter = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
			bean.setSortLetters(letter.matches("[A-Z]") ? letter : name.substring(0, 1));
			list.add(bean);
		}
		Collections.sort(list, new PinyinComparator());
		List<String> names = new ArrayList<String>();
		for (GroupMemberBean bean : list) {
			names.add(bean.getName());
		}
		assertEquals("[@热门, 北京, 广东, 上海, #其他]", names.toString());
	}
}
