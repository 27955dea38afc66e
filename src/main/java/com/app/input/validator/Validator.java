/*
 * Validates a form field by field. The conditions are kept in order, each tied to one EditText,
 * and a ValidatorView with one marker button per condition shows the results. Each condition's
 * list index is the key that links the condition, its EditText tag, its text watcher and its
 * marker button. Editing a field resets its condition to the initial state and hides its marker.
 * validate checks every condition not yet passed, in order, stops at the first failure and tells
 * the ValidationListener. FocusChangeListener does the same for a single field when it loses
 * focus, but the caller has to attach it to the fields.
 */
package com.app.input.validator;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.app.input.validator.condiction.IValidator;
import com.app.input.validator.condiction.ValidatorEmail;
import com.app.input.validator.condiction.ValidatorEmpty;
import com.app.input.validator.condiction.ValidatorLength;
import com.app.input.validator.condiction.ValidatorMobile;
import com.app.input.validator.condiction.ValidatorPasswordConfirm;
import com.app.input.validator.condiction.ValidatorRange;
import com.app.input.validator.condiction.ValidatorText;
import com.app.input.validator.condiction.ValidatorTextRegular;
import com.app.input.validator.condiction.ValidatorTextRegularCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证输入框是否合法的类
 *
 */
@SuppressWarnings("deprecation")
public class Validator {
	/**
	 * Entries are only appended here, so an index handed out in addCondition stays valid for as
	 * long as this validator exists.
	 */
	private List<IValidator> conditions = new ArrayList<IValidator>();
	private ValidatorView validatorView = null;
	private ValidationListener validationListener;
	/**
	 * Default: a failure is shown as a toast with no marker icon.
	 */
	private ValidatorTheme theme = ValidatorTheme.THEME_ONE_SHOW_TOAST_NO_ICON;

	public Validator() {
		validatorView = new ValidatorView(this);
	}

	// 添加验证条件
	public void addCondition(IValidator condition) {
		if (condition != null) {
			// Read before the add, so it equals the position the condition is about to take.
			int index = conditions.size();
			EditText etContent = null;
			ValidatorType type=null;

			if (condition instanceof ValidatorPasswordConfirm) {
				ValidatorPasswordConfirm validator = (ValidatorPasswordConfirm) condition;
				type=ValidatorType.ISPASSWORDCONFIRM;
				validator.setValidatorType(type);
				etContent = validator.getEtConfirmPwd();
				conditions.add(validator);
			} else if (condition instanceof ValidatorEmail) {
				ValidatorEmail validator = (ValidatorEmail) condition;
				type=ValidatorType.ISEMAIL;
				validator.setValidatorType(type);
				etContent = validator.getEditText();
				conditions.add(validator);
			}else if (condition instanceof ValidatorMobile) {
				ValidatorMobile validator = (ValidatorMobile) condition;
				type=ValidatorType.ISMOBILE;
				validator.setValidatorType(type);
				etContent = validator.getEditText();
				conditions.add(validator);
			}else if (condition instanceof ValidatorLength) {
				ValidatorLength validator = (ValidatorLength) condition;
				type=ValidatorType.ISLENGTH;
				validator.setValidatorType(type);
				etContent = validator.getEditText();
				conditions.add(validator);
			}else if (condition instanceof ValidatorRange) {
				ValidatorRange validator = (ValidatorRange) condition;
				type=ValidatorType.ISRANGE;
				validator.setValidatorType(type);
				etContent = validator.getEditText();
				conditions.add(validator);
			}else if (condition instanceof ValidatorText) {
				ValidatorText validator = (ValidatorText) condition;
				type=ValidatorType.ISTEXT;
				validator.setValidatorType(type);
				etContent = validator.getEditText();
				conditions.add(validator);
			}else if (condition instanceof ValidatorEmpty) {
				ValidatorEmpty validator = (ValidatorEmpty) condition;
				type=ValidatorType.ISEMPTY;
				validator.setValidatorType(type);
				etContent = validator.getEditText();
				conditions.add(validator);
			}else if (condition instanceof ValidatorTextRegular || condition instanceof ValidatorTextRegularCallBack) {
				type=ValidatorType.ISTEXT;
				condition.setValidatorType(type);
				etContent = condition.getEditText();
				conditions.add(condition);
			}else {
				// Any other condition type keeps whatever ValidatorType it already has.
				etContent = condition.getEditText();
				conditions.add(condition);
			}
			// The marker button is added at the same index as the condition. The EditText may be
			// moved into a wrapper layout first, so this happens before the tag and the watcher
			// are set.
			validatorView.addValidatorView(etContent);
			// Read back with Integer.parseInt by FocusChangeListener to find this field's
			// condition.
			etContent.setTag(index);
			etContent.addTextChangedListener(new OnChangeListener(index));
		}
	}

