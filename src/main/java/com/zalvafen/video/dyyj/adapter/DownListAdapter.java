/*
 * Binds a list of DownFile download records to ListView rows and keeps each row's progress display
 * current. getView inflates or reuses a row through ViewHolder, tags its progress views with the
 * file's download URL plus a suffix, and fills them according to the download state. The static
 * updateProgress later finds those same views by tag in the static listView and rewrites them in
 * place without rebinding. A static position-to-Boolean map drives the edit-mode check boxes that
 * showSelect, hideSelect and setAllSelect control. Finished downloads are written back through
 * UIApplication.downloadVideoyDbImpl.updateDownload with status 1.
 */
package com.zalvafen.video.dyyj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.AppFileUtil;
import com.app.download.DownFile;
import com.app.download.DownLoadFileMananger;
import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.db.entity.DownloadVideoDbEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 下载列表适配器
 */
public class DownListAdapter extends BaseAdapter {
    private List<DownFile> downFileLists;
    /**
     * Static so the static updateProgress and getPercent can reach rows without an adapter
     * instance; each constructor call replaces it, so lookups go to the list passed most recently.
     */
    private static ListView listView;
    /**
     * Maps row position to checked state and is shared by every instance; each constructor call
     * replaces it. getView unboxes the entry for every bound position, so every position in
     * downFileLists must have a key or binding that row throws.
     */
    private static HashMap<Integer, Boolean> isSelected;
    /**
     * Holds only the holder of the row most recently bound in getView.
     */
    private ViewHolder holder;
    private DownFile downFileEntity;
    private Context mContext;
    private DownLoadFileMananger downLoadFileMananger;
    // 是否处于编辑状态
    private boolean flag;

    /**
     * Suffixes appended to a download URL to form distinct view tags, so one file's percent text,
     * size text, bar and bar layout can each be found separately by tag.
     */
    private static String TAG_PERCENT = "-percent";
    private static String TAG_NUMBER = "-number";
    private static String TAG_PROGRESSBAR_LAYOUT = "-progressBarlay";
    private static String TAG_PROGRESSBAR = "-progressBar";
    private static String TAG_OPERATEBTN = "-operateBtn";
    private static String TAG_DESC = "-desc";

    private boolean selectAll = false;

    // 包含所有要删除的记录
    private List<DownloadVideoDbEntity> delList;

    public DownListAdapter(Context mContext, List<DownFile> downFileLists,
                           DownLoadFileMananger downLoadFileMananger, ListView listView) {
        super();
        this.mContext = mContext;
        this.downFileLists = downFileLists;
        this.downLoadFileMananger = downLoadFileMananger;
        // Stored before any row is bound so that updateProgress and getPercent search this list.
        DownListAdapter.listView = listView;
        delList = new ArrayList<DownloadVideoDbEntity>();
        isSelected = new HashMap<Integer, Boolean>();
        // Runs after isSelected is replaced, so the new map gets one false entry per item present
        // now; items added to the list later have no entry.
        initData();
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        DownListAdapter.isSelected = isSelected;
    }

