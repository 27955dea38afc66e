/*
 * Shows play-history records in list rows with a cover, a title and a playback-time line, plus
 * check boxes for an edit mode. getView reuses rows through ViewHolder and reads each row's
 * checked state from a static position-to-Boolean map. The constructor fills that map with false
 * for every item, and showSelect and hideSelect flip the flag that shows or hides the boxes.
 */
package com.zalvafen.video.dyyj.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.db.entity.PlayVideoDbEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayHistoryAdapter extends BaseAdapter {
    private List<PlayVideoDbEntity> historyList;
    private PlayVideoDbEntity historyEntity;
    private Context mContext;
    // 是否处于编辑状态
    private boolean flag;

    /**
     * Shared by every instance and replaced by each constructor call, so getIsSelected reflects
     * the adapter built last. getView unboxes the entry for each bound position, so every position
     * needs a key.
     */
    private static HashMap<Integer, Boolean> isSelected;

    /**
     * Read in getView to pre-check visible boxes; the map value set afterwards decides the final
     * state.
     */
    private boolean selectAll = false;
    // 包含所有要删除的记录
    private List<PlayVideoDbEntity> delList;

    public PlayHistoryAdapter(Context mContext, List<PlayVideoDbEntity> historyList) {
        super();
        this.mContext = mContext;
        this.historyList = historyList;
        delList = new ArrayList<PlayVideoDbEntity>();
        isSelected = new HashMap<Integer, Boolean>();
        initData();
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        PlayHistoryAdapter.isSelected = isSelected;
    }


    // 初始化isSelected的数据
    private void initData() {
        for (int i = 0; i < historyList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public class ViewHolder {
        public ImageView ivVideo;
        public TextView tvTitle;
        public TextView tvTime;
        public CheckBox btnSelect;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public PlayVideoDbEntity getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //显示CheckBox框
    public void showSelect() {
        // Both methods flip the same flag, so whether the boxes show depends on how many times
        // either is called.
        flag = !flag;
        notifyDataSetChanged();
    }

    //隐藏CheckBox框
    public void hideSelect() {
        flag = !flag;
        notifyDataSetChanged();
    }

    /**
     * Holds only the holder of the row bound most recently.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // A new row stores its ViewHolder as its tag so that reused rows skip the view
            // lookups.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_playhistory, null);
            holder = new ViewHolder();
            holder.ivVideo = (ImageView) view.findViewById(R.id.ivVideo);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
            holder.btnSelect = (CheckBox) view.findViewById(R.id.btnSelect);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Keeps the check box from taking focus so that row clicks still reach the ListView.
        holder.btnSelect.setFocusable(false);
        historyEntity = getItem(position);
        Log.i("tag", "dooo" + historyEntity.getCover());
        Log.i("info", historyEntity.getVideoId() + "===========");
        if (flag) {
            holder.btnSelect.setVisibility(View.VISIBLE);
            if (selectAll) {
                holder.btnSelect.setChecked(true);
            }
        } else {
            holder.btnSelect.setVisibility(View.GONE);
        }

        if (historyEntity != null) {
            Log.i("tag", historyEntity.getCover() + "=====================");
            // 对checkBox进行赋值
            holder.btnSelect.setChecked(getIsSelected().get(position));
            final PlayVideoDbEntity entity = getItem(position);
            if (entity != null) {
                UIApplication.imageLoader.display(holder.ivVideo, entity.getCover());
                holder.tvTitle.setText(entity.getTitle());
                // A record whose play time equals its duration shows the finished-watching label;
                // otherwise the last play time follows a label. The test uses equals, so the two
                // values must match exactly.
                if (entity.getPlayTime().equals(entity.getDuration())) {
                    holder.tvTime.setText("已看完");
                } else {
                    holder.tvTime.setText("上次播放时间:" + entity.getPlayTime());
                }
            }

        }
        return view;
    }
}
