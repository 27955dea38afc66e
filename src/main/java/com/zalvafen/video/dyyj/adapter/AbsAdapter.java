/*
 * Backs a list or grid whose rows all share one layout. getView inflates that layout only when no
 * recycled row view is passed in, and stores a ViewHolder as the view's tag. It then hands that
 * holder and the row's item to the subclass's showData. The holder caches child views by id, so a
 * recycled row does not search its view tree again for ids it has already looked up.
 */
package com.zalvafen.video.dyyj.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一布局的通用适配器，子类在 showData 中填充每一行
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

	private Context context;
	private int layoutId;
	private List<T> datas;

	public AbsAdapter(Context context, int layoutId, List<T> datas) {
		this.context = context;
		this.layoutId = layoutId;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// without adding it to the parent, because the list adds it itself.
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			vHolder = new ViewHolder(convertView);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		showData(vHolder, getItem(position));
		return convertView;
	}

	public abstract void showData(ViewHolder vHolder, T data);

	public static class ViewHolder {
		private View itemView;
		private SparseArray<View> views = new SparseArray<View>();

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V getView(int id) {
			// On the first request for an id, the row's tree is searched. Later requests for the
			// same id on the same row view return the cached child.
			View view = views.get(id);
			if (view == null) {
				view = itemView.findViewById(id);
				views.put(id, view);
			}
			return (V) view;
		}
	}
}
