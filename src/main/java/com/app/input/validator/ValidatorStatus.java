/*
 * Integer status codes for a condition (initial, failed, passed), compared by Validator, plus a
 * holder for one status and its message. A new holder starts at VALIDATOR_INIT with no message.
 */
package com.app.input.validator;

public class ValidatorStatus {
	public static final int VALIDATOR_INIT = 0;
	public static final int VALIDATOR_FALIED = 1;
	public static final int VALIDATOR_SUCCESS = 2;

	private int validatorStatus = VALIDATOR_INIT;
	private String message;

	public int getValidatorStatus() {
		return validatorStatus;
	}

	public void setValidatorStatus(int validatorStatus) {
		this.validatorStatus = validatorStatus;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
