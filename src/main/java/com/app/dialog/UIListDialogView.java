/*
 * Shows a titled list in a dialog and reports the tapped row. Each showDialog call inflates the
 * same list layout and fills it from either a string array or a caller's adapter. On a click, it
 * first passes the position to the callback and then dismisses its own dialog. The adapter variant
 * also limits the list height to between a third and a half of the screen height.
 */
package com.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.AppUtil;
import com.app.frame.R;

public class UIListDialogView {
	private Context context;
	
	public UIListDialogView(Context context) {
		this.context=context;
	}
	
	public void showDialog(String title, String[] arrays,
			final OnDialogItemClick onDialogItemClick){
		// A new SimpleDialogShow is made on each call and captured by the listener, so a click
		// dismisses exactly this dialog.
		final SimpleDialogShow simpleDialogShow=new SimpleDialogShow();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_select_list_view, null);
		TextView tvTitle=(TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		ListView lvSelect=(ListView) view.findViewById(R.id.lvSelect);
		// Each string is shown in the tvTitle view of one row inflated from the item layout.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.dialog_list_item_select, R.id.tvTitle, arrays);
		lvSelect.setAdapter(adapter);
		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The callback runs before the dismiss, with the row's zero-based position.
				onDialogItemClick.OnItemClick(position);
				simpleDialogShow.dimissDialog();
			}

			
		});
		simpleDialogShow.showDialog(context, view);
	}
	
	
	public void showDialog(String title, BaseAdapter baseAdapter,
			final OnDialogItemClick onDialogItemClick){
		final SimpleDialogShow simpleDialogShow=new SimpleDialogShow();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_select_list_view, null);
		TextView tvTitle=(TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		ListView lvSelect=(ListView) view.findViewById(R.id.lvSelect);
		lvSelect.setAdapter(baseAdapter);
		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onDialogItemClick.OnItemClick(position);
				simpleDialogShow.dimissDialog();
			}

			
		});
		 // 计算ListView的高度
		lvSelect.measure(0, 0);
		// Measured with both specs 0, which is MeasureSpec.UNSPECIFIED, so the parent imposes no
		// size limit.
		int height=lvSelect.getMeasuredHeight();
		// The context must be an Activity here, or this cast throws.
		int screenHeight=AppUtil.getScreenSize((Activity)context).heightPixels;
		int maxHeight=screenHeight/2;
		int minHeight=screenHeight/3;
		// Clamped between a third and a half of the screen height. For example, on a 1920 px
		// screen the range is 640 to 960, so 300 becomes 640 and 1200 becomes 960.
		if(height>maxHeight){
			height=maxHeight;
		}else if(minHeight>height){
			height=minHeight;
		}
		// The cast requires the list's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lvSelect.getLayoutParams();
		layoutParams.height = height;
		lvSelect.setLayoutParams(layoutParams);
				
		simpleDialogShow.showDialog(context, view);
	}

	public interface OnDialogItemClick {
		void OnItemClick(int position);
	}
}
