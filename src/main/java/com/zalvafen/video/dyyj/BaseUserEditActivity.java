/*
 * Base class for profile-editing screens. userInfocommit sends the user's nickname, real name and
 * age with the stored token when there is network. After a non-null reply, it finishes the given
 * context with the supplied result code and intent.
 */
package com.zalvafen.video.dyyj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.base.BaseActionImpl;
import com.app.file.AppConfigFileImpl;
import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.entity.UserEntity;
import com.zalvafen.video.dyyj.web.entity.EditUserWebEntity;

/**
 * 编辑资料activity基类
 */
public class BaseUserEditActivity extends AppBaseActivity {
	protected void userInfocommit(final Context context,UserEntity userEntity,final int result,final Intent data){
		
			// Without network nothing is sent and no result is set.
			if (hasNetworkMsg()) {
				showProgressDialog(R.string.commit);
				UserActionImpl userActionImpl = new UserActionImpl();
				String token = AppConfigFileImpl.getStringParams(context, "token");
				EditUserWebEntity edit = new EditUserWebEntity();
				edit.setNickName(userEntity.getNickname());
				edit.setRealName(userEntity.getRealName());
				edit.setAge(userEntity.getAge());
				// The dialog closes on every reply. A null reply leaves the screen open and sets
				// no result.
				userActionImpl.editUserInfo(token, new BaseActionImpl.IPostListener<UserEntity>() {
					
					@Override
					public void post(UserEntity t) {
						cancelProgressDialog();
						if (t != null) {
							// The context must be an Activity, because it is cast before
							// finishing.
							finishActivityResult((Activity) context, result, data);
						}
					}
				}, edit);
			}
	}
}