    // 初始化isSelected的数据
    private void initData() {
        for (int i = 0; i < downFileLists.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public class ViewHolder {
        public ImageView imageView;
        public TextView itemsTitle;
        public ProgressBar progressBar;
        public TextView received_progress_percent;
        public TextView received_progress_number;
        public RelativeLayout received_progressBar;
        public CheckBox btnSelect;
    }

    /**
     * findViewWithTag compares the whole tag, and rows tag their views with the URL plus a suffix,
     * so the argument must carry that suffix to match; null comes back when no current child has
     * the tag.
     */
    public View getPercent(String downUrl) {
        return listView.findViewWithTag(downUrl);
    }

    @Override
    public int getCount() {
        return downFileLists.size();
    }

    @Override
    public DownFile getItem(int position) {
        return downFileLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 显示CheckBox框
    public void showSelect() {
        // showSelect and hideSelect both flip the same flag, so whether the boxes show depends on
        // how many times either is called, not on which one.
        flag = !flag;
        notifyDataSetChanged();
    }

    // 隐藏CheckBox框
    public void hideSelect() {
        flag = !flag;
        notifyDataSetChanged();
    }

    // 全选
    public int setAllSelect() {
        // selectAll only pre-checks boxes in getView while flag is true; the map entries set below
        // decide the final checked state.
        selectAll = true;
        for (int i = 0; i < downFileLists.size(); i++) {
            getIsSelected().put(i, true);
        }
        notifyDataSetChanged();
        // Returns the item count, which equals the number of positions just marked true.
        return getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            // The ViewHolder is built once per inflated row and stored as the view's tag, so
            // recycled rows skip the findViewById lookups.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_list_download, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.ivVideo);
            holder.itemsTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.received_progress);
            holder.received_progress_percent = (TextView) view.findViewById(R.id.received_progress_percent);
            holder.received_progress_number = (TextView) view.findViewById(R.id.received_progress_number);
            holder.received_progressBar = (RelativeLayout) view.findViewById(R.id.received_progressBar);
            holder.btnSelect = (CheckBox) view.findViewById(R.id.btnSelect);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Child widgets are made non-focusable so that taps on the row still reach the ListView's
        // item click handling.
        holder.progressBar.setFocusable(false);
        holder.imageView.setFocusable(false);
        holder.btnSelect.setFocusable(false);
        downFileEntity = getItem(position);
        Log.i("tag", "dooo" + downFileEntity.getCover());
        // Tags are set on every bind because a recycled row may still carry another file's tags;
        // updateProgress relies on them naming the current item.
        holder.received_progress_percent.setTag(downFileEntity.getDownUrl() + TAG_PERCENT);
        holder.received_progress_number.setTag(downFileEntity.getDownUrl() + TAG_NUMBER);
        holder.received_progressBar.setTag(downFileEntity.getDownUrl() + TAG_PROGRESSBAR_LAYOUT);
        holder.progressBar.setTag(downFileEntity.getDownUrl() + TAG_PROGRESSBAR);
        Log.i("info", downFileEntity.getDownUrl() + "===========");
        // With flag off the box is hidden; with selectAll on it is checked here, but the map value
        // set further down overwrites that choice.
        if (flag) {// 获取点击时的状态
            holder.btnSelect.setVisibility(View.VISIBLE);
            if (selectAll) {
                holder.btnSelect.setChecked(true);
            }
        } else {
            holder.btnSelect.setVisibility(View.GONE);
        }

        if (downFileEntity != null) {
            Log.i("tag", downFileEntity.getCover() + "=====================");
            // 对checkBox进行赋值
            holder.btnSelect.setChecked(getIsSelected().get(position));
            UIApplication.imageLoader.display(holder.imageView, downFileEntity.getCover());
            holder.itemsTitle.setText(downFileEntity.getTitle());
            final DownFile entity = getItem(position);
            if (entity != null) {
                // State 0 shows zero progress against the total size, 2 shows live progress, 3
                // shows progress saved at pause, and any other value is shown as completed.
                int state = entity.getState();
                if (state == 0) {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.progressBar.setProgress(0);
                    holder.received_progress_percent.setText("0%");
                    holder.received_progress_number.setText("0KB/" +
                            AppFileUtil.getFileSize(holder.received_progress_number.getContext(), entity.getTotalLength()));
                } else if (state == 2) {
                    // When either length is zero, this branch sets none of the progress views.
                    if (entity.getDownLength() != 0 && entity.getTotalLength() != 0) {
                        // Equal lengths mean the file is complete, so the row shows the completed
                        // label with the total size, and the record is saved with status 1 on
                        // every bind of this row.
                        if (entity.getDownLength() == entity.getTotalLength()) {
                            holder.progressBar.setVisibility(View.INVISIBLE);
                            holder.received_progress_percent.setText("已完成");
                            holder.received_progress_number.setText(AppFileUtil.getFileSize(holder.received_progress_percent.getContext(),
                                    entity.getTotalLength()));
                            UIApplication.downloadVideoyDbImpl.updateDownload(downFileEntity.getTotalLength(),
                                    downFileEntity.getDownLength(), downFileEntity.getVideoId(),
                                    downFileEntity.getCover(), 1);
                        } else {
                            // For example, 512 of 2048 gives percent = 25, shown as "25.0%".
                            double percent = entity.getDownLength() * 100 / entity.getTotalLength();
                            holder.received_progressBar.setVisibility(View.VISIBLE);
                            holder.progressBar.setProgress((int) percent);
                            holder.received_progress_percent.setText(percent + "%");
                            holder.received_progress_number.setText(AppFileUtil.getFileSize(holder.received_progress_number.getContext(),
                                    entity.getDownLength())
                                    + "/"
                                    + AppFileUtil.getFileSize(holder.received_progress_number.getContext(),
                                    entity.getTotalLength()));
                        }
                    }
                } else if (state == 3) {
                    //将暂停时候保存的下载的进度记录保存到显示的累加字段上
                    for (int i = 0; i < UIApplication.datas.size(); i++) {
                        // The first entry in UIApplication.datas with the same download URL
                        // supplies the length saved at pause. The entity is changed in place, so
                        // later binds and updateProgress see that length.
                        if (TextUtils.equals(UIApplication.datas.get(i).getDownUrl(), entity.getDownUrl())) {
                            entity.setDownLength(UIApplication.datas.get(i).getDownLength());
                            Log.i("down====", entity.getDownLength() + "====" + 2);
                            break;
                        }
                    }
                    // The guard avoids division by zero when the total is unknown; for example,
                    // 300 of 1200 gives 25, while a total of 0 gives 0.
                    double percent = entity.getTotalLength() == 0 ? 0 : entity.getDownLength() * 100 / entity.getTotalLength();
                    holder.received_progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress((int) percent);
                    holder.received_progress_percent.setText(percent + "%");
                    holder.received_progress_number.setText("已暂停");
                } else {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.received_progress_percent.setText("已完成");
                    holder.received_progress_number.setText(AppFileUtil.getFileSize(holder.received_progress_percent.getContext(),
                            entity.getTotalLength()));
                }
            }
        }
        return view;
    }

    /**
     * Takes a changed DownFile, looks up its four row views in the static listView by URL-derived
     * tag, and rewrites them in place. If any of the four is not among the list's current
     * children, the call changes nothing.
     */
    public static void updateProgress(DownFile entity) {
        TextView received_progress_percent = (TextView) listView.findViewWithTag(entity
                .getDownUrl() + TAG_PERCENT);
        TextView received_progress_number = (TextView) listView.findViewWithTag(entity
                .getDownUrl() + TAG_NUMBER);
        ProgressBar progress = (ProgressBar) listView.findViewWithTag(entity
                .getDownUrl() + TAG_PROGRESSBAR);
        RelativeLayout received_progressBar = (RelativeLayout) listView.findViewWithTag(entity
                .getDownUrl() + TAG_PROGRESSBAR_LAYOUT);
        if (received_progress_percent != null && received_progress_number != null && progress != null
                && received_progressBar != null) {
            if (entity.getState() == 2) {
                // Zero lengths end the call early, so a state-2 entity with an unknown total
                // leaves its row untouched.
                if (entity.getDownLength() == 0 || entity.getTotalLength() == 0) {
                    Log.i("info", "下载\ufffd?============数据\ufffd?000000");
                    return;
                }
                double percent = entity.getDownLength() * 100 / entity.getTotalLength();
                received_progressBar.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);

                // A ratio of 100 or more counts as finished.
                if ((int) percent >= 100) {
                    // Switching to state 1 here lets the check below run in the same call; that
                    // check hides the bar and saves the record with status 1.
                    entity.setState(1);
                    received_progress_percent.setText("已完成");
                    received_progress_number.setText(AppFileUtil.getFileSize(
                            received_progress_percent.getContext(), entity.getTotalLength()));
                } else {
                    progress.setProgress((int) percent);
                    received_progress_percent.setText(percent + "%");
                    received_progress_number.setText(AppFileUtil.getFileSize(
                            received_progress_percent.getContext(), entity.getDownLength())
                            + "/"
                            + AppFileUtil.getFileSize(received_progress_percent.getContext(),
                            entity.getTotalLength()));
                }
            }
            // An entity that arrives already in state 1 also reaches this block, so each such call
            // repeats the database update.
            if (entity.getState() == 1) {
                progress.setVisibility(View.INVISIBLE);

                received_progress_percent.setText("已完成");
                received_progress_number.setText(AppFileUtil.getFileSize(
                        received_progress_percent.getContext(), entity.getTotalLength()));
                UIApplication.downloadVideoyDbImpl.updateDownload(entity.getTotalLength(), entity.getDownLength(),
                        entity.getVideoId(), entity.getCover(), 1);
            } else {
                entity.getState();
            }
        }
    }

}
