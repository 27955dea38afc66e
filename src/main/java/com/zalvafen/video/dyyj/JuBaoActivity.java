/*
 * Lets the user report an item: the item id comes from the "id" intent extra (0 if absent) and the
 * report text from a single field. The title bar's right-hand save button sends both, with the
 * stored token, through SystemSetActionImpl.sendReport. A successful response shows a confirmation
 * toast and closes the screen; any other response leaves it open.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.app.base.BaseActionImpl;
import com.app.common.AppStrUtil;
import com.app.file.AppConfigFileImpl;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.action.impl.SystemSetActionImpl;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.SendReportEntity;

public class JuBaoActivity extends AppBaseActivity{

	private UITitleBarView titleBarView;
	private EditText editText;
	private SystemSetActionImpl systemSetActionImpl;
	private SendReportEntity sendReportEntity;
	private int itemId;
	 private String token;
	 
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read from the config file under "token" when the screen is created and sent with the
		// report.
		token = AppConfigFileImpl.getStringParams(this, "token");
		setContentView(R.layout.activity_jubao);
		 editText = (EditText) findViewById(R.id.editText);
		 titleBarView = super.initCenterTitle("举报");
		 itemId = getIntent().getIntExtra("id", 0);
		 Log.i("tag", itemId+"=====");
		 titleBarView.setRightText("保存");
		 titleBarView.setRightTextColor(R.color.white);
		 titleBarView.setRightMargin(25);
		 
		titleBarView.setButtonClickListener(new IButtonClickListener(){
			 @Override
			 public void right(View view) {
				super.right(view);
				// Nothing is sent unless AppStrUtil.checkIsNull passes for the field; the message
				// passed to it says report content cannot be empty.
				if (AppStrUtil.checkIsNull(editText,"举报内容不能为空")) {
				systemSetActionImpl = new SystemSetActionImpl();
				String content = editText.getText().toString();
				if (content != null) {
					// The leading 1 is passed unchanged to SendReportEntity, together with the
					// item id and the typed content.
					sendReportEntity = new SendReportEntity(1, itemId,content);
					systemSetActionImpl.sendReport(token, sendReportEntity, new BaseActionImpl.IPostListener<ResponseEntity>() {

						@Override
						public void post(ResponseEntity t) {
							if (t.isSuccess()) {
								showToast("举报成功!");
								finish();
							}
						}
					});
				}
			 }
				
			}
		});
	 
	}


}
