/*
 * Loads one removed comment by the id passed in the intent and shows the item it belonged to, the
 * comment with its author, and the reason and time of its handling. onCreate reads the token and
 * id before initData sends the request, and the callback fills every view at once. The back button
 * simply closes the screen.
 */
package com.zalvafen.video.dyyj;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.file.AppConfigFileImpl;
import com.app.view.CircleImageView;
import com.app.view.ioc.UIIocView;
import com.zalvafen.video.dyyj.action.impl.MessageActionImpl;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.CommentListEntity;
import com.zalvafen.video.dyyj.entity.DeleteCommentEntity;
import com.zalvafen.video.dyyj.entity.ObjectEntity;
import com.zalvafen.video.dyyj.entity.ResultEntity;
import com.zalvafen.video.dyyj.web.entity.CommentIdWebEntity;

public class CommentDeleteActivity extends AppBaseActivity implements
		View.OnClickListener {
	private ImageView imageView;
	private Button btnBack;
	private LinearLayout layResult;
	private TextView tvDelete;
	private TextView tvCLReason;
	private TextView tvTitle;
	private TextView tvIntro;
	private CircleImageView ivUserHeader;
	private TextView tvCLReasonContent;
	private TextView tvCLTime;
	private LinearLayout layReason;
	private String token;
	private int id;
	private MessageActionImpl messageActionImpl;
	private TextView txtNikename;
	private TextView txtComment;
	private TextView txtTime;
	private ObjectEntity objectEntity;
	private CommentListEntity commentListEntity;
	private ResultEntity resultEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_result);
		// Binds the named view fields from the layout before any of them is used.
		UIIocView.findView(this, new String[] { "imageView", "btnBack",
				"layResult", "tvDelete", "layResult", "tvTitle", "tvIntro",
				"tvMore", "ivUserHeader", "tvCLReasonContent", "txtNikename",
				"layTime", "txtTime", "txtComment", "tvjbContent",
				"tvJbTime", "tvCLResult", "tvCLReason", "tvCLTime", "layReason" });
		messageActionImpl = new MessageActionImpl();
		// A missing "id" extra gives 0, and that value is still sent as the comment id.
		id = getIntent().getIntExtra("id", 0);
		tvDelete.setVisibility(View.VISIBLE);
		token = AppConfigFileImpl.getStringParams(this, "token");
		initData();
		btnBack.setOnClickListener(this);
	}

	private void initData() {
		CommentIdWebEntity commentIdWebEntity = new CommentIdWebEntity();
		commentIdWebEntity.setCommentId(id);
		messageActionImpl.getDeleteComment(token, commentIdWebEntity,
				new BaseActionImpl.IPostListener<DeleteCommentEntity>() {
					@Override
					public void post(DeleteCommentEntity entity) {
						// Nothing is shown when no entity comes back; otherwise the object,
						// comment and result parts each fill their own views.
						if (entity != null) {
							objectEntity = entity.getObject();
							commentListEntity = entity.getComment();
							resultEntity = entity.getResult();
							UIApplication.imageLoader.display(imageView,
									objectEntity.getCover(),
									R.drawable.img_loading);
							tvTitle.setText(objectEntity.getTitle());
							tvIntro.setText(objectEntity.getIntro());
							UIApplication.imageLoader.display(ivUserHeader,
									commentListEntity.getUserInfo()
											.getHeadUrl(),
									R.drawable.img_loading);
							txtNikename.setText(commentListEntity
									.getUserInfo().getNickname());
							txtComment.setText(commentListEntity
									.getContent());
							txtTime
									.setText(commentListEntity
											.getCreateTime());
							// The result block is hidden on this screen, and for the handling only
							// the reason label, reason text and update time are shown.
							layResult.setVisibility(View.GONE);
							tvCLReason.setText("处理理由:");
							tvCLReasonContent.setText(resultEntity.getReason());
							tvCLTime.setText(resultEntity.getUpdateTime());
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Back finishes this activity and returns to the screen that opened it.
		case R.id.btnBack:
			this.finish();
			break;
		default:
			break;
		}
	}
}
