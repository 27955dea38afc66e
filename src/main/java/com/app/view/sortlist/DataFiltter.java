/*
 * Sorts items by the pinyin initial of a named field and records the distinct initials in
 * first-seen order, which after sorting is display order. filtter returns the sorted list, and
 * filtterGird also buckets the items into a map keyed by initial. Both sort the given list in
 * place and rebuild codeArrayList, so getCodeArray reflects only the latest call. Any initial
 * outside A-Z is stored as "#", so at most 27 codes exist.
 */
package com.app.view.sortlist;

import com.app.adapter.ClassUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 分类字母
 *
 * @param <T>
 */

public class DataFiltter<T> {

    private CharacterParser characterParser;// 拼音转换
    /**
     * Null until the first filtter or filtterGird call.
     */
    private ArrayList<String> codeArrayList;// 代码列表


    public DataFiltter() {
        characterParser = CharacterParser
                .getInstance();
    }

    public List<T> filtter(List<T> list, final String name) {

        // A null list returns null and leaves the previous codes in place.
        if (list == null) {
            return null;
        }
        // 根据a-z进行排序
        Collections.sort(list, new PinyinComparator(name));
        codeArrayList = new ArrayList<String>();
        int count = list.size();

        // 得到索引
        for (int i = 0; i < count; i++) {
            // 取得排序字段的值
            String str = "" + ClassUtils.getFieldVal(name, list.get(i));
            // 得到拼音，空值没有首字母，归入#
            String sortString = str.length() > 0 ? characterParser.getSelling(str).substring(0, 1)
                    .toUpperCase() : "#";
            // 正则表达式，判断首字母是否是英文字母，如果不是，返回#
            if (sortString.matches("[A-Z]")) {
                // 得到首字母（大写）
                String code = sortString.toUpperCase();
                // contains keeps each code once; the list stays short because codes are only A-Z
                // or "#".
                if (!codeArrayList.contains(code)) {
                    codeArrayList.add(code);
                }
            } else {
                if (!codeArrayList.contains("#")) {
                    codeArrayList.add("#");
                }
            }
        }
        // The returned list is the same object that was passed in, now sorted.
        return list;
    }

    public HashMap<String, List<T>> filtterGird(List<T> list,
                                                final String name) {

        if (list == null) {
            return null;
        }
        HashMap<String, List<T>> items = new HashMap<String, List<T>>();
        // 根据a-z进行排序
        Collections.sort(list, new PinyinComparator(name));
        codeArrayList = new ArrayList<String>();
        int count = list.size();

        // 得到索引
        for (int i = 0; i < count; i++) {
            // 取得排序字段的值
            T t = list.get(i);
            String str = "" + ClassUtils.getFieldVal(name, t);
            // 得到拼音，空值没有首字母，归入#
            String sortString = str.length() > 0 ? characterParser.getSelling(str).substring(0, 1)
                    .toUpperCase() : "#";
            // 正则表达式，判断首字母是否是英文字母，如果不是，返回#
            String code = sortString;
            if (sortString.matches("[A-Z]")) {
                // 得到首字母（大写）
                code = sortString.toUpperCase();
                if (!codeArrayList.contains(code)) {
                    codeArrayList.add(code);
                }
            } else {
                // Non-letter initials, such as "1" from "123", go into the "#" group.
                code = "#";
                if (!codeArrayList.contains("#")) {
                    codeArrayList.add("#");
                }
            }
            List<T> item = null;
            // Items are added in sorted order, so each group keeps the comparator's order.
            if (items.containsKey(code)) {
                item = items.get(code);
            } else {
                item = new ArrayList<T>();
                items.put(code, item);
            }
            item.add(t);

        }
        // Map keys match codeArrayList exactly, since every recorded code also gets a bucket.
        return items;
    }


    /**
     * 得到字母数组
     *
     * @return
     */
    public String[] getCodeArray() {
        // Returns null before any filter call, otherwise a new array copied from the list.
        String codeArray[] = null;
        if (codeArrayList != null) {
            codeArray = new String[codeArrayList.size()];
            codeArray = codeArrayList.toArray(codeArray);
        }
        return codeArray;
    }
}
