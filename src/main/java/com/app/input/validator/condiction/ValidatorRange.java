/*
 * Parses non-empty field text as a double and checks that it lies in a half-open interval. Each
 * result carries one fixed message, and empty text yields null.
 */
package com.app.input.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.app.common.AppStrUtil;
import com.app.input.validator.ValidatorResult;

public class ValidatorRange extends IValidator {
	private double lt;
	private double gt;
	private String rangeMessage;

	/**
	 * The constructor takes lt before gt. lt is the inclusive lower bound and gt the exclusive
	 * upper bound.
	 */
	public ValidatorRange(EditText editText, double lt, double gt, String rangeMessage) {
		this.gt = gt;
		this.lt = lt;
		this.editText = editText;
		this.rangeMessage = rangeMessage;

	}

	@Override
	public ValidatorResult validator() {
		ValidatorResult validatorResult = null;

		String content = AppStrUtil.getString(editText);
		if (!TextUtils.isEmpty(content)) {
			validatorResult = new ValidatorResult();
			// Text that is not a number fails the range check.
			double val;
			try {
				val = Double.parseDouble(content);
			} catch (NumberFormatException e) {
				val = Double.NaN;
			}

			// With lt 0 and gt 10, "9.5" passes while "10" and "-1" fail. NaN fails both
			// comparisons.
			validatorResult.setSuccess(val >= lt && val < gt);
			validatorResult.setMessage(this.rangeMessage);
		}
		return validatorResult;

	}

	/**
	 * The new bound applies from the next validator() call.
	 */
	public void setGt(double gt) {
		this.gt = gt;
	}

	public void setLt(double lt) {
		this.lt = lt;
	}
}
