/*
 * Screen for writing a comment on an item. It reads the item type, id and position from the
 * launching intent. When the title bar's save button is pressed and the text is not empty, it
 * posts the comment with the stored token. On success it returns the position to the caller.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.app.base.BaseActionImpl;
import com.app.common.AppStrUtil;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.action.impl.CommentActionImpl;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.AddCommentWebEntity;

/**
 * 添加评论
 */
public class AddCommentActivity extends AppBaseActivity {
	/**
	 * Result code sent back when a comment has been posted.
	 */
	public static final int ADD_Comment = 1000;

	private int type;// 类型
	private int itemId;// 条目id
	private EditText editText;
	private CheckBox check_niming;
	private boolean isNiming;// 是否匿名
	private long pos;// 条目
	private CommentActionImpl commentActionImpl;
	private UITitleBarView titleBarView;


	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each extra falls back to 0 when the intent does not carry it.
		type = getIntent().getIntExtra("type", 0);
		itemId = getIntent().getIntExtra("id", 0);
		pos = getIntent().getLongExtra("posi", 0);
		setContentView(R.layout.activity_addcomment);

		UIIocView.findView(this, new String[] { "editText", "check_niming" });
		commentActionImpl = new CommentActionImpl();
		titleBarView =initCenterTitle("写评论");
		titleBarView.setRightText("保存");
		titleBarView.setRightTextColor(R.color.white);
		titleBarView.setRightMargin(25);
		
		// The anonymous flag starts false and then follows only the checkbox's change events.
		isNiming = false;
		check_niming
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isNiming = isChecked;
					}
				});
		titleBarView.setButtonClickListener(new IButtonClickListener() {

			@Override
			public void right(View view) {
				// The comment is sent only when AppStrUtil.checkIsNull returns true for the text
				// field.
				if (AppStrUtil.checkIsNull(editText, "评论内容不能为空")) {
					AddCommentWebEntity addcomment = new AddCommentWebEntity(type,
							itemId, editText.getText().toString());
					// The checkbox state becomes the anonymous field: 1 when checked, otherwise 0.
					if (!isNiming) {
						addcomment.setAnonymous(0);
					} else if (isNiming) {
						addcomment.setAnonymous(1);
					}
					showProgressDialog("提交评论中...");
					// The token comes from the app config file and is sent alongside the comment.
					String token = AppConfigFileImpl.getStringParams(AddCommentActivity.this, "token");
					commentActionImpl.AddComment(addcomment, token,
							new BaseActionImpl.IPostListener<ResponseEntity>() {

								@Override
								public void post(ResponseEntity t) {
									// The progress dialog is closed on both branches. A failure
									// shows the server message and keeps the screen open.
									if (t.isSuccess()) {
										cancelProgressDialog();
										showToast("发表成功!");
										Intent intent = new Intent();
										// Sends back the posi extra that was received, under the
										// same key, with result code ADD_Comment.
										intent.putExtra("posi", pos);
										finishActivityResult(
												AddCommentActivity.this,
												ADD_Comment, intent);

									} else {
										cancelProgressDialog();
										showToast(t.getMsg());
									}
								}
							});
				}
			}

			@Override
			public boolean left(View view) {
				return false;
			}
		});
	}

	
    
}
