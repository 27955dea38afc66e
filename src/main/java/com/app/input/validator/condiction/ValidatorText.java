/*
 * Runs non-empty field text through AppInputCheckUtil.checkInput, attaches the stored message, and
 * returns null for empty text.
 */
package com.app.input.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.app.common.AppInputCheckUtil;
import com.app.common.AppStrUtil;
import com.app.input.validator.ValidatorResult;

public class ValidatorText extends IValidator {
	private String textFormatMessage;

	public ValidatorText(EditText editText, String textFormatMessage) {
		this.editText = editText;
		this.textFormatMessage = textFormatMessage;
	}

	/**
	 * Leaves textFormatMessage null, so results from this instance carry a null message.
	 */
	public ValidatorText(EditText editText) {

		this.editText = editText;
	}

	@Override
	public ValidatorResult validator() {
		ValidatorResult validatorResult = null;
		String content = AppStrUtil.getString(editText);
		// An empty field skips the check entirely and produces no result.
		if (!TextUtils.isEmpty(content)) {
			validatorResult = new ValidatorResult();
			validatorResult.setSuccess(AppInputCheckUtil.checkInput(content));
			validatorResult.setMessage(textFormatMessage);
		}
		return validatorResult;
	}
}
