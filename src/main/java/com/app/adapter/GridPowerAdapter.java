/*
 * Lays out a flat list as grid rows of columnNum cells: getCount reports rows, and bindView slices
 * mData into the items of one row and fills each cell's views from the fields named in columnName,
 * read by reflection through ClassUtils.getFieldVal. The constructor inflates the row layout once
 * only to collect the ids of its direct children into itemIds, which bindView uses to decide
 * whether a cell's parent view is hidden or shown along with it. Holder views past the named
 * fields become click targets that report to IOnEventListenerCallBack. Image strings that look
 * like web or png/jpg paths go to IAdapterLoadNetWorkImgCallBack, and every bound view is also
 * handed to the optional ViewBinder.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a flat list as grid rows of columnNum items. Each int[] in resourceIds holds the view ids
 * for one cell of a row. The first columnName.length ids of a cell are filled from the fields
 * named in columnName, in the same order.
 */
public class GridPowerAdapter<T> extends BaseAdapter {

	private List<T> mData = new ArrayList<T>();

	private ViewBinder mViewBinder;
	private int mDropDownResource;
	private IOnEventListenerCallBack onEventListenerCallBack;
	/**
	 * Items per row; addAll divides by it, so it must be non-zero before any data is added.
	 */
	private int columnNum = 0;
	private ArrayList<int[]> resourceIds;
	private String[] columnName;
	/**
	 * Index of the last named field: holder slot j up to this gets data, any slot above it gets a
	 * click listener. With two names columnSize is 1, so slots 0 and 1 are bound and slot 2 onward
	 * are click targets.
	 */
	private int columnSize;
	/**
	 * 记录多布局
	 */
	private int mResource;
	/**
	 * Number of rows, not items; kept in step only by addAll and the clear methods.
	 */
	private int count;
	private View itemView;
	public static String IS_SELECTED = "is_selected";
	public static String IS_CECKED = "is_checked";
	private IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack;

	/**
	 * Ids of the row layout's direct children, or the layout's own id when it is not a ViewGroup;
	 * views with these ids are toggled alone, others together with their parent.
	 */
	private ArrayList<Object> itemIds = new ArrayList<Object>();
	private LayoutInflater mInflater;

	public GridPowerAdapter(Context context, Class<?> cla, int resource,
			ArrayList<int[]> arrayIds, String[] columnName, int columnNum) {
		mDropDownResource = resource;
		mResource = resource;
		this.resourceIds = arrayIds;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.columnName = columnName;
		this.columnNum = columnNum;
		columnSize = this.columnName.length - 1;
		// Inflated only to read child ids; this view is never returned by getView.
		itemView = mInflater.inflate(resource, null, false);
		if (itemView instanceof ViewGroup) {
			final ViewGroup itemViewGroup = (ViewGroup) itemView;
			// 启用辅助线程遍历itemView所有的视图组件的id
			new Thread() {
				public void run() {
					int count = itemViewGroup.getChildCount();
					for (int i = 0; i < count; i++) {
						itemIds.add(itemViewGroup.getChildAt(i).getId());
					}
				}
			}.start();
		} else {
			itemIds.add(itemView.getId());
		}
	}

