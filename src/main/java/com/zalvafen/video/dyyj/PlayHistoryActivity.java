/*
 * Lists the locally stored play history and lets the user open an entry, delete one by long press,
 * or select several and delete them together. datas is the one list shared with
 * PlayHistoryAdapter, so each removal from it followed by notifyDataSetChanged refreshes the rows,
 * while each row's checked state lives in the adapter's static map from getIsSelected, keyed by
 * row position. The title bar's right button switches selection mode, which changes what a row tap
 * does and shows the select-all and delete bar. checkNum counts checked rows and drives the delete
 * label through checkDelete, and every deletion goes to PlayVideoHistoryDbImpl before the list is
 * changed.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dialog.CustomProgressDialog;
import com.app.view.ioc.UIIocView;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.action.BaseAction;
import com.zalvafen.video.dyyj.adapter.PlayHistoryAdapter;
import com.zalvafen.video.dyyj.db.dao.PlayVideoHistoryDbImpl;
import com.zalvafen.video.dyyj.db.entity.PlayVideoDbEntity;
import com.zalvafen.video.dyyj.view.UISimpleDialogView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayHistoryActivity extends AppBaseActivity implements View.OnClickListener {
    private ListView listView;
    private LinearLayout layCheck;
    private TextView tvAllSelect;
    private TextView tvDelete;
    private PlayHistoryAdapter adapter;
    // true为显示，false为隐藏
    private boolean select = false;
    // true为全选，false为取消全选
    private boolean allSelect = false;
    /**
     * The same instance is handed to the adapter, so initAdapter must run before initData and the
     * list must be changed in place, never replaced.
     */
    private List<PlayVideoDbEntity> datas;
    private PlayVideoHistoryDbImpl playVideoHistoryDbImpl;
    // 选中的个数
    private int checkNum;
    private UITitleBarView titleBarView;
    private UISimpleDialogView simpleDialogView;
    /**
     * Row index from the last long press, read when the confirm dialog is accepted.
     */
    private int delPosition;
    
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);
        UIIocView.findView(this, new String[] { "listView", "layCheck", "tvAllSelect", "tvDelete" });
        tvAllSelect.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        titleBarView = initCenterTitle("播放历史");
        titleBarView.setRightText("编辑");
        titleBarView.setRightTextColor(R.color.white);
        titleBarView.setRightMargin(25);
        // The right button switches between selection mode, with the label "取消" and the check bar
        // shown, and normal mode, with "编辑" and the bar hidden; the adapter is told which state to
        // draw before the refresh.
        titleBarView.setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View paramView) {
                super.right(paramView);
                if (select == false) {
                    titleBarView.setRightText("取消");
                    select = true;
                    layCheck.setVisibility(View.VISIBLE);
                    adapter.showSelect();
                } else if (select) {
                    titleBarView.setRightText("编辑");
                    select = false;
                    adapter.hideSelect();
                    layCheck.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
        simpleDialogView = new UISimpleDialogView(this);
        simpleDialogView.setBtnconfirm(new UISimpleDialogView.IBtnconfirm() {
            @Override
            public void confirm() {
                simpleDialogView.dimiss();
                CustomProgressDialog customProgressDialog = new CustomProgressDialog(PlayHistoryActivity.this);
                customProgressDialog.show("正在删除，请稍后...");
                // The database delete runs on the UI thread between showing and closing the
                // progress dialog.
                boolean delPlayHistory = playVideoHistoryDbImpl.delPlayHistory(datas.get(delPosition).getVideoId());
                customProgressDialog.dimiss();
                // The row leaves the list only when the database delete reported success.
                if (BaseAction.isSuccess(PlayHistoryActivity.this, delPlayHistory, R.string.del_success,
                        R.string.del_fail)) {
                    datas.remove(delPosition);
                    // 选中状态按位置记录，后面的行上移一位
                    for (int i = delPosition; i < datas.size(); i++) {
                        PlayHistoryAdapter.getIsSelected().put(i, PlayHistoryAdapter.getIsSelected().get(i + 1));
                    }
                    adapter.notifyDataSetChanged();
                    datas.size();
                }
            }

            @Override
            public void cancel() {
            }
        });
        // Created before initData, which queries it straight away.
        playVideoHistoryDbImpl = new PlayVideoHistoryDbImpl(this);
        initAdapter();
        initData();
    }

    private void initAdapter() {
        datas = new ArrayList<PlayVideoDbEntity>();
    }

    /**
     * A positive count shows the number in red, e.g. 3 gives "删除(3)"; zero or less shows the plain
     * label in grey.
     */
    public void checkDelete(int num) {
        if (num > 0) {
            tvDelete.setTextColor(Color.parseColor("#b52d3b"));
            tvDelete.setText("删除" + "(" + num + ")");
        } else {
            tvDelete.setTextColor(Color.parseColor("#d4d4d4"));
            tvDelete.setText("删除");
        }
    }

    private void initData() {
        List<PlayVideoDbEntity> queryList = playVideoHistoryDbImpl.getAll();
        for (int i = 0; i < queryList.size(); i++) {
            Log.i("tag", "播放历史" + queryList.get(i).getTitle());
        }
        // Rows are copied into the existing list so that the adapter and the delete paths keep
        // sharing one reference.
        datas.addAll(queryList);

        adapter = new PlayHistoryAdapter(this, datas);
        listView.setAdapter(adapter);
        // Returning true consumes the long press, so the item click listener does not also fire
        // for it.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                delPosition = position;
                simpleDialogView.show("确认删除该条播放记录?");
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (select) {
                    PlayVideoDbEntity entity = datas.get(position);
                    // Relies on each row view carrying its PlayHistoryAdapter.ViewHolder as its
                    // tag; the checkbox, the selection map and checkNum are all updated from the
                    // toggled state.
                    PlayHistoryAdapter.ViewHolder holder = (PlayHistoryAdapter.ViewHolder) view.getTag();
                    holder.btnSelect.toggle();
                    PlayHistoryAdapter.getIsSelected().put(position, holder.btnSelect.isChecked());
                    if (holder.btnSelect.isChecked()) {
                        checkNum++;
                    } else {
                        checkNum--;
                    }
                    checkDelete(checkNum);
                } else {
                    Bundle args = new Bundle();
                    args.putInt("id", datas.get(position).getVideoId());
                    // Entries with typeId 2 open VideoPlayActivity and all others open
                    // LiveVideoPlayActivity, both receiving the video id under "id".
                    if (datas.get(position).getTypeId() == 2) {
                        launcher(PlayHistoryActivity.this, VideoPlayActivity.class, args);
                    } else {
                        launcher(PlayHistoryActivity.this, LiveVideoPlayActivity.class, args);
                    }
                }
            }
        });

        boolean existPlayHistory = playVideoHistoryDbImpl.isExistPlayHistory(1);
        Log.i("tag", existPlayHistory + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAllSelect:

                // The first tap checks every position and sets checkNum to the row count, e.g. 5
                // rows give "删除(5)"; the next tap clears them all and resets the count to 0.
                if (allSelect == false) {
                    for (int i = 0; i < datas.size(); i++) {
                        PlayHistoryAdapter.getIsSelected().put(i, true);
                    }
                    allSelect = true;
                    checkNum = datas.size();
                } else {
                    for (int i = 0; i < datas.size(); i++) {
                        PlayHistoryAdapter.getIsSelected().put(i, false);
                    }
                    allSelect = false;
                    checkNum = 0;
                }
                adapter.notifyDataSetChanged();
                checkDelete(checkNum);

                break;

            case R.id.tvDelete:
                showProgressDialog("删除中");
                // Resets the select-all toggle so that the next tap selects all rows again.
                allSelect = false;
                List<Integer> delList = new ArrayList<Integer>();
                // The first pass deletes each checked row from the database, records its video id
                // and unchecks its position; rows are not removed from the list here, since
                // removing by index would shift the positions the map is keyed by.
                for (int i = 0; i < datas.size(); i++) {
                    if (PlayHistoryAdapter.getIsSelected().get(i)) {
                        CustomProgressDialog customProgressDialog = new CustomProgressDialog(this);
                        playVideoHistoryDbImpl.delPlayHistory(datas.get(i).getVideoId());
                        delList.add(datas.get(i).getVideoId());
                        PlayHistoryAdapter.getIsSelected().put(i, false);
                    }
                }

                // The second pass removes every entry whose video id was recorded; using the
                // iterator's remove lets entries be dropped while iterating without a
                // ConcurrentModificationException.
                Iterator<PlayVideoDbEntity> it = datas.iterator();
                while (it.hasNext()) {
                    PlayVideoDbEntity historyEntity = it.next();
                    for (int j = 0; j < delList.size(); j++) {
                        if (historyEntity.getVideoId() == delList.get(j)) {
                            it.remove();
                        }
                    }
                }
                // No row is checked any more, so the counter and the delete label go back to zero.
                checkNum = 0;
                checkDelete(0);
                cancelProgressDialog();
                showToast("删除成功");
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

}
