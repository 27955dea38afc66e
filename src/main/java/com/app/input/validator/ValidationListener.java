/*
 * Receives the overall result each time Validator.validate runs.
 */
package com.app.input.validator;

public  interface ValidationListener {
    /**
     * 通过验证
     */
    void onValidationSuccess();

    /**
     * 未通过的验证
     */
    void onValidationFailed();
}
