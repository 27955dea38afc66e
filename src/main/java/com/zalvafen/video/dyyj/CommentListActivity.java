/*
 * Shows the comments for one item, given by itemId and type in the launching bundle, and reloads
 * the list after a new comment is added. The input box does not take typing; a tap on it opens
 * AddCommentActivity for result 1000. A matching result makes initData fetch the list again
 * through the shared postListener.
 */
package com.zalvafen.video.dyyj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.base.BaseActionImpl;
import com.app.file.AppConfigFileImpl;
import com.zalvafen.video.dyyj.action.impl.CommentActionImpl;
import com.zalvafen.video.dyyj.adapter.CommentAdapter;
import com.zalvafen.video.dyyj.entity.CommentListEntity;
import com.zalvafen.video.dyyj.web.entity.CommentListWebEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 查看用户评论列表
 */
public class CommentListActivity extends AppBaseActivity implements
		View.OnClickListener {

	private EditText editText;
	private ListView listView;
	private CommentAdapter commentAdapter;
	private List<CommentListEntity> datas;
	private CommentActionImpl commentActionImpl;
	private String token;
	private int page;
	private int itemId;
	private int type;
	private boolean isRefreshing = true;

	/**
	 * Packs itemId and type into the bundle that onCreate reads back, each defaulting to 0 if
	 * absent.
	 */
	public static void launcher(Context context, int itemId, int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("itemId", itemId);
		bundle.putInt("type", type);
		launcher(context, CommentListActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		initCenterTitle("评论");
		itemId = getIntent().getIntExtra("itemId", 0);
		type = getIntent().getIntExtra("type", 0);

		commentActionImpl = new CommentActionImpl();
		editText = (EditText) findViewById(R.id.editText);
		editText.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		datas = new ArrayList<>();

		commentAdapter = new CommentAdapter(this, datas, this);
		listView.setAdapter(commentAdapter);
		listView.setVerticalScrollBarEnabled(true);
		// TYPE_NULL keeps the soft keyboard from opening, so the box serves only as a button for
		// adding a comment.
		editText.setInputType(InputType.TYPE_NULL);
		initData();
	}

	private void initData() {
		Log.i("tag",type+"===============");
		Log.i("tag",itemId+"===============");
		// Always asks with the fixed arguments 1 and 10 plus the current type and item, and the
		// token is reread on every call.
		CommentListWebEntity cl = new CommentListWebEntity(1, 10, type, itemId);
		token = AppConfigFileImpl.getStringParams(this, "token");
		commentActionImpl.getCommentList(token, cl, postListener);
	}

	private BaseActionImpl.IPostListener<List<CommentListEntity>> postListener = new BaseActionImpl.IPostListener<List<CommentListEntity>>() {

		@Override
		public void post(List<CommentListEntity> entitys) {
			if(entitys!=null && entitys.size()>0)
			{
				// isRefreshing is never changed in this class, so each non-empty response replaces
				// the list, while a null or empty one leaves it as it was.
				if (isRefreshing) {
					datas.clear();
				}
				datas.addAll(entitys);
				commentAdapter.notifyDataSetChanged();
				
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result coming back from the request-code 1000 launch with the ADD_Comment code
		// triggers a reload.
		if (requestCode == 1000 && resultCode == AddCommentActivity.ADD_Comment) {
			initData();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.editText:
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			bundle.putInt("id", itemId);
			launcherResult(1000, this, AddCommentActivity.class,
					bundle);
			break;
		default:
			break;
		}
	}
}
