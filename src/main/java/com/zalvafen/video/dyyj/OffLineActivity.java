/*
 * Shows the offline download list and lets the user play, pause, resume, batch start, batch pause,
 * select and delete downloads. onCreate binds the views and calls initAdapter. initAdapter copies
 * the application-wide UIApplication.datas into a local list that backs DownListAdapter, and sets
 * UIApplication.showAdapter, which finish clears again. Progress arrives through the single static
 * listener from getDownLoadListener: it writes state and downloaded length back into
 * UIApplication.datas, then asks DownListAdapter to redraw. Edit mode is toggled from the title
 * bar, selection lives in DownListAdapter's position-keyed map, and checkNum counts checked rows.
 * State 1 marks an item treated as complete, 2 a running download and 3 a stopped one.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.AppFileUtil;
import com.app.download.DownFile;
import com.app.download.FileDownloader;
import com.app.view.ioc.UIIocView;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.adapter.DownListAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.db.dao.DownloadVideoyDbImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线下载
 * 
 */
@SuppressLint("ResourceAsColor")
public class OffLineActivity extends AppBaseActivity implements View.OnClickListener{

	public static String TAG = OffLineActivity.class.getSimpleName();

	private static DownListAdapter adapter;
	private ListView listView;
	private Button btnStart,btnPause;
	private boolean select = false,allSelect = false;
	private TextView tvAllSelect,tvDelete;
	private LinearLayout layCheck;
	private UITitleBarView titleBarView;
	private static FileDownloader.IDownLoadListener downLoadListener;

	/**
	 * Snapshot of UIApplication.datas taken in initAdapter; a position in this list also indexes
	 * DownListAdapter's selection map.
	 */
	private List<DownFile> datas;
	/**
	 * Count of checked rows: item clicks raise or lower it, select-all sets it to the list size or
	 * zero, and delete resets it to zero.
	 */
	private int checkNum;
	private DownloadVideoyDbImpl downloadVideoyDbImpl;
	
	/**
	 * Creates one download listener on first use and keeps it in a static field, so every
	 * startDownLoad call in this class shares it. It only touches the list while
	 * UIApplication.showAdapter is true, which initAdapter sets and finish clears.
	 */
	public static FileDownloader.IDownLoadListener getDownLoadListener() {
		if(downLoadListener == null){
			downLoadListener = new FileDownloader.IDownLoadListener() {

				@Override
				public void update(DownFile downFile) {
					Log.i("state",downFile.getState()+"状态1");
					if (UIApplication.showAdapter) {
						// Inside this loop the incoming downFile's state is recomputed from its
						// byte counts before the URL check, so the state copied below reflects the
						// latest progress; with an empty shared list nothing is recomputed or
						// copied.
						for (int i = 0; i < UIApplication.datas.size(); i++) {
							// less than 4 MB left counts as finished
							if(downFile.getTotalLength()-downFile.getDownLength()<1024*1024*4){
								Log.i("state",downFile.getState()+"状态2");
								downFile.setState(1);
							}else if(downFile.getState() != 3){
								// 暂停后迟到的进度消息不再把它标为下载中
								downFile.setState(2);
							}
							// Entries are matched by download URL; the first match receives the
							// state and downloaded length, and the loop then stops.
							if (downFile.getDownUrl().equals(UIApplication.datas.get(i).getDownUrl())) {
								Log.i("down====",downFile.getDownLength()+"====1");
								UIApplication.datas.get(i).setState(downFile.getState());
								UIApplication.datas.get(i).setDownLength(downFile.getDownLength());
								break;
							}
						}
						// Runs whether or not a matching entry was found, as long as the list
						// screen is showing.
						DownListAdapter.updateProgress(downFile);
					}
				}

				
			};
		}
		return downLoadListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline);
		
		// findview
		UIIocView.findView(this, new String[] {"btnStart","btnPause","tvAllSelect","tvDelete","layCheck","listView"});

