/*
 * Base for the server request classes. It serializes a parameter object to JSON, usually encrypts
 * it with AppDES, posts it through HttpPostRequest, and parses the reply into a ResponseEntity.
 * Subclasses pick the endpoint and the overload (with or without a token) and then unwrap typed
 * data with getData or getArrayData. Every request path turns an empty reply or a parse failure
 * into null, so callers treat null as "request failed". The isSuccess helpers combine that check
 * with toast feedback.
 */
package com.zalvafen.video.dyyj.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.dialog.ToastView;
import com.app.parse.JsonTools;
import com.app.web.HttpPostRequest;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.tool.AppDES;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class BaseAction {
	/**
	 * Default page size; CommentAction uses it to build paged list requests.
	 */
	public static final int page_size = 20;
	private static String PARAM_DATA = "data";

	/**
	 * A response counts as successful only when its code is exactly the string "000".
	 */
	protected boolean success(String respCode) {
		return !TextUtils.isEmpty(respCode) && respCode.equals("000");
	}

	/**
	 * Unlike request, this sends the JSON unencrypted as a form field named "data" through doPost
	 * and returns the raw reply text.
	 */
	protected String requestString(String url, Object param) {
		ArrayList<BasicNameValuePair> paValuePairs = new ArrayList<BasicNameValuePair>();
		if (param != null) {
			String strParam = JsonTools.getJsonString(param);
			paValuePairs.add(new BasicNameValuePair(PARAM_DATA, strParam));
		}
		return HttpPostRequest.getInstance().doPost(url, paValuePairs);
	}

	/**
	 * A null param sends a null body. The JSON is encrypted before posting, so the server must
	 * decrypt it.
	 */
	protected ResponseEntity request(String url, Object param) {
		ArrayList<BasicNameValuePair> paValuePairs = new ArrayList<BasicNameValuePair>();
		String strParam = null;
		if (param != null) {
			strParam = JsonTools.getJsonString(param);
			strParam = AppDES.doEncry(strParam);
			Log.i("tag--->strParam:", strParam);
		}
		Log.i("tag==3","请求数据");
		String result = HttpPostRequest.getInstance().doPost1(url, strParam);
		Log.i("json-----",result);
		Log.i("tag", "--->url: " + url + "\n-->result: " + result);
		if (!TextUtils.isEmpty(result)) {
			ResponseEntity responseEntity = null;
			try {
				// A parse exception leaves responseEntity null, so a malformed reply looks the
				// same to callers as no reply.
				responseEntity = JsonTools.getBean(result, ResponseEntity.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseEntity;
		}
		return null;
	}
	/**
	 * Same as the two-argument version, but passes the token along with the encrypted body.
	 */
	protected ResponseEntity request(String url, Object param, String token) {
		String strParam = null;
		if (param != null) {
			strParam = JsonTools.getJsonString(param);
			strParam = AppDES.doEncry(strParam);
		}
		String result = HttpPostRequest.getInstance().doPost1(url, strParam, token);
		Log.i("tag", "--->url: " + url + "\n-->result: " + result);
		if (!TextUtils.isEmpty(result)) {
			ResponseEntity responseEntity = null;
			try {
				responseEntity = JsonTools.getBean(result, ResponseEntity.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseEntity;
		}
		return null;
	}
	/**
	 * Sends an empty body with only the token.
	 */
	protected ResponseEntity requestToken(String url,String token) {
		String result = HttpPostRequest.getInstance().doPost1(url,"",token);
		Log.i("tag",result);
		if (!TextUtils.isEmpty(result)) {
			ResponseEntity responseEntity = null;
			try {
				responseEntity = JsonTools.getBean(result, ResponseEntity.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseEntity;
		}
		return null;
	}
	
	protected ResponseEntity request(String url) {
		Log.i("tag==2","请求数据"+url);
		String result = HttpPostRequest.getInstance().doPost1(url);
		Log.i("json-----",result);
		Log.i("tag", "--->url: " + url + "\n-->result: " + result);
		if (!TextUtils.isEmpty(result)) {
			Log.i("tag1","获取的结果不为空");
			ResponseEntity responseEntity = null;
			try {
				responseEntity = JsonTools.getBean(result, ResponseEntity.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("tag2","返回不会空的数据对象");
			return responseEntity;
		}
		return null;
	}
	/**
	 * Returns the raw reply, with an empty reply turned into null.
	 */
	protected String requestjson(String url) {
		String result = HttpPostRequest.getInstance().doPost1(url);
		if (TextUtils.isEmpty(result)) {
			result=null;
			return result;
		}
		return result;
	}
	/**
	 * Null-safe, so a failed request passes straight through as null data.
	 */
	public <T> T getData(ResponseEntity responseEntity, Class<T> cla) {
		return responseEntity != null ? responseEntity.getData(cla) : null;
	}

	public <T> List<T> getArrayData(ResponseEntity responseEntity, Class<T> cla) {
		return responseEntity != null ? responseEntity.getArrayData(cla) : null;
	}
	/**
	 * 判断请求是否成功
	 */
	public static boolean isSuccess(Context context, ResponseEntity response, int ok, int fail) {
		// Shows the ok message on success, the server message on failure, and the fail message
		// when there is no response at all.
		boolean succeeded = false;
		if (response != null) {
			if (response.isSuccess()) {
				ToastView.showToast(ok, context);
				succeeded = true;
			} else {
				ToastView.showToast(response.getMsg(), context);
			}
		} else {
			ToastView.showToast(fail, context);
		}
		return succeeded;
	}
	/**
	 * Same pattern for a plain Boolean result, except that false shows a fixed error text.
	 */
	public static boolean isSuccess(Context context, Boolean response, int ok, int fail) {
		boolean succeeded = false;
		if (response != null) {
			if (response) {
				ToastView.showToast(ok, context);
				succeeded = true;
			} else {
				ToastView.showToast("错误", context);
			}
		} else {
			ToastView.showToast(fail, context);
		}
		return succeeded;
	}
	public static boolean isSuccess(ResponseEntity response) {
		return response != null && response.isSuccess();
	}
}
