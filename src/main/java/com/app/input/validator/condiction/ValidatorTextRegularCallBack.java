/*
 * Hands the pass or fail decision to a caller-supplied listener. The field's text only decides
 * whether the listener runs at all, and the listener receives no arguments, so it must read any
 * input it needs by itself.
 */
package com.app.input.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.app.common.AppStrUtil;
import com.app.input.validator.ValidatorResult;

public class ValidatorTextRegularCallBack extends IValidator {

	private IValidatorListener validatorListener;
	private String message;

	public ValidatorTextRegularCallBack(EditText editText, IValidatorListener validatorListener, String message) {
		this.editText = editText;
		this.message = message;
		this.validatorListener = validatorListener;
	}

	/**
	 * Leaves validatorListener and message null, so validator() always returns null for this
	 * instance.
	 */
	public ValidatorTextRegularCallBack(EditText editText) {

		this.editText = editText;
	}

	@Override
	public ValidatorResult validator() {
		ValidatorResult validatorResult = null;
		String content = AppStrUtil.getString(editText);
		// Without a listener (one-argument constructor) there is nothing to check.
		if (!TextUtils.isEmpty(content) && validatorListener != null) {
			validatorResult = new ValidatorResult();
			// The listener's boolean becomes the success flag directly.
			validatorResult.setSuccess(validatorListener.validator());
			validatorResult.setMessage(message);
		}
		return validatorResult;
	}

	/**
	 * Called only when the field has text, and its return value becomes the result's success flag.
	 */
	public interface IValidatorListener {
		boolean validator();
	}

}
