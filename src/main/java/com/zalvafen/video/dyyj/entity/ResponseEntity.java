/*
 * Wraps a server reply as a response code, a message, a data string and an extra value. Callers
 * check isSuccess, which holds only when the code equals "000", and then turn data into one bean
 * with getData or into a list with getArrayData. Both converters return null when the reply failed
 * or data is empty, so a null result does not say which of the two happened.
 */
package com.zalvafen.video.dyyj.entity;

import android.text.TextUtils;
import android.util.Log;

import com.app.common.AppStrUtil;
import com.app.parse.JsonTools;

import java.io.Serializable;
import java.util.List;

public class ResponseEntity implements Serializable {
	/**
	 * Defaults to "-1" so a reply that never sets a code counts as failed instead of throwing in
	 * isSuccess.
	 */
	private String respCode="-1";
	private String respMsg;
	private String data;
	private Object value;

	/**
	 * 判断请求数据有没有错
	 * @return
	 */
	public boolean isSuccess() {
		return respCode.equals("000");
	}
	/**
	 * 返回对应的提示信息
	 * @return
	 */
	public String getMsg() {
		return AppStrUtil.URLDecoder(respMsg,"UTF-8");
	}
	/**
	 * 获取实体
	 * 
	 * @param cla	  
	 * @return data返回的值
	 */
	public <T> T getData(Class<T> cla) {
		T t=null;
		if (isSuccess() && !TextUtils.isEmpty(data)) {
			Log.i("tag3", "data对象不为空");
			t=JsonTools.getBean(data, cla);
		}
		return t;
	}
	
	/**
	 * 获取列表
	 * @param cla   
	 * @return data返回的值
	 */

	public <T> List<T> getArrayData(Class<T> cla) {
		if (isSuccess() && !TextUtils.isEmpty(data)) {
			return JsonTools.getBeanList(data, cla);
		}
		return null;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
