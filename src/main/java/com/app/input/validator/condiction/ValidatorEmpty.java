/*
 * Fails when the field is missing or its text is empty, and copies the text it read into the
 * result.
 */
package com.app.input.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.app.common.AppStrUtil;
import com.app.input.validator.ValidatorResult;

public class ValidatorEmpty extends IValidator {

	public ValidatorEmpty(EditText editText, String emptyMessage) {

		this.editText = editText;
		this.emptyMessage = emptyMessage;
	}

	protected String emptyMessage;

	@Override
	public ValidatorResult validator() {
		String content = "";
		// A null field is read as the empty string, so the check fails instead of throwing.
		if (editText != null) {
			content = AppStrUtil.getString(editText);
		}
		ValidatorResult  validatorResult = new ValidatorResult();
		validatorResult.setSuccess(!TextUtils.isEmpty(content));
		// The message is attached whether the check passes or fails, so callers must look at the
		// success flag.
		validatorResult.setMessage(this.emptyMessage);
		validatorResult.setContent(content);
		return validatorResult;
	}


	public String getEmptyMessage() {
		return emptyMessage;
	}

	public void setEmptyMessage(String emptyMessage) {
		this.emptyMessage = emptyMessage;
	}
}
