/*
 * Shows one system message. onCreate reads the message id from the "id" extra (0 if missing) and
 * the stored token, binds the title, date and web views, and calls initData. initData requests the
 * message and fills those views once a non-null result arrives, rendering the message content as
 * HTML in the WebView.
 */
package com.zalvafen.video.dyyj;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.zalvafen.video.dyyj.action.impl.MessageActionImpl;
import com.zalvafen.video.dyyj.entity.CommentListEntity;
import com.zalvafen.video.dyyj.entity.ObjectEntity;
import com.zalvafen.video.dyyj.entity.ResultEntity;
import com.zalvafen.video.dyyj.entity.SysMessageEntity;
import com.zalvafen.video.dyyj.web.entity.MessageInfoEntity;
import com.zalvafen.video.dyyj.web.entity.ReportWebEntity;

/**
 * 系统消息详情
 * 
 */
public class SysDetailActivity extends AppBaseActivity {

	private int id; // 消息id

	private MessageActionImpl messageActionImpl;
	private TextView tvTi;
	private TextView tvDate;
	private LinearLayout layTime;
	private LinearLayout layReason;
	private LinearLayout layResult;
	private CommentListEntity commentListEntity;
	private String token;
	private ReportWebEntity reportWebEntity;
	private ResultEntity resultEntity;
	private WebView webView;
	private ObjectEntity objectEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sysinfo_detail);
		initCenterTitle("系统消息");
		UIIocView.findView(this, new String[] { "tvTi", "tvDate", "webView" });
		messageActionImpl = new MessageActionImpl();
		id = getIntent().getIntExtra("id", 0);
		token = AppConfigFileImpl.getStringParams(this, "token");
		initData();
	}

	private void initData() {
		MessageInfoEntity messageInfoEntity = new MessageInfoEntity();
		messageInfoEntity.setMessageId(id);
		// The request carries the stored token and a MessageInfoEntity that holds only the message
		// id; a null result leaves every view empty.
		messageActionImpl.getSystMessage(token, messageInfoEntity, new BaseActionImpl.IPostListener<SysMessageEntity>() {

			@Override
			public void post(SysMessageEntity sysMessageEntity) {
				if (sysMessageEntity != null) {
					tvTi.setText(sysMessageEntity.getTitle());
					tvDate.setText(sysMessageEntity.getCreateTime());
					String content = sysMessageEntity.getContent();
					// UTF-8 is set both as the WebView's default text encoding and as the charset
					// in the MIME type passed to loadData, so non-ASCII text in the content is
					// decoded as UTF-8.
					webView.getSettings().setDefaultTextEncodingName("UTF-8"); 
					webView.loadData(content, "text/html; charset=UTF-8",null);
				}
			}
		});
	}

}
