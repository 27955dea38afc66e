/*
 * Shows the review outcome of one comment. onCreate binds the views, reads the comment id from the
 * launching intent and the stored token, and then initData asks MessageActionImpl for the result.
 * When the DeleteCommentEntity arrives, its object, comment and result parts fill the content
 * header, the commenter row and the review status block. The status code alone decides which
 * labels are set and which rows stay visible, and the back button only finishes the page.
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
import com.zalvafen.video.dyyj.web.entity.ReportWebEntity;

/**
 * 审核结果展示页面
 */
public class CommentResultActivity extends AppBaseActivity implements
		View.OnClickListener {
	private Button btnBack;
	private LinearLayout layResult,layReason,layTime;
	private ImageView imageView;
	private TextView tvTitle, tvIntro, tvMore,tvCLReasonContent,tvjbContent, txtNikename,tvCLReason,tvCLResult,tvCLTime,tvJbTime;
	private CircleImageView ivUserHeader; 
	private TextView txtTime;
	private TextView txtComment;
	private MessageActionImpl messageActionImpl;
	private String token;
	/**
	 * Comment id taken from the "id" intent extra; it is 0 when the extra is absent, and that 0 is
	 * still sent in the request.
	 */
	private int id;
	private ObjectEntity objectEntity;
	private ReportWebEntity reportWebEntity;
	private CommentListEntity commentListEntity;
	private ResultEntity resultEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_result);
		// Fills the view fields listed by name; it runs right after setContentView so that the
		// layout's views exist to be found.
		UIIocView.findView(this, new String[] { "imageView", "btnBack",
				"layResult", "tvTitle", "tvIntro", "tvMore", "ivUserHeader",
				"tvCLReasonContent", "txtNikename", "layTime",
				"txtTime", "txtComment", "tvjbContent",
				"tvJbTime","tvCLResult","tvCLReason","tvCLTime","layReason"});
		messageActionImpl = new MessageActionImpl();
		id = getIntent().getIntExtra("id", 0);
		token = AppConfigFileImpl.getStringParams(this, "token");
		initData();
		btnBack.setOnClickListener(this);

	}

	/**
	 * 评论结果信息
	 */
	private void initData() {
		CommentIdWebEntity commentIdWebEntity = new CommentIdWebEntity();
		commentIdWebEntity.setCommentId(id);
		// The reply arrives later through post; a null reply leaves the page showing the layout's
		// default texts.
		messageActionImpl.getCommentResult(token, commentIdWebEntity,
				new BaseActionImpl.IPostListener<DeleteCommentEntity>() {
					@Override
					public void post(DeleteCommentEntity t) {
						if (t != null) {
							// The three parts of the reply feed three areas: the commented object
							// (cover, title, intro), the comment with its author's avatar and
							// nickname, and the review result.
							objectEntity = t.getObject();
							commentListEntity = t.getComment();
							resultEntity = t.getResult();
							
							UIApplication.imageLoader.display(imageView, objectEntity.getCover(),
									R.drawable.img_loading);
							tvTitle.setText(objectEntity.getTitle());
							tvIntro.setText(objectEntity.getIntro());
							UIApplication.imageLoader.display(ivUserHeader, commentListEntity
									.getUserInfo().getHeadUrl(),
									R.drawable.img_loading);
							txtNikename.setText(commentListEntity
									.getUserInfo().getNickname());
							txtComment.setText(commentListEntity.getContent());
							txtTime.setText(commentListEntity.getCreateTime());
							// Result codes: 1 (not reviewed) hides both the reason and time rows;
							// 2 (approved) hides only the reason row and shows the update time; 3
							// (rejected) and 4 (deleted) keep both rows and change the reason
							// label to match. Any other code leaves these views untouched.
							if(resultEntity.getResult() == 1 ){
								tvCLResult.setText("未审核");
								layReason.setVisibility(View.GONE);
								layTime.setVisibility(View.GONE);
							}else if(resultEntity.getResult() == 2){
								tvCLResult.setText("审核通过");
								layReason.setVisibility(View.GONE);
								tvCLTime.setText(resultEntity.getUpdateTime());
							}else if(resultEntity.getResult() == 3){
								tvCLResult.setText("审核未通过");
								tvCLReason.setText("审核不通过理由　:");
								tvCLReasonContent.setText(resultEntity.getReason());
								tvCLTime.setText(resultEntity.getUpdateTime());
							}else if(resultEntity.getResult() == 4){
								tvCLResult.setText("已被删除");
								tvCLReason.setText("被删除理由　:");
								tvCLReasonContent.setText(resultEntity.getReason());
								tvCLTime.setText(resultEntity.getUpdateTime());
							}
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
		default:
			break;
		}
	}

}
