/*
 * Plain holder for one validation outcome: whether it passed, the message, the checked content and
 * an int index.
 */
package com.app.input.validator;

/**
 * 一次验证的结果
 */
public class ValidatorResult {
	private boolean success;
	private String message;
	private String content;
	private int index;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