	private void resetValidator(int index) {
		conditions.get(index).setValidatorStatus(ValidatorStatus.VALIDATOR_INIT);
	}

	/**
	 * Empties the field and returns the condition to VALIDATOR_INIT, so the next check runs it
	 * again.
	 */
	public void clearEdit(int index) {
		IValidator validator = conditions.get(index);
		validator.getEditText().setText("");
		resetValidator(index);
	}

	private class OnChangeListener implements TextWatcher {
		private int index;

		public OnChangeListener(int index) {
			this.index = index;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Without this reset, a field that had passed would keep VALIDATOR_SUCCESS and be
			// skipped even after its text changed.
			resetValidator(index);
			validatorView.cancelMessage(index);
		}

	}

	/**
	 * Conditions already at VALIDATOR_SUCCESS are skipped and count as passed. A null result
	 * changes nothing. Example: three fields where the second fails: the first becomes SUCCESS,
	 * the second FAILED, the third is not checked, and onValidationFailed fires. With no
	 * conditions, onValidationSuccess fires.
	 */
	public void validate() {
		boolean success = true;
		int length = conditions.size();
		for (int i = 0; i < length; i++) {
			IValidator validator = conditions.get(i);
			if (validator.getValidatorStatus() == ValidatorStatus.VALIDATOR_INIT
					|| validator.getValidatorStatus() == ValidatorStatus.VALIDATOR_FALIED) {
				ValidatorResult validatorResult = validator.validator();
				if (validatorResult != null) {
					validator.setValidatorStatus(validatorResult.isSuccess() ? ValidatorStatus.VALIDATOR_SUCCESS
							: ValidatorStatus.VALIDATOR_FALIED);
					validatorResult.setIndex(i);
					validator.setStatusMessage(validatorResult.getMessage());
					// The status is set above before the result is shown, so a click that the view
					// triggers at once already sees FAILED.
					validatorView.showValidatorView(validatorResult);
					success = validatorResult.isSuccess();
					if (!success) {
						break;
					}
				}
			}
		}

		if (validationListener != null) {
			if (success) {
				validationListener.onValidationSuccess();
			} else {
				validationListener.onValidationFailed();
			}
		}
	}

	public void setValidationListener(ValidationListener validationListener) {
		this.validationListener = validationListener;
	}

	public List<IValidator> getConditions() {
		return conditions;
	}

	public ValidatorTheme getTheme() {
		return theme;
	}

	public void setTheme(ValidatorTheme theme) {
		this.theme = theme;
	}

	/**
	 * On focus loss the field is checked as in validate, but without touching other fields or
	 * calling the listener. When focus returns, a failed field shows its error again through its
	 * marker.
	 */
	public class FocusChangeListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			int index = Integer.parseInt(v.getTag().toString());
			if (hasFocus) {
				IValidator ivalidator = conditions.get(index);
				if (ivalidator.getValidatorStatus() == ValidatorStatus.VALIDATOR_FALIED) {
					// Simulates a tap on the marker, so whether anything appears depends on the
					// click listener that the theme installed.
					validatorView.showCurrErrorValidatorView(index);
				}
			} else {
				IValidator validator = conditions.get(index);
				if (validator.getValidatorStatus() == ValidatorStatus.VALIDATOR_INIT
						|| validator.getValidatorStatus() == ValidatorStatus.VALIDATOR_FALIED) {
					ValidatorResult validatorResult = validator.validator();
					if (validatorResult != null) {
						validator.setValidatorStatus(validatorResult.isSuccess() ? ValidatorStatus.VALIDATOR_SUCCESS
								: ValidatorStatus.VALIDATOR_FALIED);
						validatorResult.setIndex(index);
						validator.setStatusMessage(validatorResult.getMessage());
						validatorView.showValidatorView(validatorResult);
					}
				}
			}
		}
	}
}
