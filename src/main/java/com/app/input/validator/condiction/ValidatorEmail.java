/*
 * Checks that non-empty field text is an email address according to AppInputCheckUtil.isEmail.
 * Each result carries the caller's message, or a string resource when no message was given.
 */
package com.app.input.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.app.common.AppInputCheckUtil;
import com.app.common.AppStrUtil;
import com.app.frame.R;
import com.app.input.validator.ValidatorResult;

public class ValidatorEmail extends IValidator {

	private String emailFormatMessage;

	/**
	 * Resolves the resource through the field's context, so editText must be non-null before a
	 * default message is needed.
	 */
	private String getString(int strRes) {
		return AppStrUtil.getStrById(editText.getContext(), strRes);
	}

	public ValidatorEmail(EditText editText, String emailFormatMessage) {
		this.editText = editText;
		this.emailFormatMessage = emailFormatMessage;
	}

	public ValidatorEmail(EditText editText) {
		this.editText = editText;
	}

	@Override
	public ValidatorResult validator() {
		ValidatorResult validatorResult = null;
		String content = AppStrUtil.getString(editText);
		// Empty text yields null instead of a result, so an empty field is neither passed nor
		// failed here.
		if (!TextUtils.isEmpty(content)) {
			validatorResult = new ValidatorResult();
			validatorResult.setSuccess(AppInputCheckUtil.isEmail(content));
			// The fallback is written back into the field, so the resource is looked up once and
			// reused on later calls.
			if (TextUtils.isEmpty(emailFormatMessage)) {
				emailFormatMessage = getString(R.string.email_is_format_error);
			}
			validatorResult.setMessage(emailFormatMessage);
		}
		return validatorResult;
	}

}