	public void clear(boolean isRefreshData) {

		if (mData != null) {
			mData.clear();
			count = 0;
		}
		if (isRefreshData) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 
	 * @param alCollection
	 * @param isRefresh
	 *            用于一次性更新数据多次调用的时候false
	 */
	public void addAll(List<T> alCollection, boolean isRefresh) {

		// A null or empty list changes nothing and skips the refresh even when isRefresh is true.
		if (alCollection != null && alCollection.size() > 0) {
			mData.addAll(alCollection);
			count = mData.size();
			// Rounds the row count up so a partial last row still counts, e.g. 7 items with 3
			// columns gives 7 / 3 = 2 plus one, so 3 rows.
			if (count % columnNum == 0) {
				count = count / columnNum;
			} else {
				count = count / columnNum + 1;
			}
			if (isRefresh) {
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * Returns the backing list itself; adding to it directly does not update the row count.
	 */
	public List<T> getAllList() {
		return mData;
	}

	/**
	 * Unlike clear(boolean), this always notifies the attached view.
	 */
	public void clear() {
		mData.clear();
		count = 0;
		this.notifyDataSetChanged();
	}

	public void updateData(String ischecked, int res, int position) {
	}

	/**
	 * Returns rows, not items. The value is recomputed in addAll and reset by clear.
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Position here indexes the flat item list, while getView positions are rows; use getItem(row,
	 * column) to map a row cell to its item.
	 */
	public T getItem(int position) {
		return mData.get(position);
	}

	/**
	 * Returns the row count for every position, so all rows share one id.
	 */
	public long getItemId(int position) {
		return count;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, mResource);
	}

	private View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {

		View v;
		// A new row view gets one View[] per int[] in resourceIds, stored as its tag so recycled
		// views skip findViewById; a slot stays null when its id is not in the layout, and
		// bindView skips such slots.
		if (convertView == null) {

			v = mInflater.inflate(resource, parent, false);
			ArrayList<View[]> arrayItemView = new ArrayList<View[]>();
			ArrayList<int[]> to = resourceIds;
			int count = to.size();

			for (int i = 0; i < count; i++) {
				int[] resIds = to.get(i);
				int itemLen = resIds.length;
				View[] holder = new View[itemLen];
				for (int j = 0; j < itemLen; j++) {
					holder[j] = v.findViewById(resIds[j]);
				}
				arrayItemView.add(holder);
			}
			v.setTag(arrayItemView);
		} else {
			v = convertView;
		}

		bindView(position, v);

		return v;
	}

	public void setDropDownViewResource(int resource) {
		mDropDownResource = resource;
	}

	/**
	 * Uses mDropDownResource, which starts as the main layout, but the holders are still looked up
	 * from the same resourceIds.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent,
				mDropDownResource);
	}

	private void bindView(final int position, View view) {

		// Row slice bounds, clipped at the list end: with 7 items and 3 columns, row 2 gives start
		// 6 and end 9 clipped to 7, so one item.
		int start = position * columnNum, end = (position + 1) * columnNum, size = mData.size();
		if (end > size) {
			end = size;
		}
		
		final List<T> itemList = mData.subList(start, end);
		@SuppressWarnings("unchecked")
		final ArrayList<View[]> arrayItemView = (ArrayList<View[]>) view.getTag();
		int count = arrayItemView.size();
		for (int i = 0; i < count; i++) {
			final View[] holder = arrayItemView.get(i);
			int itemLen = holder.length;
			for (int j = 0; j < itemLen; j++) {
				View v = holder[j];
				if (v != null) {
					Object o = null;
					// A cell index past the slice, as in a partial last row, leaves o null so that
					// cell's data views are hidden.
					if (i < itemList.size()) {
						o = itemList.get(i);

					}
					// The click listener is attached even for an empty cell, so the callback can
					// receive a null dataItem.
					if (j > columnSize) {
						setClickListener(v, position, o);
					} else {
						if (o == null) {
							// A view outside the layout's direct children is hidden with its
							// parent so the whole cell group disappears; a direct child is hidden
							// alone so the row itself stays visible.
							if (!itemIds.contains(v.getId())) {
								Object parent = v.getParent();
								if (parent != null) {
									View parentView = (View) parent;
									parentView.setVisibility(View.INVISIBLE);
								}
							}
							v.setVisibility(View.INVISIBLE);
						} else {

							// Restores the parent too, since a recycled row may have had this cell
							// hidden for a shorter last row.
							if (!itemIds.contains(v.getId())) {
								Object parent = v.getParent();
								if (parent != null) {
									View parentView = (View) parent;
									parentView.setVisibility(View.VISIBLE);
								}
							}
							v.setVisibility(View.VISIBLE);
							Object data = null;
							// If the field cannot be read, data stays null and the view is bound
							// as empty text.
							try {
								data = ClassUtils.getFieldVal(columnName[j], o);
							} catch (Exception e) {
								e.printStackTrace();
							}
							String text = (data == null ? "" : data.toString());
							if (text == null) {
								text = "";
							}

							boolean bound = false;
							if (!bound) {
								// Checkable is tested first because views such as CheckBox are
								// also TextViews; a Checkable must be bound to a Boolean field,
								// any other value ends in an exception.
								if (v instanceof Checkable) {
									if (data instanceof Boolean) {
										((Checkable) v)
												.setChecked((Boolean) data);
									} else {
										throw new IllegalStateException(v
												.getClass().getName()
												+ " should be bound to a Boolean, not a "
												+ data.getClass());
									}

								} else if (v instanceof TextView) {
									setViewText((TextView) v, text);
								} else if (v instanceof ImageView) {
									// Image values are tried in order: Integer as a resource id,
									// Drawable, a web or png/jpg path handed to the callback, then
									// any other non-empty string; empty text sets nothing.
									if (data instanceof Integer) {
										setViewImage((ImageView) v,
												(Integer) data, null);
									} else if (data instanceof Drawable) {
										setViewImage((ImageView) v, 0,
												(Drawable) data);
									} else if (text.startsWith("http://")
											|| text.endsWith("png")
											|| text.endsWith("jpg")) {
										ImageView imageView = (ImageView) v;
										// With no callback set, a web or file path leaves the
										// image unchanged.
										if (adapterLoadNetWorkImgCallBack != null) {
											adapterLoadNetWorkImgCallBack
													.loadImgCallBack(text,
															imageView, position);
										}

									} else if (!(TextUtils.isEmpty(text))) {
										setViewImage((ImageView) v, text);
									}

								} else if (v instanceof LinearLayout
										|| v instanceof RelativeLayout) {
								} else {
									// Layout views fall through with nothing bound; any other
									// unsupported view type throws.
									throw new IllegalStateException(
											v.getClass().getName()
													+ " is not a "
													+ " view that can be bounds by this SimpleAdapter");
								}

							}

						}

					}
					// Runs after the built-in binding for every non-null slot, click targets and
					// hidden views included, so it can override what was set.
					if (mViewBinder != null) {
						mViewBinder.binderViewValue(view, v, position);
					}
				}
			}
		}
	}

	/**
	 * Uses the same slice as bindView and returns null for an empty cell in the last row; row must
	 * lie within getCount or subList throws.
	 */
	public T getItem(int row, int column) {
		int start = row * columnNum;
		int end = (row + 1) * columnNum;
		int size = mData.size();
		if (end > size) {
			end = size;
		}
		List<T> itemList = mData.subList(start, end);
		// column 列
		if (column < itemList.size()) {
			return itemList.get(column);
		}

		return null;
	}

	public ViewBinder getViewBinder() {
		return mViewBinder;
	}

	public void setViewBinder(ViewBinder viewBinder) {
		mViewBinder = viewBinder;
	}

	public void setViewImage(ImageView v, int value, Drawable argDrawable) {
		if (argDrawable != null) {
			v.setImageDrawable(argDrawable);
		} else {
			v.setImageResource(value);
		}
	}

	/**
	 * A numeric string is taken as a resource id, anything else is parsed as a URI.
	 */
	public void setViewImage(ImageView v, String value) {
		try {
			v.setImageResource(Integer.parseInt(value));
		} catch (NumberFormatException nfe) {
			v.setImageURI(Uri.parse(value));
		}
	}

	public void setViewText(TextView v, String text) {
		v.setText(text);
	}

	/**
	 * 所有的条目的监听
	 * 
	 * @param position
	 * @param dataItem
	 * @param view
	 */
	private void setClickListener(final View view, final int position,
			final Object dataItem) {
		// A new listener is set on each bind so it carries the row position and item of the
		// current binding, not of an earlier recycled one.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (onEventListenerCallBack != null) {
					onEventListenerCallBack.onClickListener(v, position,
							dataItem);
				}
			}
		});

	}

	public void setOnEventListenerCallBack(
			IOnEventListenerCallBack onEventListenerCallBack) {
		this.onEventListenerCallBack = onEventListenerCallBack;
	}

	/**
	 * 设置网络图片回调接口
	 * 
	 * @param adapterLoadNetWorkImgCallBack
	 */
	public void setAdapterLoadNetWorkImgCallBack(
			IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack) {
		this.adapterLoadNetWorkImgCallBack = adapterLoadNetWorkImgCallBack;
	}

	public static interface ViewBinder {

		/**
		 * 获取当前View
		 * 
		 * @param parentView
		 * @param view
		 * @param position
		 */
		public void binderViewValue(View parentView, View view, int position);
	}

	/**
	 * The position passed is the row index, not the item index.
	 */
	public static interface IOnEventListenerCallBack {
		public void onClickListener(View view, int position, Object dataItem);
	}

	/**
	 * 网络图片加载回调
	 */
	public static interface IAdapterLoadNetWorkImgCallBack {
		/**
		 * 图片加载回调
		 * 
		 * @param url
		 *            图片链接
		 * @param imageView
		 *            待加载的容器视图
		 * @param position
		 *            行
		 */
		public void loadImgCallBack(String url, ImageView imageView,
				int position);

	}
}
