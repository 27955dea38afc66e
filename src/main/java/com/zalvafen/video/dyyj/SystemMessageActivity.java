/*
 * Lists system messages page by page and lets the user either open one or, in an edit mode, select
 * and delete several. onResume resets to page 1 and calls initData, which builds a fresh list and
 * adapter, wires refresh, load-more and item clicks, and fetches the first page through
 * getMessage. The title-bar button toggles the select flag, which decides whether a tap opens a
 * detail screen or toggles a check box. Selection state lives in SystemAdapter's shared map keyed
 * by index into datas. The select-all and delete handlers both read and write that map, and
 * checkNum is kept in step for the delete label.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.app.view.pullrefreshview.PullListView;
import com.app.view.refresh.OnRefreshListener;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.action.impl.MessageActionImpl;
import com.zalvafen.video.dyyj.adapter.SystemAdapter;
import com.zalvafen.video.dyyj.entity.MessageListEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.DelMessageWebEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**系统消息类界面
 */
public class SystemMessageActivity extends AppBaseActivity implements View.OnClickListener {

    private UITitleBarView titleBarView;
    private PullListView listView;
    private SystemAdapter adapter;
    private List<MessageListEntity> datas;
    private MessageActionImpl messageActionImpl;
    /**
     * Flips on each tap of the select-all control; true means the last tap checked every loaded
     * row.
     */
    private boolean allSelect;
    /**
     * Message ids sent for deletion; the delete handler rebuilds it from the selection map just
     * before the request.
     */
    private List<Integer> cancelList;
    private Bundle args;
    /**
     * Next page number to request. getMessage uses the value and then increments it, so it is
     * reset to 1 wherever the list reloads from the start.
     */
    private int pages = 1;
    private TextView tvAllSelect;
    private LinearLayout layCheck;
    private TextView tvDelete;
    /**
     * Count of checked rows shown in the delete label. It is updated by item taps, select-all and
     * a successful delete.
     */
    private int checkNum;
    private DelMessageWebEntity delMessageWebEntity;
    /**
     * True while edit mode is on; item taps then toggle check boxes instead of opening details.
     */
    private boolean select;
    private List<Integer> delList;
    private String token;


    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.allSelect = false;
        this.select = false;
        setContentView(R.layout.activity_system_message);
        token = AppConfigFileImpl.getStringParams(this,"token");
        UIIocView.findView(this,"listView",
                "tvDelete","layCheck",
                "tvAllSelect");
        messageActionImpl = new MessageActionImpl();
        cancelList = new ArrayList<Integer>();
        titleBarView = initCenterTitle("系统消息");
        titleBarView.setRightText("编辑");
        delMessageWebEntity = new DelMessageWebEntity();
        titleBarView.setRightTextColor(R.color.white);
        titleBarView.setRightMargin(25);
        tvAllSelect.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // Each tap flips edit mode. Turning it on shows the check bar and check boxes, and turning
        // it off hides both; either way the list is redrawn. The adapter already exists by then
        // because onResume runs initData before any tap.
        titleBarView.setButtonClickListener(new IButtonClickListener(){
            @Override
            public void right(View view) {
                super.right(view);
                if(!select){
                    titleBarView.setRightText("取消");
                    select = true;
                    layCheck.setVisibility(View.VISIBLE);
                    adapter.showSelect();
                }
                else if(select){
                    titleBarView.setRightText("编辑");
                    select = false;
                    adapter.hideSelect();
                    layCheck.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        pages = 1;
        initData();
    }

    /**
     * With checkNum 3 the label reads the delete text followed by "(3)" in the highlight colour.
     * At 0 or below it falls back to the plain text in grey.
     */
    public void checkDelete(int checkNum) {
        if(checkNum > 0){
            tvDelete.setTextColor(Color.parseColor("#b52d3b"));
            tvDelete.setText("删除" + "(" + checkNum + ")");
        }else{
            tvDelete.setTextColor(Color.parseColor("#d4d4d4"));
            tvDelete.setText("删除");
        }
    }

    private void initData() {

        // A new list and adapter replace the old ones on every call, so rows from an earlier visit
        // are dropped rather than appended to.
        datas = new ArrayList<MessageListEntity>();
        adapter = new SystemAdapter(getApplicationContext(),datas);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                        // Pull-to-refresh restarts at page 1 and clears the list before fetching.
                        // Load-more keeps the list and requests whatever page pages currently
                        // holds.
                        pages = 1;
                        datas.clear();
                        getMessage();
            }

            @Override
            public void onLoadMore() {
                        getMessage();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list position is one ahead of the datas index, so a tap at position 1 reads
                // datas index 0. The same index keys the selection map.
                if(select){
                    MessageListEntity item =  datas.get(position-1);
                    SystemAdapter.ViewHolder holder = (SystemAdapter.ViewHolder) view.getTag();
                    holder.btnSelect.toggle();
                    SystemAdapter.getIsSelected().put(position-1, holder.btnSelect.isChecked());
                    // checkNum follows the check box's new state, so checking and then unchecking
                    // the same row returns it to its earlier value.
                    if(holder.btnSelect.isChecked()){
                        checkNum++;
                    }else{
                        checkNum--;
                    }
                    cancelList.add(datas.get(position-1).getMessageId());
                    checkDelete(checkNum);
                }
                else{
                    // Outside edit mode, the message type picks the detail screen. Info messages
                    // pass the message id, every other handled type passes the item id, and a type
                    // matching none of the five does nothing.
                    int i = position-1;
                    Log.i("args",i+"position"+"======");
                    if (datas.get(i).getType() == SystemAdapter.TYPE_INFO) {
                        args = new Bundle();
                        args.putInt("id", datas.get(i).getMessageId());
                        launcher(SystemMessageActivity.this, SysDetailActivity.class, args);
                    } else if (datas.get(i).getType() == SystemAdapter.TYPE_OFFENSE) {
                        Log.i("tag========jubao", i + "");
                        args = new Bundle();
                        args.putInt("id", datas.get(i).getItemId());
                        launcher(SystemMessageActivity.this, OffenseDetailActivity.class, args);
                    } else if (datas.get(i).getType() == SystemAdapter.TYPE_DELETE) {
                        args = new Bundle();
                        args.putInt("id", datas.get(i).getItemId());
                        Log.i("args",datas.get(i).getItemId()+"======");
                        Log.i("args",i+"position"+"======");
                        launcher(SystemMessageActivity.this, CommentDeleteActivity.class, args);
                    } else if (datas.get(i).getType() == SystemAdapter.TYPE_SYSBACK) {
                        args = new Bundle();
                        args.putInt("id", datas.get(i).getItemId());
                        launcher(SystemMessageActivity.this, SystFeedBackActivity.class, args);
                    } else if (datas.get(i).getType() == SystemAdapter.TYPE_SHENHE) {
                        args = new Bundle();
                        args.putInt("id", datas.get(i).getItemId());
                        launcher(SystemMessageActivity.this, CommentResultActivity.class, args);
                    }
                }
            }
        });
        getMessage();
    }

