package com.app.input.validator;

/**
 * Chooses how ValidatorView reports a result. Validator defaults to THEME_ONE_SHOW_TOAST_NO_ICON.
 */
public enum ValidatorTheme {
	/**
	 * 1. ToastMessage No Icon
	 */
	THEME_ONE_SHOW_TOAST_NO_ICON,
	/**
	 * 2. ToastMessage Warning Icon
	 */
	THEME_TWO_SHOW_TOAST_WARNING_ICON,
	/**
	 * 3. ToastMessage del Icon
	 */
	THEME_THREE_SHOW_TOAST_DEL_ICON,
	/**
	 * 4. No Toast Auto Popup Message
	 */
	THEME_FOUR_NO_TOAST_AUTO_POPUP,
	/**
	 * 5. No Toast Click Right Icon Popup Message
	 */
	THEME_FIVE_NO_TOAST_SHOW_POPUP;

}
