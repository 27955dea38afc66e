package com.app.input.validator;

/**
 * Validator.addCondition stamps each known condition class with its matching value.
 */
public enum ValidatorType {
	/***
	 * 空值判断
	 */
   ISEMPTY,
   /***
	 * 文本验证
	 */
   ISTEXT,
   /***
	 * 数值验证
	 */
   ISNUMBER,
   /***
	 * 密码验证
	 */
   ISPASSWORD,
   /***
	 * 密码确认
	 */
   ISPASSWORDCONFIRM,
   /***
	 * 邮箱验证
	 */
   ISEMAIL,
   /***
	 * 手机号码验证
	 */
   ISMOBILE,
   /***
	 * 长度验证
	 */
   ISLENGTH,
   /***
	 * 范围验证
	 */
   ISRANGE;
}
