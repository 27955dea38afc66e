/*
 * Matches non-empty field text against a caller-supplied pattern through
 * AppInputCheckUtil.checkRegular. It returns null when the text is empty or no pattern is set.
 */
package com.app.input.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.app.common.AppInputCheckUtil;
import com.app.common.AppStrUtil;
import com.app.input.validator.ValidatorResult;

public class ValidatorTextRegular extends IValidator {
	private String message;
	private String regular;

	/**
	 * The pattern comes before the message in this constructor, which is the reverse of their
	 * order as fields.
	 */
	public ValidatorTextRegular(EditText editText, String regular, String message) {
		this.editText = editText;
		this.message = message;
		this.regular = regular;
	}

	/**
	 * Leaves regular and message null, so nothing is checked.
	 */
	public ValidatorTextRegular(EditText editText) {

		this.editText = editText;
	}

	@Override
	public ValidatorResult validator() {
		ValidatorResult validatorResult = null;
		String content = AppStrUtil.getString(editText);
		// Both conditions must hold, so a null pattern gives the same null result as empty text.
		if (!TextUtils.isEmpty(content) && regular != null) {
			validatorResult = new ValidatorResult();
			// Passes the pattern first and the field text second.
			validatorResult.setSuccess(AppInputCheckUtil.checkRegular(regular, content));
			validatorResult.setMessage(message);
		}
		return validatorResult;
	}


}
