/*
 * Shows the user's collection list and lets them remove entries one at a time, by long-pressing a
 * row and confirming in a dialog, or in bulk through an edit mode with checkboxes. onCreate wires
 * the title-bar edit toggle and the dialog, then initAdapter attaches an empty list and its
 * listeners, and initData fills that list from getCollectionList. The row picked by a long press
 * is kept in delPosition until the dialog's confirm callback uses it. Each row's checked state
 * lives in the adapter's static getIsSelected map, keyed by position, which the click, select-all
 * and delete handlers all read or write. A successful bulk delete clears the selection and reloads
 * the list through initData.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.dialog.CustomProgressDialog;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.action.BaseAction;
import com.zalvafen.video.dyyj.action.impl.CollectionActionImpl;
import com.zalvafen.video.dyyj.adapter.CollectionListAdapter;
import com.zalvafen.video.dyyj.entity.CollectionEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.view.UISimpleDialogView;
import com.zalvafen.video.dyyj.web.entity.CollectionListWebEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.TypeWebEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的收藏列表
 */
public class CollectionListActivity extends AppBaseActivity implements
		View.OnClickListener {

	private EditText editText;
	private ListView listView;
	private List<CollectionEntity> datas;
	private CollectionListAdapter adapter;
	private String token;
	private UITitleBarView titleBarView;
	/**
	 * True while edit mode is on; it decides whether a row click toggles that row's checkbox or
	 * opens a player.
	 */
	private boolean select = false;// 判断编辑状态
	/**
	 * Flips on each select-all tap; true means the last tap selected every row.
	 */
	private boolean allSelect = false;//判断是否选择全部状态
	private LinearLayout layCheck;// 选择后出现的界面

	private TextView tvAllSelect;// 全选
	private TextView tvDelete;// 删除

	/**
	 * Row index of the last long press, read later by the delete dialog's confirm callback.
	 */
	private int delPosition;
	private UISimpleDialogView simpleDialogView;
	private int del;
	/**
	 * Object id and type pairs to cancel; the delete button rebuilds this list from the selection
	 * map just before sending it.
	 */
	private List<CollectionListWebEntity> cancelList;
	private List<Integer> delList;
	
	private CollectionActionImpl collectionActionImpl;

	/**
	 * Number of rows currently checked, used to label the delete button; for example, checking
	 * three rows gives 3 and the label 删除(3).
	 */
	private int checkNum;// 记录选择的数量

	public static void launcher(Context context, int itemId) {
		Bundle b = new Bundle();
		b.putInt("itemId", itemId);
		launcher(context, CollectionListActivity.class);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		// Fills the named view fields from the layout, so it must run before those fields are used
		// below.
		UIIocView.findView(this, new String[] { "listView", "editText",
				"tvDelete", "layCheck", "tvAllSelect" });
		cancelList=new ArrayList<>();
		titleBarView = initCenterTitle("我的收藏");
		titleBarView.setRightText("编辑");
		tvAllSelect.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
		titleBarView.setRightTextColor(R.color.white);
		titleBarView.setRightMargin(25);
		collectionActionImpl=new CollectionActionImpl();
		/**
		 * 编辑事件
		 */
		titleBarView.setButtonClickListener(new IButtonClickListener() {
			@Override
			public void right(View v) {
				super.right(v);
				// Toggles edit mode: entering shows the checkbox bar and clears cancelList, and
				// leaving hides them again; either way the list is redrawn so rows show or hide
				// their checkboxes.
				if (!select) {
					titleBarView.setRightText("取消");
					select = true;
					layCheck.setVisibility(View.VISIBLE);
					adapter.showSelect();
					cancelList.clear();
				} else if (select) {
					titleBarView.setRightText("编辑");
					select = false;
					adapter.hideSelect();
					layCheck.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
			}
		});

		// The layout's input box has no use on this screen, so it is hidden.
		editText.setVisibility(View.GONE);
		token = AppConfigFileImpl.getStringParams(this, "token");

		simpleDialogView = new UISimpleDialogView(this);
		simpleDialogView.setBtnconfirm(new UISimpleDialogView.IBtnconfirm() {
			@Override
			public void confirm() {
				// The delete runs only when hasNetworkMsg reports a connection; otherwise the
				// dialog is not dismissed and nothing is sent.
				if (hasNetworkMsg()) {
					simpleDialogView.dimiss();
					final CustomProgressDialog customProgressDialog = new CustomProgressDialog(
							CollectionListActivity.this);
					customProgressDialog.show("正在删除，请稍后...");
					// Cancels the single entry picked by the long press, identified by its object
					// type and object id.
					TypeWebEntity type=new TypeWebEntity(datas.get(delPosition).getObjectType(),
							datas.get(delPosition).getObjectId());
					collectionActionImpl.cancelCollection(token, type, new BaseActionImpl.IPostListener<ResponseEntity>() {
						@Override
						public void post(ResponseEntity response) {
							customProgressDialog.dimiss();
							// The row is removed locally only when BaseAction.isSuccess accepts
							// the response, given the success and failure strings; otherwise the
							// list is left unchanged.
							if(BaseAction.isSuccess(CollectionListActivity.this, response, R.string.del_success, R.string.del_fail)){
								datas.remove(delPosition);
								// 选中状态按位置记录，后面的行上移一位
								for (int i = delPosition; i < datas.size(); i++) {
									CollectionListAdapter.getIsSelected().put(i, CollectionListAdapter.getIsSelected().get(i + 1));
								}
								adapter.notifyDataSetChanged();
							}
						}
					});
					
					
				}
			}

			@Override
			public void cancel() {

			}

		});

		initAdapter();
		initData();
		
		
	}

	
	
	
	/**
	 * Updates the delete button from num: above zero the label shows the count in one color, while
	 * zero or less shows the plain label in another; for example, num 2 gives 删除(2).
	 */
	public void checkDelete(int num) {
		if (num > 0) {
			tvDelete.setTextColor(Color.parseColor("#b52d3b"));
			tvDelete.setText("删除(" + num + ")");
		} else {
			tvDelete.setTextColor(Color.parseColor("#d4d4d4"));
			tvDelete.setText("删除");
		}
	}

	/**
	 * Creates the backing list that initData later fills in place; the adapter holds this same
	 * list, so this method must run before initData.
	 */
	private void initAdapter() {
		datas = new ArrayList<>();
		adapter = new CollectionListAdapter(datas,this);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				delPosition = position;
				simpleDialogView.show("确认删除该条播放记录?");
				return true;
			}
		});

		// 点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// In edit mode a tap toggles the row's checkbox and records the new state in the
				// selection map; otherwise the tap opens the item.
				if (select) {
					CollectionEntity entity = datas.get(position);
					CollectionListAdapter.ViewHolder holder = (CollectionListAdapter.ViewHolder) view.getTag();
					holder.btnSelect.toggle();
					CollectionListAdapter.getIsSelected().put(position,
							holder.btnSelect.isChecked());
					// checkNum moves up or down with each toggle so that the button label matches
					// the checked count.
					if (holder.btnSelect.isChecked()) {
						checkNum++;
					} else {
						checkNum--;
					}
					CollectionListWebEntity cl = new CollectionListWebEntity();
					cl.setItemId(datas.get(position).getObjectId());
					cl.setType(datas.get(position).getObjectType());
					cancelList.add(cl);
					checkDelete(checkNum);

				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("id", datas.get(position).getObjectId());
					// Object type 1 opens VideoPlayActivity and any other type opens
					// LiveVideoPlayActivity, both with the object id under "id".
					if(datas.get(position).getObjectType()==1){
						CollectionListActivity.launcher(CollectionListActivity.this,
								VideoPlayActivity.class, bundle);
					}else{
						CollectionListActivity.launcher(CollectionListActivity.this, LiveVideoPlayActivity.class,bundle);
					}
				}
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				delPosition = position;
				simpleDialogView.show("确认删除?");
				return true;
			}
		});

	}

	private void initData() {
		// Requests with the fixed arguments 1 and 20; no other page is requested here, so each
		// call replaces the list contents.
		PageSizeWebEntity pageSizeWebEntity=new PageSizeWebEntity(1,20);
		collectionActionImpl.getCollectionList(token,pageSizeWebEntity, new BaseActionImpl.IPostListener<List<CollectionEntity>>() {
			@Override
			public void post(List<CollectionEntity> entities) {
				// A null or empty result empties the list rather than keeping old rows, so a
				// reload after deleting the last entry shows nothing.
				if(entities!=null&& entities.size()>0){
					datas.clear();
					datas.addAll(entities);
					adapter.notifyDataSetChanged();
				}else{
					datas.clear();
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		/**
		 * 全选
		 */
		case R.id.tvAllSelect:
			// Select-all toggles allSelect: the first tap marks every row (for example, 5 rows
			// give checkNum 5), and the next tap clears them all and resets checkNum to 0.
			cancelList.clear();
			if (!allSelect) {
				for (int i = 0; i < datas.size(); i++) {
					CollectionListAdapter.getIsSelected().put(i, true);
					CollectionListWebEntity cl = new CollectionListWebEntity();
					cl.setItemId(datas.get(i).getObjectId());
					cl.setType(datas.get(i).getObjectType());
					cancelList.add(cl);
				}
				allSelect = true;
				checkNum=datas.size();
				adapter.setAllSelect();
			} else {
				for (int i = 0; i < datas.size(); i++) {
					CollectionListAdapter.getIsSelected().put(i, false);
				}
				adapter.setNoneSelect();
				allSelect = false;
				checkNum=0;
			}
			adapter.notifyDataSetChanged();
			checkDelete(checkNum);
			break;
		/**
		 * 删除
		 */
		case R.id.tvDelete:
			// The set to cancel is rebuilt here from the selection map, so anything earlier taps
			// put in cancelList is discarded.
			cancelList.clear();
			for (int i = 0; i < datas.size(); i++) {
				if (CollectionListAdapter.getIsSelected().get(i)) {
					CollectionListWebEntity cl = new CollectionListWebEntity();
					cl.setItemId(datas.get(i).getObjectId());
					cl.setType(datas.get(i).getObjectType());
					cancelList.add(cl);
				}
			}
			delList = new ArrayList<>();
			// With nothing selected, no request is sent and no progress dialog appears.
			if (cancelList.size() > 0) {
				showProgressDialog("删除中");
				collectionActionImpl.cancelCollectionList(token, cancelList, new BaseActionImpl.IPostListener<ResponseEntity>() {
					@Override
					public void post(ResponseEntity response) {
						cancelProgressDialog();
						// A null response only dismisses the progress dialog; the selection stays
						// as it was.
						if (response != null) {
							if (response.isSuccess()) {
								checkNum = 0;
								checkDelete(0);
								showToast("删除成功");
								for (int i = 0; i < datas.size(); i++) {
									CollectionListAdapter.getIsSelected().put(i, false);
								}
								allSelect = false;
								adapter.setNoneSelect();
								// On success the selection is reset first, and then initData
								// reloads the list from the server instead of removing rows
								// locally.
								initData();
							} else {
								showToast("删除失败,请重试!");
							}
						}
					}
				});
			}
			break;
		default:
			break;
		}
	}
}
