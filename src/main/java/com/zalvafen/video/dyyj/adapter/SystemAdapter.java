/*
 * Lists system messages and shows a checkbox on each row in edit mode. Selection is kept by row
 * position in a static map. Each new adapter replaces that map when it is built, and callers read
 * it through getIsSelected, so the map always belongs to the most recently built adapter.
 * showSelect and hideSelect switch edit mode and reset every row to unselected. setAllSelect and
 * setNoneSelect change the map and redraw. notifyDataSetChanged adds entries for rows appended
 * since the last reset.
 */
package com.zalvafen.video.dyyj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.entity.MessageListEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 系统消息列表;编辑状态下每行显示多选框,选中状态存在共享的isSelected中(按行号)
 */
public class SystemAdapter extends BaseAdapter {
	/** 消息类型:系统信息、举报结果、评论被删除、意见反馈回复、评论审核结果 */
	public static final int TYPE_INFO = 1;
	public static final int TYPE_OFFENSE = 2;
	public static final int TYPE_DELETE = 3;
	public static final int TYPE_SYSBACK = 4;
	public static final int TYPE_SHENHE = 5;

	public static class ViewHolder {
		public CheckBox btnSelect;
		TextView tvTitle;
		TextView tvTime;
	}

	private List<MessageListEntity> datas;
	/**
	 * Keyed by row position (0 to size-1), not by message id. Because it is static, all instances
	 * share it.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	/**
	 * True while the checkboxes are shown.
	 */
	private boolean flag;

	public SystemAdapter(Context context, List<MessageListEntity> datas) {
		this.datas = datas;
		isSelected = new HashMap<Integer, Boolean>();
		initData();
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	private void initData() {
		for (int i = 0; i < datas.size(); i++) {
			isSelected.put(i, false);
		}
	}

	// 显示多选框
	public void showSelect() {
		flag = true;
		// Resets every row to unselected. No redraw is triggered here, so the checkboxes appear on
		// the next redraw the caller asks for.
		initData();
	}

	// 隐藏多选框
	public void hideSelect() {
		flag = false;
		initData();
	}

	public void setAllSelect() {
		for (int i = 0; i < datas.size(); i++) {
			isSelected.put(i, true);
		}
		notifyDataSetChanged();
	}

	public void setNoneSelect() {
		initData();
		notifyDataSetChanged();
	}

	/** 新加载的行默认未选中 */
	@Override
	public void notifyDataSetChanged() {
		for (int i = 0; i < datas.size(); i++) {
			// Only fills gaps, so existing choices survive. For example, if rows 0-9 are selected
			// and 5 more rows load, rows 10-14 get false and rows 0-9 stay true.
			if (!isSelected.containsKey(i)) {
				isSelected.put(i, false);
			}
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageListEntity entity = datas.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sysmsg, null);
			viewHolder.btnSelect = (CheckBox) convertView.findViewById(R.id.btnSelect);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (flag) {
			viewHolder.btnSelect.setVisibility(View.VISIBLE);
			// Boolean.TRUE.equals treats a missing entry as unchecked.
			viewHolder.btnSelect.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		} else {
			viewHolder.btnSelect.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(entity.getTitle());
		viewHolder.tvTime.setText(entity.getCreateTime());
		return convertView;
	}
}