    private void getMessage() {

        // Requests 20 per page. The first call after a reset asks for page 1 and leaves pages at
        // 2, so the next load-more asks for page 2.
        PageSizeWebEntity pageSizeEntity = new PageSizeWebEntity(pages, 20);
        pages++;
        messageActionImpl.getMessageList(token,pageSizeEntity,
                new BaseActionImpl.IPostListener<List<MessageListEntity>>() {
            @Override
            public void post(List<MessageListEntity> t) {
                // Refresh stops whatever the reply; an empty or null reply redraws the current
                // list and ends load-more after the last page.
                if (t != null && t.size() > 0) {
                    datas.addAll(t);
                    adapter.notifyDataSetChanged();
                    listView.stopRefresh();
                } else {
                    adapter.notifyDataSetChanged();
                    listView.hideLoadMore();
                    listView.stopRefresh();
                }
                // Runs on every reply, so the load-more indicator ends after a full, empty or null
                // page alike.
                listView.stopLoadMore();
            }
        });
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Select-all toggles. The first tap marks every loaded row and sets checkNum to the
            // row count; the next tap clears them all and sets it to 0. Rows loaded later are not
            // covered until the control is tapped again.
            case R.id.tvAllSelect:
                cancelList.clear();
                if(allSelect!=true){
                    for(int i=0;i<datas.size();i++){
                        SystemAdapter.getIsSelected().put(i, true);
                        cancelList.add(datas.get(i).getMessageId());
                    }
                    allSelect = true;
                    checkNum = datas.size();
                    adapter.setAllSelect();
                }else{
                    for(int i=0;i<datas.size();i++){
                        SystemAdapter.getIsSelected().put(i, false);
                    }
                    adapter.setNoneSelect();
                    allSelect = false;
                    checkNum = 0;
                }
                adapter.notifyDataSetChanged();
                checkDelete(checkNum);
                break;
            case R.id.tvDelete:
                // The ids to delete are rebuilt from the selection map over the loaded rows, so
                // only rows whose map entry is true are sent.
                cancelList.clear();
                for(int i=0;i<datas.size();i++){
                    if(SystemAdapter.getIsSelected().get(i)){
                        cancelList.add(datas.get(i).getMessageId());
                    }
                }
                showProgressDialog("删除中");
                delList = new ArrayList<Integer>();
                delMessageWebEntity.setMessageIds(cancelList);
                messageActionImpl.delMessageList(token,delMessageWebEntity,new BaseActionImpl.IPostListener<ResponseEntity>() {
                    @Override
                    public void post(ResponseEntity t) {
                        cancelProgressDialog();
                        // Only a successful reply resets the counter and selection and reloads
                        // from page 1. A failure shows a retry toast and keeps the selection, and
                        // a null reply only closes the progress dialog.
                        if(t != null){
                            if(t.isSuccess()){
                                checkNum = 0;
                                checkDelete(checkNum);
                                showToast("删除成功");
                                adapter.setNoneSelect();
                                pages = 1;
                                datas.clear();
                                getMessage();
                            }else {
                                showToast("删除失败,请重试!");
                            }
                        }
                    }
                });
                break;
        }
    }
}
