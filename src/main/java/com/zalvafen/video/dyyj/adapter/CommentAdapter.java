/*
 * Binds comments to rows showing the author, time and text, and adds a report button on each row.
 * A click on that button reads its row position from the button's tag, stores that comment's id in
 * a field, and shows a small popup anchored at the button. The popup is built once and reused, and
 * its own button reads the id field when tapped: if the stored login flag is true it opens
 * JuBaoActivity with the id in a Bundle under "id", otherwise it shows a "未登录" toast.
 */
package com.zalvafen.video.dyyj.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.file.AppConfigFileImpl;
import com.app.view.CircleImageView;
import com.zalvafen.video.dyyj.AppBaseActivity;
import com.zalvafen.video.dyyj.JuBaoActivity;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.entity.CommentListEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private List<CommentListEntity> datas;
	private Context context;
	private PopupWindow popupWindow;
	private Activity ac;
	/**
	 * data and pos are overwritten on each getView call, so after binding they hold only the last
	 * bound row and are not used by click handling.
	 */
	private CommentListEntity data;
	private int pos ;
	/**
	 * Set by the report-button click and read later by the popup's button, which is created only
	 * once and so cannot capture a per-row value.
	 */
	private int id;
	public CommentAdapter(Activity ac,List<CommentListEntity> datas,Context context){
		this.datas=datas;
		this.context=context;
		this.ac=ac;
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
		data = datas.get(position);
		pos =position;
		final ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.list_item_comment, null);
			viewHolder.ivUserHeader  = (CircleImageView) convertView.findViewById(R.id.ivUserHeader);
			viewHolder.txtNikename = (TextView) convertView.findViewById(R.id.txtNikename);
			viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
			viewHolder.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
			viewHolder.btnJubao  = (Button) convertView.findViewById(R.id.btnJubao);

			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// Anonymous 0 shows the author's avatar and nickname, 1 shows the default icon and the
		// label "匿名"; any other value leaves the recycled row's previous header and name.
		if(data.getAnonymous() == 0){
			UIApplication.imageLoader.display(viewHolder.ivUserHeader, data.getUserInfo().getHeadUrl(),
					R.drawable.icon_user);
			viewHolder.txtNikename.setText(data.getUserInfo().getNickname());
		}else if(data.getAnonymous() == 1){
			UIApplication.imageLoader.display(viewHolder.ivUserHeader, null, R.drawable.icon_user);
			viewHolder.txtNikename.setText("匿名");
		}
		viewHolder.txtTime.setText(data.getUpdateTime());
		viewHolder.txtComment.setText(data.getContent());
		// The position is stored on the button because the listener may fire after the data field
		// has moved on to another row.
		viewHolder.btnJubao.setTag(position);
		viewHolder.btnJubao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int position = (Integer) view.getTag(); 
					id = datas.get(position).getCommentId();
					Log.i("tag","jubao"+id+datas.get(position).getContent()+datas.get(position).getUserInfo().getNickname());
					showWindow(view);
		}
	});
	

	// The time first shows updateTime as-is; if createTime parses with the full pattern it
	// replaces that with month-day and hour-minute only, dropping year and seconds. On a parse
	// failure the updateTime text stays.
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
	Date dt;
	String dateStr;
	try {
		dt = sdf.parse(data.getCreateTime());
		dateStr = sdf2.format(dt);
		viewHolder.txtTime.setText(dateStr);
	} catch (ParseException e) {
		e.printStackTrace();
	}
		return convertView;
	}
	
	public static class ViewHolder{
		CircleImageView ivUserHeader;
		TextView txtNikename;
		TextView txtTime;
		TextView txtComment;
		Button btnJubao;
	}
	private void showWindow(View parent) {  
		 // The popup and its click listener are built on the first report only; later calls reuse
		 // them, so the listener must read the current id field.
		 if(popupWindow == null){
		        LayoutInflater layoutInflater =(LayoutInflater)ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		        View layout = layoutInflater.inflate(R.layout.layout_jubao, null);  
		        Button btnJB = (Button)layout.findViewById(R.id.btnJB);
		        btnJB.setOnClickListener( new View.OnClickListener() {
		            public void onClick(View v) {
		            	if(AppConfigFileImpl.getBooleanParams(context,
		    					DataContants.LOGIN_STATE)){
		            	Bundle bundle=new Bundle();
		    			bundle.putInt("id", id);
		    			AppBaseActivity activity = (AppBaseActivity) ac;
		    			AppBaseActivity.launcher(ac,JuBaoActivity.class, bundle);
		    			}else{
		    				Toast.makeText(context, "未登录", Toast.LENGTH_LONG).show();
		    			}
		           } 
		        });
		        // The fixed size of 147 by 79 is in pixels, so its on-screen size depends on
		        // screen density.
		        popupWindow = new PopupWindow(layout, 147, 79);  
		 }
		      
		      
		        popupWindow.setFocusable(true);  
		        popupWindow.setOutsideTouchable(true);  
		        // Giving the popup a background lets touches outside it dismiss it, together with
		        // setOutsideTouchable.
		        popupWindow.setBackgroundDrawable(new BitmapDrawable());  
		        WindowManager windowManager = (WindowManager) ac.getSystemService(Context.WINDOW_SERVICE);  
		        // xPos would center the popup on the screen; it is only logged, not used for
		        // placement.
		        int xPos = windowManager.getDefaultDisplay().getWidth() / 2- popupWindow.getWidth() / 2;  
		       
		        Log.i("coder", "windowManager.getDefaultDisplay().getWidth()/2:"+ windowManager.getDefaultDisplay().getWidth() / 2);  
		        Log.i("coder", "popupWindow.getWidth()/2:" +popupWindow.getWidth() / 2);  
		        Log.i("coder", "xPos:" + xPos);  
		        
		        int[] location = new int[2];  
		        parent.getLocationOnScreen(location);
		        // The popup's left edge sits half its width left of the button's left edge, with
		        // its top at the button's top; with a button at x 600 and width 147 it is placed
		        // at x 527.
		        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] -  popupWindow.getWidth() / 2, location[1]);  
		    }  
}
