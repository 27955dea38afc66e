/*
 * Single-column adapter that binds each row's child views to an item's fields by reflection: view
 * k in resId is filled from the field named columnName[k]. getView inflates a row once and caches
 * its child views as an array in the row's tag. bindView then reads each field through
 * ClassUtils.getFieldVal and sets it according to the view's type. A ViewBinder, if set, runs
 * after every child for extra binding, and image strings that look like network paths are handed
 * to the image callback instead of being loaded here.
 */
package com.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** 单列的GridPowerAdapter, 控件依次按columnName(默认cla的字段)取值 */
public class ListPowerAdapter<T> extends BaseAdapter {

	private List<T> mData = new ArrayList<T>();
	private int mResource;
	private int[] resId;
	private String[] columnName;
	private LayoutInflater mInflater;
	private ViewBinder mViewBinder;
	private IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack;

	/**
	 * Column names default to the class's own declared instance fields in getDeclaredFields order,
	 * so resId must list the views in that same order.
	 */
	public ListPowerAdapter(Context context, int resource, int[] resId, Class<?> cla) {
		this(context, resource, resId, cla, fieldNames(cla));
	}

	public ListPowerAdapter(Context context, int resource, int[] resId, Class<?> cla,
			String[] columnName) {
		mResource = resource;
		this.resId = resId;
		this.columnName = columnName;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Skips static and compiler-made synthetic fields such as an inner class's outer reference;
	 * inherited fields are not returned by getDeclaredFields, so they are never default columns.
	 */
	private static String[] fieldNames(Class<?> cla) {
		List<String> names = new ArrayList<String>();
		for (Field field : cla.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				names.add(field.getName());
			}
		}
		return names.toArray(new String[names.size()]);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// Lookups happen once per new row and are cached in the tag; recycled rows reuse that
		// array, so no other code may replace the row's tag.
		if (convertView == null) {
			v = mInflater.inflate(mResource, parent, false);
			View[] holder = new View[resId.length];
			for (int i = 0; i < resId.length; i++) {
				// An id missing from the layout leaves a null slot, which bindView skips.
				holder[i] = v.findViewById(resId[i]);
			}
			v.setTag(holder);
		} else {
			v = convertView;
		}
		bindView(position, v);
		return v;
	}

	private void bindView(int position, View view) {
		T o = mData.get(position);
		View[] holder = (View[]) view.getTag();
		for (int j = 0; j < holder.length; j++) {
			View v = holder[j];
			if (v == null) {
				continue;
			}
			// Views beyond columnName's length get no field value but still reach the ViewBinder.
			if (j < columnName.length) {
				Object data = ClassUtils.getFieldVal(columnName[j], o);
				// A missing field or null value becomes "", so a TextView shows blank.
				String text = (data == null ? "" : data.toString());
				// Checkable is tested before TextView because a CheckBox is both; a value that is
				// not a Boolean, including null, throws.
				if (v instanceof Checkable) {
					if (data instanceof Boolean) {
						((Checkable) v).setChecked((Boolean) data);
					} else {
						throw new IllegalStateException(v.getClass().getName()
								+ " should be bound to a Boolean, not a " + data);
					}
				} else if (v instanceof TextView) {
					((TextView) v).setText(text);
				} else if (v instanceof ImageView) {
					ImageView imageView = (ImageView) v;
					// An Integer value is used as a drawable resource id.
					if (data instanceof Integer) {
						imageView.setImageResource((Integer) data);
					} else if (data instanceof Drawable) {
						imageView.setImageDrawable((Drawable) data);
					} else if (text.startsWith("http://") || text.endsWith("png")
							|| text.endsWith("jpg")) {
						if (adapterLoadNetWorkImgCallBack != null) {
							adapterLoadNetWorkImgCallBack.loadImgCallBack(text, imageView, position);
						}
					} else if (!TextUtils.isEmpty(text)) {
						// Any other non-empty string is parsed as a URI and loaded by the view
						// itself; an empty string leaves the image unchanged.
						imageView.setImageURI(Uri.parse(text));
					}
				}
			}
			if (mViewBinder != null) {
				mViewBinder.binderViewValue(view, v, position);
			}
		}
	}

	public void setViewBinder(ViewBinder viewBinder) {
		mViewBinder = viewBinder;
	}

	public void setAdapterLoadNetWorkImgCallBack(
			IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack) {
		this.adapterLoadNetWorkImgCallBack = adapterLoadNetWorkImgCallBack;
	}

	public static interface ViewBinder {
		public void binderViewValue(View parentView, View view, int position);
	}

	/**
	 * 网络图片加载回调
	 */
	public static interface IAdapterLoadNetWorkImgCallBack {
		public void loadImgCallBack(String url, ImageView imageView, int position);
	}
}
