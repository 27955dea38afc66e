/*
 * Abstract base for checks bound to one EditText. Each subclass implements validator() to read the
 * field and build a ValidatorResult. The base holds that field, an optional ValidatorType and a
 * per-instance ValidatorStatus for status codes and messages.
 */
package com.app.input.validator.condiction;

import android.widget.EditText;

import com.app.input.validator.ValidatorResult;
import com.app.input.validator.ValidatorStatus;
import com.app.input.validator.ValidatorType;

public abstract class IValidator {
	private ValidatorType validatorType;
	/**
	 * Created with every instance, so the status getters and setters below can delegate to it
	 * without a null check.
	 */
	private ValidatorStatus validatorStatus = new ValidatorStatus();

	public abstract ValidatorResult validator();

	protected EditText editText;

	public EditText getEditText() {
		return this.editText;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public ValidatorType getValidatorType() {
		return validatorType;
	}

	public void setValidatorType(ValidatorType validatorType) {
		this.validatorType = validatorType;
	}

	public int getValidatorStatus() {
		return validatorStatus.getValidatorStatus();
	}

	public void setStatusMessage(String message) {
		this.validatorStatus.setMessage(message);
	}

	public String getStatusMessage() {
		return this.validatorStatus.getMessage();
	}

	public void setValidatorStatus(int status) {
		this.validatorStatus.setValidatorStatus(status);
	}
}
