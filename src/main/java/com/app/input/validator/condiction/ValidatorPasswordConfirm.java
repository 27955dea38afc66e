/*
 * Checks that the confirm field, which is held as the base editText, has the same text as a
 * separate password field. An empty password shows a toast and returns null. Otherwise a result is
 * always built, so an empty confirm field fails against a filled password.
 */
package com.app.input.validator.condiction;

import android.text.TextUtils;
import android.widget.EditText;

import com.app.common.AppStrUtil;
import com.app.dialog.ToastView;
import com.app.input.validator.ValidatorResult;

public class ValidatorPasswordConfirm extends IValidator {

	private EditText etPassword;
	private String confirmPwdMessage;

	public ValidatorPasswordConfirm(EditText etPassword, EditText etConfirmPwd, String confirmPwdMessage) {
		this.editText = etConfirmPwd;
		this.etPassword = etPassword;
		this.confirmPwdMessage = confirmPwdMessage;
	}

	/**
	 * Leaves confirmPwdMessage null, so results carry a null message.
	 */
	public ValidatorPasswordConfirm(EditText etPassword, EditText etConfirmPwd) {
		this.editText = etConfirmPwd;
		this.etPassword = etPassword;
	}

	@Override
	public ValidatorResult validator() {

		ValidatorResult validatorResult = null;
		// The password field is read twice, once here and once for the comparison.
		if (TextUtils.isEmpty(AppStrUtil.getString(etPassword))) {
			showNullPassword();
		} else {

			validatorResult = new ValidatorResult();
			// Compares the two reads with String.equals, so only identical strings pass.
			validatorResult.setSuccess(AppStrUtil.getString(etPassword).equals(AppStrUtil.getString(editText)));
			validatorResult.setMessage(confirmPwdMessage);
		}
		return validatorResult;
	}

	/**
	 * Takes the context from the confirm field, so editText must be non-null when the password is
	 * empty.
	 */
	public void showNullPassword() {
		ToastView.showToast("请在确认密码验证之前加入，密码验证", editText.getContext());
	}

	/**
	 * Writes the base editText, so getEditText and getEtConfirmPwd always return the same object.
	 */
	public void setEtConfirmPwd(EditText etConfirmPwd) {
		this.editText = etConfirmPwd;
	}

	public EditText getEtConfirmPwd() {
		return this.editText;
	}

	public EditText getEtPassword() {
		return etPassword;
	}

	public void setEtPassword(EditText etPassword) {
		this.etPassword = etPassword;
	}
}
