/*
 * Binds a list of collected videos to rows showing cover, title, play count, comment count and
 * intro, and adds a per-row checkbox in edit mode. The flag field switches that mode, and the
 * static position-to-Boolean map supplies each checkbox's state; initData rebuilds the map with
 * false for every current position whenever the mode toggles. Because the map is static, it is
 * shared by every instance, and each new adapter replaces it in its constructor.
 */
package com.zalvafen.video.dyyj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.CollectionEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists collected videos. In edit mode each row shows a checkbox whose checked state follows the
 * position-keyed selection map.
 */
public class CollectionListAdapter extends BaseAdapter  {
	
	public static class ViewHolder{
		public CheckBox btnSelect;
		TextView tvTitle;
		ImageView ivVideo;
		TextView tvIntro;
		TextView tvPlayTimes;
		TextView tvComment;
	}
	private  List<CollectionEntity> datas;
	private Context context;
	
	private List<CollectionEntity> delList;
	
	/**
	 * Static, so it outlives this adapter; getIsSelected and setIsSelected let other code read or
	 * swap the same map that getView consults.
	 */
	private  static HashMap<Integer, Boolean> isSelected;
	/**
	 * When true, rows show their checkboxes; starts false, so a new adapter shows none.
	 */
	private boolean flag;
	
	private boolean selectAll =false;

	
	public CollectionListAdapter(List<CollectionEntity> datas, Context context) {
		this.datas=datas;
		this.context = context;
        delList = new ArrayList<CollectionEntity>();
        
        // Replaces the map used by any earlier adapter before it is filled, so only positions in
        // this adapter's list get entries.
        isSelected = new HashMap<Integer, Boolean>();
		initData();
    }

	
    public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		CollectionListAdapter.isSelected = isSelected;
	}

	/**
	 * Entries exist only for positions 0 to size-1 at the time of the call; with three items the
	 * map holds 0, 1 and 2, all false.
	 */
	private void initData(){
    	for(int i=0; i<datas.size();i++) {   
    		getIsSelected().put(i,false);   
      }
    }
    
    // 点击编辑
   	public void showSelect(){
   		// showSelect and hideSelect both toggle the flag, so each flips the mode whatever its
   		// name, and both reset every selection to false.
   		flag = !flag;
   		notifyDataSetChanged();
   		initData();
   	}
   	
   // 隐藏多选框
   	public void hideSelect(){
   		flag = !flag;
   		notifyDataSetChanged();
   		initData();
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
    
    /**
     * Returns the item count, such as 5 for five collected videos, so the caller can show how many
     * are selected.
     */
    public int setAllSelect() {
    	selectAll = true;
    	notifyDataSetChanged();
    	return getCount();
	}
	public int setNoneSelect() {
		selectAll = false;
		notifyDataSetChanged();
		return getCount();
	}
    

    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {
    	CollectionEntity   vDetailEntity=datas.get(position);
		ViewHolder viewHolder;
		
		// Rows are inflated only when no recycled view is passed in; otherwise the holder stored
		// in the tag is reused, so all views must be set again below.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_collection, null);

			viewHolder.ivVideo =(ImageView)convertView.findViewById(R.id.ivVideo);
			viewHolder.tvIntro=(TextView)convertView.findViewById(R.id.tvIntro);
			viewHolder.tvPlayTimes=(TextView)convertView.findViewById(R.id.tvPlayTimes);
			viewHolder.tvComment=(TextView)convertView.findViewById(R.id.tvComment);
			viewHolder.tvTitle=(TextView)convertView.findViewById(R.id.tvTitle);
			viewHolder.btnSelect = (CheckBox) convertView.findViewById(R.id.btnSelect);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(); 
		}
		
		if (flag) { // 显示CheckBox
			viewHolder.btnSelect.setVisibility(View.VISIBLE);
			// The checked state comes from the selection map, which select-all fills too.
			if (getIsSelected().get(position)) {
				viewHolder.btnSelect.setChecked(true);
			} else {
				viewHolder.btnSelect.setChecked(false);
			}

		} else { // 隐藏CheckBox
			viewHolder.btnSelect.setVisibility(View.GONE);
		}

		// Cover, title and counts are set on every call, since recycled holders still show the
		// previous row's values.
		UIApplication.imageLoader.display(viewHolder.ivVideo, vDetailEntity.getCover());
		viewHolder.tvTitle.setText(vDetailEntity.getTitle());
		// Counts are joined to fixed suffixes; a play count of 12 shows as "12次播放".
		viewHolder.tvPlayTimes.setText(vDetailEntity.getPlayCount()+"次播放");
		viewHolder.tvComment.setText(vDetailEntity.getCommentCount()+"条评论");
		viewHolder.tvIntro.setText(vDetailEntity.getIntro());

		return convertView;
	}
}