		titleBarView = initCenterTitle("离线下载");
		titleBarView.setRightText("编辑");
		titleBarView.setRightTextColor(R.color.white);
		titleBarView.setRightMargin(25);
		tvAllSelect.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
		btnStart.setOnClickListener(this);
		btnPause.setOnClickListener(this);
		// Used by delete to drop the stored history row of each removed video.
		downloadVideoyDbImpl = new DownloadVideoyDbImpl(this);
		
		
		// Must follow the view lookup, since initAdapter attaches the adapter and the item click
		// listener to listView.
		initAdapter();
		titleBarView.setButtonClickListener(new IButtonClickListener() {
			@Override
			public void right(View v) {
				super.right(v);
				// The first tap enters edit mode: the label switches, the selection bar appears
				// and the adapter shows checkboxes. The next tap reverses all three.
				if (!select) {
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
	}

	@Override
	public void finish() {
		super.finish();
		// Cleared so the shared listener stops pushing progress into this closed screen's list;
		// nothing here stops running downloads.
		UIApplication.showAdapter = false;
	}
	
	//初始化数据
	private void initAdapter(){
		// A fresh copy, so removing rows from datas does not change UIApplication.datas by itself;
		// delete therefore removes from both lists.
		datas = new ArrayList<DownFile>();
		datas.addAll(UIApplication.datas);
		adapter = new DownListAdapter(OffLineActivity.this, datas,
				UIApplication.downLoadFileMananger, listView);
		listView.setAdapter(adapter);
		// Turns on list updates in the shared download listener.
		UIApplication.showAdapter = true;
		checkNum = 0;
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (select) {
					DownFile downFile = datas.get(position);
					DownListAdapter.ViewHolder holder = (DownListAdapter.ViewHolder) view
							.getTag();
					holder.btnSelect.toggle();// 将checkBox的选中状态取反
	
					// Selection is keyed by list position, the same index that select-all and
					// delete read.
					DownListAdapter.getIsSelected().put(position,
							holder.btnSelect.isChecked());
	
					if (holder.btnSelect.isChecked() == true) {
						checkNum++;
					} else {
						checkNum--;
					}
					checkDelete(checkNum);
				}else {
					DownFile downFile =datas.get(position);
					// Less than 4 × 1024 × 1024 = 4,194,304 bytes left counts as finished, the
					// same threshold the listener uses. For example, 100 MB total with 97 MB
					// downloaded opens the local player with the title plus ".ts" as the path.
					if (downFile.getTotalLength() - downFile.getDownLength() < 1024*1024*4){
						Bundle bundle = new Bundle();
						bundle.putString("path", datas.get(position).getTitle()+".ts");
						bundle.putInt("id", datas.get(position).getVideoId());
						bundle.putString("title", datas.get(position).getTitle());
						launcher(OffLineActivity.this, LocalPlayActivity.class,bundle);
						downFile.setState(1);
					}
					else if(downFile.getState() == 2){
						UIApplication.downLoadFileMananger.stopDownload(downFile.getDownUrl());
						downFile.setState(3);
					}else if(downFile.getState() == 3){
						UIApplication.downLoadFileMananger.startDownLoad(downFile.getDownUrl(),
								downFile.getSaveFileName(), getDownLoadListener());
						downFile.setState(2);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * With one or more rows checked, the delete label gets the highlight colour and the count, so
	 * 3 gives a label ending in "(3)"; zero restores the grey plain label.
	 */
	public void checkDelete(int checkNum){
		if(checkNum > 0){
			tvDelete.setTextColor(Color.parseColor("#b52d3b"));
			tvDelete.setText("删除("+checkNum+")");
		}else{
			tvDelete.setTextColor(Color.parseColor("#d4d4d4"));
			tvDelete.setText("删除");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvAllSelect:
			// Switches between marking every position selected and clearing them all, keeping
			// checkNum equal to the number marked.
			if(!allSelect){
	            for (int i = 0; i < datas.size(); i++) {
	                DownListAdapter.getIsSelected().put(i, true);
	            }
	            allSelect = true;
	            checkNum = datas.size();
			}
			else {
				for (int i = 0; i < datas.size(); i++) {
					DownListAdapter.getIsSelected().put(i, false);
				}
				allSelect = false;
				checkNum = 0;
			}
			adapter.notifyDataSetChanged();
			checkDelete(checkNum);
			break;
		case R.id.tvDelete:
			List<Integer> delList = new ArrayList<Integer>();
			// First pass, for each selected row: stop it if running, drop its history row, delete
			// its .ts file under the Mydyyj folder of external storage, record its video id and
			// clear its flag.
			for (int i = 0; i < datas.size(); i++) {
				if(DownListAdapter.getIsSelected().get(i)){
					Log.i("posi===========",i+"这是位置");
					DownFile downFile = datas.get(i);
					if(downFile != null && downFile.getState() == 2){
						UIApplication.downLoadFileMananger.stopDownload(downFile.getDownUrl());
					}
					downloadVideoyDbImpl.delDownLoadHistory(datas.get(i).getVideoId());
					AppFileUtil.removeFile(Environment.getExternalStorageDirectory()+"/Mydyyj/"+datas.get(i).getTitle()+".ts");
					delList.add(datas.get(i).getVideoId());
					DownListAdapter.getIsSelected().put(i, false);
				}
			}
			// Second pass removes rows by video id from both the local list and
			// UIApplication.datas, so later progress updates no longer match them.
			for(int i = 0;i<delList.size();i++){
				for (int j = 0; j < datas.size(); j++) {
					if(delList.get(i) == datas.get(j).getVideoId()){
						Log.i("posi===========",datas.get(j).getTitle()+"删除的东西");
						datas.remove(j);
					}
				}
				for (int j = 0; j < UIApplication.datas.size(); j++) {
					if(delList.get(i) == UIApplication.datas.get(j).getVideoId()){
						Log.i("posi===========",UIApplication.datas.get(j).getTitle()+"UI删除的东西");
						UIApplication.datas.remove(j);
					}
				}
			}
			delList.clear();
			checkNum = 0;
			checkDelete(0);
			cancelProgressDialog();
			// Set again so the listener keeps updating the list after deletion.
			UIApplication.showAdapter = true;
			showToast("删除成功");
			adapter.notifyDataSetChanged();
			break;
		case R.id.btnStart:
			if(datas.size()>0){
				for(int i = 0; i<datas.size();i++){
					Log.i("tag", datas.get(i).getState()+"=====状态");
					// only paused items that are not yet complete get restarted
					if(datas.get(i).getState() == 3 && datas.get(i).getState()!=2 && datas.get(i).getState()!=1){
						DownFile downFile = datas.get(i);
						// Marked running before the call, so the refresh below already shows it as
						// downloading.
						if(downFile.getState() != 1 && downFile.getDownLength()<downFile.getTotalLength()){
							downFile.setState(2);
							UIApplication.downLoadFileMananger.startDownLoad(
									downFile.getDownUrl(), downFile.getSaveFileName(), getDownLoadListener());
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.btnPause:
			for(int i = 0;i<datas.size();i++){
				// Only running items that are not fully downloaded are stopped and marked 3;
				// finished and already stopped ones are left alone.
				if(datas.get(i).getState() != 1 && datas.get(i).getState() != 3 && datas.get(i).getTotalLength()!=datas.get(i).getDownLength()){
					DownFile downFile = datas.get(i);
					if (downFile.getState() == 2) {
						UIApplication.downLoadFileMananger
								.stopDownload(datas.get(i).getDownUrl());
						downFile.setState(3);
					}
				}
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
