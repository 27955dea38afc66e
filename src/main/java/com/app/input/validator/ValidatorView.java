/*
 * Attaches a marker button to each validated EditText and shows each result the way the current
 * theme asks: a toast, a right or wrong icon, or a popup opened from the marker. Clicking a marker
 * whose condition failed shows the stored message in a popup below the field's row. In theme three
 * the click clears the field instead. There is one popup view and at most one open popup, shared
 * by all fields. cancelMessage, called on every edit, hides the marker and closes that popup.
 */
package com.app.input.validator;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.AppViewUtil;
import com.app.dialog.ToastView;
import com.app.frame.R;
import com.app.input.validator.condiction.IValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each field's validation marker button. The validatorButtons entry at index i belongs to condition i
 * in Validator.
 */
public class ValidatorView {
	private List<Button> validatorButtons = new ArrayList<Button>();

	private Validator validator;

	private TextView tvMessage;
	private View popupView;
	private MessagePopupView uiPopupWindow;
	
	public ValidatorView(Validator validator) {
		this.validator = validator;
	}

	/**
	 * If the field's parent already contains a view with the id btnValidator, that button is used
	 * as it is. Otherwise the field is wrapped in the inflated validator layout, which brings its
	 * own button.
	 */
	public void addValidatorView(EditText editText) {
		ViewGroup parentView=(ViewGroup)editText.getParent();
		View  btnView=parentView.findViewById(R.id.btnValidator);
		Button btnValidator=null;
		if(btnView!=null){
			btnValidator=(Button)btnView;
		}else{
			LayoutInflater inflater = (LayoutInflater) editText.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_edittext_validator, null);
			ViewGroup viewGroup = (ViewGroup) editText.getParent();// 获取父节点
			// The wrapper takes the field's layout params, so it fills the slot the field had in
			// its parent.
			ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();//宽高
			view.setLayoutParams(layoutParams);
			
			// A view may have only one parent, so the EditText is detached before it goes into the
			// wrapper, which then takes its place.
			int index = viewGroup.indexOfChild(editText);
			viewGroup.removeView(editText);
			
			// Inside the wrapper the field gets new params with weight 1.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);  
		    params.weight=1;  
		    editText.setLayoutParams(params); 
		    
			// Index 0 places the field before the layout's own children, including its button.
			view.addView(editText, 0);
			// Re-inserted at the saved index so the order of the parent's children does not
			// change.
			viewGroup.addView(view, index);
			btnValidator = (Button) view.findViewById(R.id.btnValidator);
		}
		validatorButtons.add(btnValidator);
	}

	public void showValidatorView(ValidatorResult result) {
		Button btnValidator = validatorButtons.get(result.getIndex());
		// Lets OnBtnClickListener find the condition this button belongs to.
		btnValidator.setTag(result.getIndex());
		// Themes one to three show a toast on failure, and one hides the marker. Themes two and
		// three show a right or a wrong icon, and three's wrong icon clears the field when tapped.
		// Themes four and five show no toast: four opens the popup at once on failure, five only
		// when the marker is tapped.
		if (validator.getTheme() == ValidatorTheme.THEME_ONE_SHOW_TOAST_NO_ICON) {
			if (!result.isSuccess()) ToastView.showToast(result.getMessage(), btnValidator.getContext());
			btnValidator.setVisibility(View.GONE);
		} else if (validator.getTheme() == ValidatorTheme.THEME_TWO_SHOW_TOAST_WARNING_ICON) {
			if (!result.isSuccess()) ToastView.showToast(result.getMessage(), btnValidator.getContext());
			btnValidator.setVisibility(View.VISIBLE);
			if (result.isSuccess()) {
				btnValidator.setBackgroundResource(R.drawable.validator_edit_right);
			} else {
				btnValidator.setBackgroundResource(R.drawable.validator_edit_error);
			}

		} else if (validator.getTheme() == ValidatorTheme.THEME_THREE_SHOW_TOAST_DEL_ICON) {
			if (!result.isSuccess()) ToastView.showToast(result.getMessage(), btnValidator.getContext());
			btnValidator.setVisibility(View.VISIBLE);
			if (result.isSuccess()) {
				btnValidator.setBackgroundResource(R.drawable.validator_edit_right);
			} else {
				btnValidator.setBackgroundResource(R.drawable.validator_edit_del);
			}
			btnValidator.setOnClickListener(new OnBtnClickListener());
		} else if (validator.getTheme() == ValidatorTheme.THEME_FOUR_NO_TOAST_AUTO_POPUP) {
			btnValidator.setVisibility(View.VISIBLE);
			btnValidator.setOnClickListener(new OnBtnClickListener());
			if (result.isSuccess()) {
				btnValidator.setBackgroundResource(R.drawable.validator_edit_right);
			} else {
				btnValidator.setBackgroundResource(R.drawable.validator_edit_error);
				// Runs the listener set just above; the condition's status is already FAILED, so
				// the popup opens right away.
				btnValidator.performClick();
			}
		} else if (validator.getTheme() == ValidatorTheme.THEME_FIVE_NO_TOAST_SHOW_POPUP) {
			btnValidator.setVisibility(View.VISIBLE);
			if (result.isSuccess()) {
				btnValidator.setBackgroundResource(R.drawable.validator_edit_right);
			} else {
				btnValidator.setBackgroundResource(R.drawable.validator_edit_error);
			}
			btnValidator.setOnClickListener(new OnBtnClickListener());
		}
	}

	public void showCurrErrorValidatorView(int index) {
		Button btnValidator = validatorButtons.get(index);
		// In themes one and two this class sets no click listener, so nothing happens there.
		btnValidator.performClick();
	}

	public void cancelMessage(int index) {
		validatorButtons.get(index).setVisibility(View.GONE);
		// Closes the one shared popup even if another field opened it.
		if (uiPopupWindow != null) {
			uiPopupWindow.dismiss();
		}
	}

	private void showErrorPopup(View clickView, String message) {
		if (popupView == null) {
			LayoutInflater inflater = (LayoutInflater) clickView.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.layout_validator_popup, null);
			tvMessage = (TextView) popupView.findViewById(R.id.tvMessage);
		}
		tvMessage.setText(message);
		// The popup is as wide as the text plus 20 pixels and its right edge lines up with the
		// field's row. Example: a row with right edge 700 and text 180 wide gives width 200 and x
		// 500; y is 20 pixels above the row's bottom.
		int width = (int) (AppViewUtil.getTxtWidth(message, tvMessage.getPaint()))+20;
		Rect rect=AppViewUtil.getViewRectInWindow((ViewGroup)clickView.getParent());
		int x = rect.right - width;
		
		// 先关闭上一个popup，popupView才能放入新的窗口
		if (uiPopupWindow != null) {
			uiPopupWindow.dismiss();
		}
		// A new MessagePopupView is made each time, because an existing one keeps the width from
		// its first showPopup call.
		uiPopupWindow = new MessagePopupView();
		uiPopupWindow.setBackgroundRes(R.drawable.validator_popup_inline_error);
		
		uiPopupWindow.showPopup(popupView, clickView, width, x, rect.bottom -20 );
	}

	private class OnBtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			IValidator ivalidator = validator.getConditions().get(index);
			// Only a failed condition reacts; tapping a passed marker does nothing.
			if (ivalidator.getValidatorStatus() == ValidatorStatus.VALIDATOR_FALIED) {
				if (validator.getTheme() == ValidatorTheme.THEME_THREE_SHOW_TOAST_DEL_ICON) {
					validator.clearEdit(index);
					cancelMessage(index);
				} else {
					showErrorPopup(v, ivalidator.getStatusMessage());
				}
			}
		}
	}
}
