/*
 * Checks that non-empty field text is a mobile number according to AppInputCheckUtil.isMobileNo,
 * and returns null for empty text. Each result carries the caller's message, or a string resource
 * when no message was given.
 */
package com.app.input.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.app.common.AppInputCheckUtil;
import com.app.common.AppStrUtil;
import com.app.frame.R;
import com.app.input.validator.ValidatorResult;

public class ValidatorMobile extends IValidator {

	private String mobileFormatMessage;

	/**
	 * Uses the field's context, so editText must be set before the default message is resolved.
	 */
	private String getString(int strRes) {
		return AppStrUtil.getStrById(editText.getContext(), strRes);
	}

	public ValidatorMobile(EditText editText, String mobileFormatMessage) {
		this.editText = editText;
		this.mobileFormatMessage = mobileFormatMessage;
	}

	/**
	 * Leaves mobileFormatMessage null, so the first validation with text fills it from the
	 * resource.
	 */
	public ValidatorMobile(EditText editText) {

		this.editText = editText;
	}

	@Override
	public ValidatorResult validator() {
		ValidatorResult validatorResult = null;
		String content = AppStrUtil.getString(editText);
		if (!TextUtils.isEmpty(content)) {
			validatorResult = new ValidatorResult();
			validatorResult.setSuccess(AppInputCheckUtil.isMobileNo(content));
			if (TextUtils.isEmpty(mobileFormatMessage)) {
				// Stored back into the field, so the resource is resolved at most once per
				// instance.
				mobileFormatMessage = getString(R.string.mobile_is_format_error);
			}
			validatorResult.setMessage(mobileFormatMessage);
		}
		return validatorResult;
	}


}
