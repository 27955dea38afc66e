/*
 * Shows the detail of one report filed against a comment: the reported video, the comment and its
 * author, the report text and the handling result. onCreate binds the views, reads the report id
 * from the intent extra "id" and the saved token, and then calls initData. initData asks
 * MessageActionImpl.getReportDetail for the record and fills every text and image in its callback.
 * The back button only closes the screen.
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
import com.zalvafen.video.dyyj.entity.ObjectEntity;
import com.zalvafen.video.dyyj.entity.ReportDetailEntity;
import com.zalvafen.video.dyyj.entity.ReportEntity;
import com.zalvafen.video.dyyj.entity.ResultEntity;
import com.zalvafen.video.dyyj.entity.VideoDetailEntity;
import com.zalvafen.video.dyyj.web.entity.ReportWebEntity;

/**
 * 举报详情
 *
 */
public class OffenseDetailActivity extends AppBaseActivity implements
		View.OnClickListener {
	private MessageActionImpl messageActionImpl;
	private Button btnBack;
	private ImageView imageView;
	private TextView tvTitle, tvIntro, tvMore, txtNikename, txtTime,
			txtComment, tvjbContent, tvJbTime, tvCLResult, tvCLReason,
			tvCLTime;
	private ReportWebEntity reportWebEntity;
	private LinearLayout layResult, layTime;
	private ObjectEntity objectEntity;
	private ResultEntity resultEntity;
	private CircleImageView ivUserHeader;
	private int id;
	private CommentListEntity commentListEntity;
	private VideoDetailEntity video;
	private CommentListEntity comment;
	private ReportDetailEntity report;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offense_detail);

		// The listed fields are assigned nowhere else in this class, so the lookup must come
		// before btnBack gets its listener and before initData fills views.
		UIIocView.findView(this, new String[] { "imageView", "btnBack",
				"layResult", "tvTitle", "tvIntro", "tvMore", "ivUserHeader",
				"txtNikename", "layTime", "txtTime", "txtComment",
				"tvjbContent", "tvJbTime", "tvCLResult", "tvCLReason",
				"tvCLTime" });

		btnBack.setOnClickListener(this);
		messageActionImpl = new MessageActionImpl();

		// Defaults to 0 when the launching intent carries no "id" extra; the value becomes the
		// report id in the request.
		id = getIntent().getIntExtra("id", 0);
		// Read once here and passed with the request in initData.
		token = AppConfigFileImpl.getStringParams(this, "token");
		initData();

	}

	private void initData() {
		reportWebEntity = new ReportWebEntity();
		reportWebEntity.setReportId(id);
		// All view updates happen in this callback, so the screen stays at its layout defaults
		// until the result arrives.
		messageActionImpl.getReportDetail(token, reportWebEntity,
				new BaseActionImpl.IPostListener<ReportEntity>() {

					@Override
					public void post(ReportEntity t) {
						// The callback reads the video, the comment with its user info, and the
						// report without null checks, so the response has to carry all of them.
						video = t.getVideo();
						comment = t.getComment();
						report = t.getReport();
						UIApplication.imageLoader.display(imageView,
								video.getCover(), R.drawable.img_loading);
						tvTitle.setText(video.getTitle());
						tvIntro.setText(video.getIntro());
						UIApplication.imageLoader.display(ivUserHeader, comment
								.getUserInfo().getHeadUrl(),
								R.drawable.img_loading);
						txtNikename.setText(comment.getUserInfo()
								.getNickname());
						txtComment.setText(comment.getContent());
						txtTime.setText(comment.getCreateTime());
						tvjbContent.setText(report.getContent());
						tvJbTime.setText(report.getCreateTime());
						// Result 1 and 2 pick the two fixed messages; any other value leaves the
						// result text as laid out.
						if (report.getResult() == 1) {
							tvCLResult.setText("该评论没有问题");
						} else if (report.getResult() == 2) {
							tvCLResult.setText("该评论已被删除");
						}
						tvCLReason.setText(report.getReason());
						tvCLTime.setText(report.getUpdateTime());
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
