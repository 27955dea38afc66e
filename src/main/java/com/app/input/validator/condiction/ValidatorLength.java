/*
 * Checks that the length of non-empty field text lies between minLen and maxLen, and returns null
 * when the text is empty.
 */
package com.app.input.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.app.common.AppStrUtil;
import com.app.input.validator.ValidatorResult;

public class ValidatorLength extends IValidator {

	private int maxLen;
	private int minLen ;
	private String lengthMessage;

	/**
	 * Takes minLen before maxLen and performs no check that minLen is below maxLen.
	 */
	public ValidatorLength(EditText editText, int minLen, int maxLen, String lengthMessage) {
		this.maxLen = maxLen;
		this.minLen = minLen;
		this.editText = editText;
		this.lengthMessage = lengthMessage;

	}

	@Override
	public ValidatorResult validator() {
		ValidatorResult validatorResult = null;

		String content = AppStrUtil.getString(editText);
		if (!TextUtils.isEmpty(content)) {
			validatorResult = new ValidatorResult();
			int len = content.length();
			// minLen is inclusive and maxLen exclusive. With 2 and 5, lengths 2 to 4 pass and
			// length 5 fails.
			validatorResult.setSuccess(len >= minLen && len < maxLen);
			validatorResult.setMessage(this.lengthMessage);
		}
		return validatorResult;

	}

	/**
	 * The new bounds apply from the next validator() call.
	 */
	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen;
	}

	public void setMinLen(int minLen) {
		this.minLen = minLen;
	}

	public int getMaxLen() {
		return this.maxLen;
	}

	public int getMinLen() {
		return this.minLen;
	}
}
