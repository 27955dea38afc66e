/*
 * Lets a signed-in user change the password. A text watcher compares the new and repeated fields
 * on every keystroke and switches which of the two buttons responds. The commit handler validates
 * the inputs, hashes the old and new passwords, and sends them with the stored token through
 * UserActionImpl. A success reply closes the page, and a failure shows the server's message.
 */
package com.zalvafen.video.dyyj;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.app.base.BaseActionImpl;
import com.app.common.AppStrUtil;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.solvatix.net.util.MD5;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.tool.AppDES;
import com.zalvafen.video.dyyj.web.entity.ChangePassWebEntity;

/**
 * 编辑密码页面
 */
public class EditPassWordActivity extends AppBaseActivity implements
		View.OnClickListener {
	private EditText etOldPass, etNewPass, etReNewPass;

	private Button btnCommit;
	private ImageButton ibtnCheck;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_password);
		super.initCenterTitle("修改密码");
		UIIocView.findView(this, new String[] { "etOldPass", "etNewPass",
				"etReNewPass", "btnCommit", "ibtnCheck" });
		token = AppConfigFileImpl.getStringParams(this, "token");

		btnCommit.setOnClickListener(this);
		ibtnCheck.setOnClickListener(this);

		etNewPass.addTextChangedListener(rePassWordWatcher);
		etReNewPass.addTextChangedListener(rePassWordWatcher);
	}
	
	/**
	 * Assigned as a field initializer, so it already exists when onCreate attaches it to both
	 * new-password fields.
	 */
	private TextWatcher rePassWordWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs after either field changes. Equal text, including both fields empty, shows the
			// tick and lets btnCommit respond. For example, "abc123" against "abc12" shows the
			// cross and makes ibtnCheck clickable, so a tap explains the mismatch.
			if(AppStrUtil.getText(etNewPass).equals(AppStrUtil.getText(etReNewPass))){
				ibtnCheck.setImageResource(R.drawable.icon_only_selected_right);
				btnCommit.setClickable(true);
				ibtnCheck.setClickable(false);
			}else{
				ibtnCheck.setImageResource(R.drawable.icon_only_selected_wrong);
				ibtnCheck.setClickable(true);
				btnCommit.setClickable(false);
			}
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnCheck:
			showToast("2次输入的密码不一致");
			break;
		case R.id.btnCommit:
			// Checks run left to right and stop at the first that fails, each carrying its own
			// prompt; the 6 to 20 length rule applies to the new password only. The two new fields
			// are not compared here, because that comparison lives in the watcher.
			if (hasNetworkMsg()
					&& AppStrUtil.checkIsNull(etOldPass, "请输入旧密码")
					&& AppStrUtil.checkIsNull(etNewPass, "请输入新密码")
					&& AppStrUtil.checkIsLen(etNewPass, 6, 20, "密码长度为6~20位")
					&& AppStrUtil.checkIsNull(etReNewPass, "请重复输入密码")) {
				showProgressDialog(R.string.commit);
				UserActionImpl userActionImpl = new UserActionImpl();
				ChangePassWebEntity changePassWebEntity = new ChangePassWebEntity();
				// Both passwords get AppDES.password prepended before MD5, so the request carries
				// digests rather than the typed text.
				String encryptMD5Old = MD5.encryptMD5(AppDES.password + etOldPass.getText().toString());
				String encryptMD5New = MD5.encryptMD5(AppDES.password + etNewPass.getText().toString());
				changePassWebEntity.setNewPassword(encryptMD5New);
				changePassWebEntity.setOrgPassword(encryptMD5Old);
				userActionImpl.editPassWord(token,
						new BaseActionImpl.IPostListener<ResponseEntity>() {
							@Override
							public void post(ResponseEntity t) {
								// Closed first so the dialog disappears on every outcome; a null
								// reply shows no message.
								cancelProgressDialog();
								if(t != null){
									if(t.isSuccess()){
										showToast(R.string.commit_success);
										finishActivity();
									}else{
										showToast(t.getRespMsg());
									}
								}
							}
						}, changePassWebEntity);
			}
			break;
		default:
			break;
		}
	}

}
