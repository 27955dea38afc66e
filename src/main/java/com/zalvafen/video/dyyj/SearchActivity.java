/*
 * Search screen with three parts: a grid of past search terms stored in a local database, a ranked
 * list of suggested words loaded from the server, and a text box. A search can start from the
 * Enter key, the search button, or a tap on a history cell. search() first records a new term at
 * the front of both the database and searchList. It then calls one of two search methods depending
 * on login state, and any non-null result opens MoreVideoActivity with the term as "title" and
 * "search" as "type". Deleting a single history cell goes through a confirm dialog that reads
 * delPosition, while btnDel clears all history at once.
 */
package com.zalvafen.video.dyyj;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.common.AppStrUtil;
import com.app.dialog.CustomProgressDialog;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.zalvafen.video.dyyj.action.BaseAction;
import com.zalvafen.video.dyyj.action.impl.HomeActionImpl;
import com.zalvafen.video.dyyj.action.impl.VideoActionImpl;
import com.zalvafen.video.dyyj.adapter.AbsAdapter;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.db.dao.SearchHistoryDbImpl;
import com.zalvafen.video.dyyj.db.entity.SearchHistoryDbEntity;
import com.zalvafen.video.dyyj.entity.SearchWordEntity;
import com.zalvafen.video.dyyj.entity.VideoCategoryListEntity;
import com.zalvafen.video.dyyj.view.UISimpleDialogView;
import com.zalvafen.video.dyyj.web.entity.SearchVideoWebEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppBaseActivity implements View.OnClickListener {

	private ListView searchLv;
	private GridView searchGrid;
	private FrameLayout flayBackLayout;
	private Button btnBack, btnDel, btnSearch;
	private RelativeLayout RlSearch;
	private EditText editText;
	/**
	 * Ranked suggested-word list; its rows open results directly, without going through search().
	 */
	private ListView search_lv;
	private AbsAdapter<SearchHistoryDbEntity> absAdapter;
	private AbsAdapter<SearchWordEntity> adapter;
	private List<SearchHistoryDbEntity> searchList;
	private SearchHistoryDbImpl searchHistoryDbImpl;
	private UISimpleDialogView simpleDialogView;
	/**
	 * Index of the history cell that was last long-pressed. The confirm callback reads it later,
	 * so it must still point at the same entry when the user confirms.
	 */
	private int delPosition;
	private ArrayList<SearchWordEntity> datas;
	private HomeActionImpl homeActionImpl;
	private VideoActionImpl videoActionImpl;
	/**
	 * Read once in onCreate and passed to searchVideo; search() re-reads the stored token itself
	 * to choose which branch to take.
	 */
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		token = AppConfigFileImpl.getStringParams(this, "token");

		// The listed strings are the names of fields declared above, and only those seven are
		// filled here; the listener calls that follow use btnBack, btnDel and btnSearch.
		UIIocView.findView(this, new String[] { "search_lv", "editText", "btnDel", "searchGrid", "RlSearch", "btnBack", "btnSearch" });
		btnBack.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		homeActionImpl = new HomeActionImpl();
		searchHistoryDbImpl = new SearchHistoryDbImpl(this);
		// initData creates searchList and absAdapter, which search() updates, and it also starts
		// the suggested-word request.
		initData();
		initView();
	}

	/**
	 * 回车键搜索
	 */
	private void initView() {
		View.OnKeyListener onKey = new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter is consumed for both its down and up events, but the search runs once, on
				// the down event, and only while the input method is active, after the keyboard is
				// hidden. Every other key returns false so the EditText still handles it.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (event.getAction() == KeyEvent.ACTION_DOWN && imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						String text = AppStrUtil.getText(editText);
						// 添加搜索内容到本地数据库
						search(text);
					}
					return true;
				}
				return false;
			}
		};
		editText.setOnKeyListener(onKey);
	}

	// 搜索后的内容存本地数据库
	private void search(final String text) {
		final SearchHistoryDbEntity searchHistoryDbEntity = new SearchHistoryDbEntity();
		// Only a term not already stored is added, to the database and at index 0 of searchList so
		// the newest term shows first, and the history area is made visible. A repeated term keeps
		// its old place but is still searched.
		if (!searchHistoryDbImpl.isExistSearchHistory(text)) {
			searchHistoryDbEntity.setSearchText(text);
			searchHistoryDbImpl.addSearchHistory(searchHistoryDbEntity);
			searchList.add(0, searchHistoryDbEntity);
			absAdapter.notifyDataSetChanged();
			RlSearch.setVisibility(View.VISIBLE);
		}
		SearchVideoWebEntity sv = new SearchVideoWebEntity(1, 10, text, 1);
		// With no stored token, or with the login flag false, searchVideo is called with the token
		// read in onCreate; otherwise searchVideoToken receives the token freshly read from
		// config. Both open MoreVideoActivity for any non-null list, even an empty one, and
		// otherwise clear the box and show a toast. Only the term and type are passed on, not the
		// list.
		if (AppConfigFileImpl.getStringParams(this, "token") == null || !AppConfigFileImpl.getBooleanParams(this, DataContants.LOGIN_STATE)) {
			homeActionImpl.searchVideo(token, sv, new BaseActionImpl.IPostListener<List<VideoCategoryListEntity>>() {

				@Override
				public void post(List<VideoCategoryListEntity> list) {
					if (list != null) {
						Bundle bundle = new Bundle();
						bundle.putString("title", text);
						bundle.putString("type", "search");
						launcher(SearchActivity.this, MoreVideoActivity.class, bundle);
					} else {
						editText.setText("");
						showToast("没有搜索到相关结果!");
					}
				}
			});
		} else {
			homeActionImpl.searchVideoToken(sv, new BaseActionImpl.IPostListener<List<VideoCategoryListEntity>>() {

				@Override
				public void post(List<VideoCategoryListEntity> list) {
					if (list != null) {
						Bundle bundle = new Bundle();
						bundle.putString("title", text);
						bundle.putString("type", "search");
						launcher(SearchActivity.this, MoreVideoActivity.class, bundle);
					} else {
						editText.setText("");
						showToast("没有搜索到相关结果:");
					}
				}
			}, AppConfigFileImpl.getStringParams(this, "token"));
		}
	}

	private void initData() {
		// Loaded from the database, then changed in place by search(), the delete dialog and
		// btnDel; absAdapter below is built on it.
		searchList = searchHistoryDbImpl.getAll();
		simpleDialogView = new UISimpleDialogView(this);
		simpleDialogView.setBtnconfirm(new UISimpleDialogView.IBtnconfirm() {

			@Override
			public void confirm() {
				// The delete runs on the calling thread between showing and dismissing the
				// progress dialog, so the dialog stays up only as long as the database call takes.
				simpleDialogView.dimiss();
				CustomProgressDialog customProgressDialog = new CustomProgressDialog(SearchActivity.this);
				customProgressDialog.show("正在删除，请稍后...");
				// Deletes by the term's text, and removes the entry at delPosition from the list
				// only when BaseAction.isSuccess reports success for isDel.
				boolean isDel = searchHistoryDbImpl.delSearchHistory(searchList.get(delPosition).getSearchText());
				customProgressDialog.dimiss();
				if (BaseAction.isSuccess(SearchActivity.this, isDel, R.string.del_success, R.string.del_fail)) {
					searchList.remove(delPosition);
					absAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void cancel() {
			}
		});
		// The history area is shown here only if stored history exists; search() shows it when it
		// adds a term, and btnDel hides it again.
		if (searchHistoryDbImpl.getAll().size() > 0) {
			RlSearch.setVisibility(View.VISIBLE);
		}
		// 网格总要建好, 搜索时会加入新记录
		{
			absAdapter = new AbsAdapter<SearchHistoryDbEntity>(this, R.layout.item_list_search, searchList) {

				@Override
				public void showData(ViewHolder vHolder, SearchHistoryDbEntity data) {
					TextView tvHistoy = (TextView) vHolder.getView(R.id.tvHistoy);
					tvHistoy.setText(data.getSearchText());

				}
			};
			searchGrid.setAdapter(absAdapter);
			searchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Tapping a history cell reruns search() with that cell's text; because the
					// term already exists, no new history entry is created.
					search(searchList.get(position).getSearchText());
				}
			});
			searchGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Stores which cell to delete before showing the dialog; returning true stops
					// the long press from also firing a normal click.
					delPosition = position;
					simpleDialogView.show("确认删除该条搜索记录?");
					return true;
				}
			});
		}

		datas = new ArrayList<SearchWordEntity>();
		adapter = new AbsAdapter<SearchWordEntity>(this, R.layout.list_item_rank, datas) {
			@Override
			public void showData(ViewHolder vHolder, SearchWordEntity data) {
				Button ivRank = (Button) vHolder.getView(R.id.ivRank);
				TextView tvWord = (TextView) vHolder.getView(R.id.tvWord);
				// Only the word with sort value 1 gets the iv_rank background, and every row shows
				// its sort number as the button's text.
				if (data.getSort() == 1) {
					ivRank.setBackgroundResource(R.drawable.iv_rank);
				}
				ivRank.setText(data.getSort() + "");
				tvWord.setText(data.getWord());
			}

		};
		search_lv.setAdapter(adapter);
		search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("title", datas.get(position).getWord());
				bundle.putString("type", "search");
				launcher(SearchActivity.this, MoreVideoActivity.class, bundle);
				// This path opens the results and closes the screen, unlike search(), which leaves
				// the screen open and does not save the word to history.
				finish();
			}
		});
		// Suggestions are appended once when they arrive; a null or empty response leaves the list
		// empty.
		homeActionImpl.searchWord(new BaseActionImpl.IPostListener<List<SearchWordEntity>>() {
			@Override
			public void post(List<SearchWordEntity> list) {
				if (list != null && list.size() > 0) {
					datas.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnSearch:
			String text = AppStrUtil.getText(editText);
			// 添加搜索内容到本地数据库
			search(text);
			break;
		case R.id.btnDel:
			// 清空搜索历史
			searchHistoryDbImpl.delSearchHistory();
			searchList.clear();
			absAdapter.notifyDataSetChanged();
			RlSearch.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
