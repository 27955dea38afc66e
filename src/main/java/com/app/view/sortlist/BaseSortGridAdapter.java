/*
 * Shows items grouped by the pinyin initial of one field: one row per group, made of a letter bar
 * over a GridView whose adapter a subclass builds. setList sorts and buckets the list on a
 * background thread through DataFiltter, then on the UI thread replaces the groups, reads the
 * letter order from the filter and can load a SideBar with it, optionally led by a hot key.
 * codeArray maps row positions to group keys and mList maps keys to items, so the two must be
 * replaced together. The context must be an Activity, since results are posted with runOnUiThread.
 */
package com.app.view.sortlist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.app.frame.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * 分组类型的GrideView
 *
 */
public abstract class BaseSortGridAdapter<T> extends BaseAdapter {

    /**
     * Keys are an uppercase letter or "#", each mapping to that group's items in sorted order.
     */
    protected HashMap<String, List<T>> mList = new HashMap<String, List<T>>();// 内容

    protected Context mContext;

    private String fieldName;// 排序字段

    private DataFiltter<T> dataFiltter;

    /**
     * Row order of the groups; null until the first setList finishes, and getView needs it.
     */
    private String codeArray[];// 字母数组

    private int codeBarColor = 0;// 字母条背景颜色

    /**
     * When empty, the side bar shows only the letters, with no extra leading entry.
     */
    private String hotKey = "";// 热门

    public BaseSortGridAdapter(Context context) {
        super();
        mContext = context;
        dataFiltter = new DataFiltter<T>();
        codeBarColor = context.getResources().getColor(R.color.gray_d);
    }

    public HashMap<String, List<T>> getmList() {
        return mList;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // After setList this equals the length of codeArray, because filtterGird creates a bucket
        // for every code it records.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // The position is turned into a group key through codeArray, so the item is that group's
        // whole list.
        return mList == null ? null : mList.get(codeArray[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(final List<T> list, final SideBar sideBar) {
        // A null or empty list changes nothing, and the current groups stay on screen.
        if (list != null && list.size() > 0) {
            new Thread() {
                public void run() {
                    // fieldName must be set before this call; the caller's list is also sorted in
                    // place by the filter.
                    final HashMap<String, List<T>> templist = dataFiltter.filtterGird(
                            list, fieldName);
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The new list replaces all sections, so the rows match codeArray.
                            mList.clear();
                            mList.putAll(templist);
                            // codeArray is read from the shared filter and also drives getView,
                            // so each row is one section, with or without a side bar.
                            codeArray = dataFiltter.getCodeArray();
                            notifyDataSetChanged();
                            if (sideBar != null) {
                                if (codeArray != null) {
                                    if (!TextUtils.isEmpty(hotKey)) {
                                        // Example: codes A, B, # with hot key "Hot" give the side
                                        // bar Hot, A, B, #, while rows stay A, B, #.
                                        String tempCodeArray[] = new String[codeArray.length + 1];
                                        ArrayList<String> list = new ArrayList<String>(
                                                codeArray.length + 1);
                                        list.addAll(Arrays.asList(codeArray));
                                        list.add(0, hotKey);
                                        list.toArray(tempCodeArray);
                                        sideBar.setString(tempCodeArray);
                                    } else {
                                        sideBar.setString(codeArray);
                                    }
                                    // The side bar is shown only when the filter produced a code
                                    // array.
                                    sideBar.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    });
                }

                ;
            }.start();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Row views are reused through the holder, so lookups happen once per new view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.list_sort_grid_item, null);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.gridView = (GridView) convertView.findViewById(R.id.gridView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvLetter.setVisibility(View.VISIBLE);
        holder.tvLetter.setText(codeArray[position]);
        holder.tvLetter.setBackgroundColor(codeBarColor);// 设置字母条背景
        // Every bind asks the subclass for a fresh inner adapter built from this group's items.
        holder.gridView.setAdapter(getView(holder.gridView, mList.get(codeArray[position])));

        return convertView;
    }

    /**
     * 得到gridView
     *
     * @param gridView
     * @return
     */
    public abstract BaseAdapter getView(GridView gridView, List<T> item);

    /**
     * 得到字母条的位置
     *
     * @param str
     * @return
     */
    public int getSelection(String str) {
        // Returns -1 before any data arrives or when the key, such as the hot key, is not a group
        // letter.
        return codeArray != null ? ArrayUtils.indexOf(codeArray, str) : -1;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * 设置字母条背景颜色
     *
     * @param codeBarColor
     */
    public void setCodeBarColor(int codeBarColor) {
        this.codeBarColor = codeBarColor;
    }

    /**
     * 设置右边键值
     *
     * @param hotKey
     */
    public void setHotKey(String hotKey) {
        this.hotKey = hotKey;
    }

    final static class ViewHolder {
        TextView tvLetter;
        GridView gridView;
    }
}
