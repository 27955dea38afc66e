/*
 * Flat list adapter sorted by the pinyin initial of one field, answering SectionIndexer queries by
 * those initials. setList sorts on a worker thread, then on the UI thread appends the sorted items
 * to mList from BaseListAdapter and can load a SideBar with the filter's letters. Section numbers
 * are the char codes of the initial, so section 'A' is 65. Row views come from the subclass
 * through the two-argument getView.
 */
package com.app.view.sortlist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.app.adapter.BaseListAdapter;
import com.app.adapter.ClassUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * @param <T> 泛型
 */

public abstract class BaseSortListAdapter<T> extends BaseListAdapter<T> implements SectionIndexer{

	private CharacterParser characterParser;// 拼音转换
	private Context context;
	private String fieldName;//排序字段
	private DataFiltter<T> dataFiltter;
	private String hotKey = "";// 热门

	public BaseSortListAdapter(Context context) {
		super(context);
		this.context = context;
		characterParser = CharacterParser.getInstance();
		dataFiltter=new DataFiltter<T>();
	}
	
	

	public void setList(final List<T> list, final SideBar sideBar) {
		if (list != null && list.size() > 0) {
			new Thread() {
				public void run() {
					// The filter sorts the caller's list in place and returns that same list.
					final List<T> templist = dataFiltter.filtter(list, fieldName);
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Items are appended after any already held, not put in place of them.
							BaseSortListAdapter.this.mList.addAll(templist);
							notifyDataSetChanged();
							if (sideBar != null) {
								// The letters come from this batch alone, because the filter
								// rebuilds its code list on every call.
								String codeArray[] = dataFiltter.getCodeArray();
								if (codeArray != null) {
									if (!TextUtils.isEmpty(hotKey)){
										String tempCodeArray[] = new String[codeArray.length + 1];
										ArrayList<String> list = new ArrayList<String>(codeArray.length + 1);
										list.addAll(Arrays.asList(codeArray));
										list.add(0, hotKey);
										list.toArray(tempCodeArray);
										sideBar.setString(tempCodeArray);
									}else{
										sideBar.setString(codeArray);
									}
									sideBar.setVisibility(View.VISIBLE);
								}
							}

						}
					});
				};
			}.start();
		}
	}

	@Override
	public int getPositionForSection(int section) {
		// 排序列表（A-Z）
		int count=getCount();
		// Linear scan that returns the first row whose initial matches; e.g. section 'B' with rows
		// A, A, B returns 2, and a missing initial gives -1.
		for (int i = 0; i < count; i++) {
			String str = "" + ClassUtils.getFieldVal(fieldName, mList.get(i));
			String name = characterParser.getSelling(str);
			char firstChar = (name.toUpperCase() + "#").charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}
	/**
	 * 判断是否有key
	 * @param position
	 * @return
	 */
	public boolean hasCodeBar(int position) {
		// A row gets a letter bar exactly when it is the first row of its initial, since both
		// calls use the same initial.
		int section = getSectionForPosition(position);
		int selectPosition = getPositionForSection(section);
		return position == selectPosition;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		// 获取指定索引的拼音首字母
		String str = "" + ClassUtils.getFieldVal(fieldName, mList.get(arg0));
		// The initial is returned as its char code; an empty value has none and gives '#'.
		return (characterParser.getSelling(str).toUpperCase() + "#").charAt(0);
	}

	@Override
	public Object[] getSections() {
		// No section array is offered; positions are looked up by initial instead.
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Delegates to the subclass's two-argument getView, ignoring the parent.
		return getView(position,convertView);
	}
	public String getKey(final int position) {// 返回索引字符
		String str = "" + ClassUtils.getFieldVal(fieldName, mList.get(position));
		// Unlike getSectionForPosition, this trims the pinyin and maps any initial outside A-Z to
		// "#"; e.g. "1abc" gives key "#" but section '1'.
		String sortStr = (characterParser.getSelling(str).trim() + "#").substring(0, 1).toUpperCase();
		if (!sortStr.matches("[A-Z]")) {
			sortStr = "#";
		}
		return sortStr;
	}
	/**
	 * 返回第一次出现的索引
	 * @param arg
	 * @return
	 */
	public int sectionPosition(String arg) {
		// Only the first character is used, and an empty string throws
		// StringIndexOutOfBoundsException.
		return getPositionForSection(arg.charAt(0));
	}
	/**
	 * 得到View
	 * @param position
	 * @param convertView
	 * @return
	 */
	public abstract View getView(final int position, View convertView);
	
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	
	/**
	 * 设置热门
	 * @param hotKey
	 */
	public void setHotKey(String hotKey) {
		this.hotKey = hotKey;
	}
}
