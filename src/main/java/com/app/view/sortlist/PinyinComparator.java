/*
 * Orders items by the uppercase pinyin initial of the named field and treats equal initials as
 * equal, so a stable sort keeps the input order inside each group. "@" sorts first, "#" sorts
 * last, and other initials compare as strings.
 */
package com.app.view.sortlist;

import com.app.adapter.ClassUtils;

import java.util.Comparator;

/**
 *
 * @param <T> 泛型
 */
public class PinyinComparator<T> implements Comparator<T> {
	private CharacterParser characterParser;
	
	String name;
	
	public PinyinComparator(String name) {
		this.name=name;
		characterParser = CharacterParser.getInstance();
	}

	
	@Override
	public int compare(T o1, T o2) {
		int result=1;
		String str = "" + ClassUtils.getFieldVal(name, o1);
		String str2 = "" + ClassUtils.getFieldVal(name, o2);
		// 空值没有首字母，与DataFiltter一样归入#
		String sortStr=str.length()>0?characterParser.getSelling(str).substring(0,1).toUpperCase():"#";
		String sortStr2=str2.length()>0?characterParser.getSelling(str2).substring(0,1).toUpperCase():"#";
		// 同一分组视为相等，保证比较结果对称
		if (sortStr.equals(sortStr2)) {
			return 0;
		}
		// Example: "A" against "#" returns -1 and "#" against "A" returns 1, which puts the "#"
		// group last.
		if (sortStr.equals("@") || sortStr2.equals("#")) {
			return -1;
		} else if (sortStr.equals("#") || sortStr2.equals("@")) {
			return 1;
		} else {
			// Plain string order, e.g. "B" against "D" gives a negative result.
			result=sortStr.compareTo(sortStr2);
		}
		return result;
	}
	
	

}
