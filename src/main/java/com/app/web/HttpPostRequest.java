/*
 * Sends HTTP POST requests and returns the response body as a string, or null on failure. A shared
 * instance is reached through getInstance, and the static tenantId, which setTenantId can change,
 * is sent as a tenantId header. doPost sends form-encoded name-value pairs through the Apache
 * HttpClient with five-second connect and read timeouts. The doPost1 overloads open an
 * HttpURLConnection, optionally write a data= body, and join the response lines. Those overloads
 * differ only in the token header they send and in whether a body is written.
 */
package com.app.web;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 联网请求数据
 */
public class HttpPostRequest {

	private static HttpPostRequest httpPostRequest = new HttpPostRequest();
	/**
	 * The value is read each time a request is built, so a change made through setTenantId affects
	 * every later request here and in UploadImgUtil.
	 */
	public static String tenantId="6";
	
	public static void setTenantId(String tenantId){
		HttpPostRequest.tenantId=tenantId;
	}

	public static HttpPostRequest getInstance() {
		return httpPostRequest;
	}

	/**
	 * 采用post方式提交数据
	 * 
	 * @param url
	 * @param paValuePairs
	 * @return 响应内容，失败时为 null
	 */
	public String doPost(String url, ArrayList<BasicNameValuePair> paValuePairs) {
		String result = null;
		try {
			HttpPost httpPost = new HttpPost(url);
			// The headers and the form body are added only when there are parameters; with null or
			// empty pairs the POST goes out with no body, no tenantId and no token.
			if (paValuePairs != null && paValuePairs.size() > 0) {
				// 创建NameValuePair，用于存储欲传送的post参数
				HttpEntity entity = new UrlEncodedFormEntity(paValuePairs,"UTF-8");
				httpPost.setHeader("tenantId", tenantId);
				httpPost.setHeader("token", "");
				// 传递post请求参数
				httpPost.setEntity(entity);
			}
			// 实例化HTTPClient
			HttpClient httpClient = new DefaultHttpClient();
			// 连接超时
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			// 请求超时
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 5000);
			// A connect timeout is caught here and leaves result null without printing anything.
			// Other failures reach the outer catch, which prints them and also returns null. A
			// status other than 200 returns null as well.
			try {
				// 执行数据提交
				HttpResponse httpResp = httpClient.execute(httpPost);
				// 判断是否提交成功
				if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// 获得响应信息
					result = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
				}
			} catch (ConnectTimeoutException e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the data string as a single form field named data with an empty token header, and logs
	 * the raw request, the encoded request and the response.
	 */
	public String doPost1(String url, String data) {
		HttpURLConnection urlConnection;
		StringBuffer resultBuffer = new StringBuffer();
		try {
			URL u = new URL(url);
			urlConnection = (HttpURLConnection) u.openConnection();
			Log.i("tag=-==============请求的数据内容", data);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("ContentType", "text/xml;charset=utf-8");
			urlConnection.setRequestProperty("charset", "UTF-8");
			urlConnection.setRequestProperty("tenantId", tenantId);
			urlConnection.setRequestProperty("token", "");
			urlConnection.setRequestProperty("versionNo", "1");
			PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
			// The value is URL-encoded in UTF-8, so for example "a b&c" is sent as data=a+b%26c.
			String content = "data=" + URLEncoder.encode(data, "UTF-8");
			Log.i("tag=-==============请求的数据内容", content);
			pw.print(content);
			pw.flush();
			// A status of 300 or higher is only logged here; for 4xx and 5xx responses
			// getInputStream below throws, and the IOException handler then returns null.
			if (urlConnection.getResponseCode() >= 300) {
				Log.i("tag",
						"HTTP Request is not success, Response code is "
								+ urlConnection.getResponseCode());
			}
			InputStream is = urlConnection.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(inputStreamReader);

			// Lines are joined without their line breaks, so a reply spread over several lines
			// comes back as a single line.
			String tempLine = reader.readLine();
			while (tempLine != null) {
				resultBuffer.append(tempLine);
				tempLine = reader.readLine();
			}
			Log.i("tag=-==============获取到的数据", resultBuffer.toString());
			return resultBuffer.toString();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Works the same way as the two-argument form but sends the given token as the token header.
	 */
	public String doPost1(String url, String data,String token) {
		HttpURLConnection urlConnection;
		StringBuffer resultBuffer = new StringBuffer();
		try {
			URL u = new URL(url);
			urlConnection = (HttpURLConnection) u.openConnection();
			Log.i("tag=-==============请求的数据内容", data);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("ContentType", "text/xml;charset=utf-8");
			urlConnection.setRequestProperty("charset", "UTF-8");
			urlConnection.setRequestProperty("tenantId", tenantId);
			urlConnection.setRequestProperty("token", token);
			urlConnection.setRequestProperty("versionNo", "1");
			PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
			String content = "data=" + URLEncoder.encode(data, "UTF-8");
			Log.i("tag=-==============请求的数据内容", content);
			pw.print(content);
			pw.flush();
			if (urlConnection.getResponseCode() >= 300) {
				Log.i("tag",
						"HTTP Request is not success, Response code is "
								+ urlConnection.getResponseCode());
			}
			InputStream is = urlConnection.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(inputStreamReader);

			String tempLine = reader.readLine();
			while (tempLine != null) {
				resultBuffer.append(tempLine);
				tempLine = reader.readLine();
			}
			Log.i("tag=-==============获取到的数据", resultBuffer.toString());
			return resultBuffer.toString();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Sends a POST with no body: the output stream is opened and flushed without being written to,
	 * and the response is then read as in the other overloads.
	 */
	public String doPost1(String	url) {
		HttpURLConnection urlConnection;
		StringBuffer resultBuffer = new StringBuffer();
		try {
			URL u = new URL(url);
			urlConnection = (HttpURLConnection) u.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("ContentType", "text/xml;charset=utf-8");
			urlConnection.setRequestProperty("charset", "UTF-8");
			urlConnection.setRequestProperty("tenantId", tenantId);
			urlConnection.setRequestProperty("token", "");
			urlConnection.setRequestProperty("versionNo", "1");
			PrintWriter pw = new PrintWriter(urlConnection.getOutputStream());
			pw.flush();
			if (urlConnection.getResponseCode() >= 300) {
				Log.i("tag",
						"HTTP Request is not success, Response code is "
								+ urlConnection.getResponseCode());
			}
			InputStream is = urlConnection.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(inputStreamReader);

			String tempLine = reader.readLine();
			while (tempLine != null) {
				resultBuffer.append(tempLine);
				tempLine = reader.readLine();
			}
			Log.i("tag=-==============获取到的数据", resultBuffer.toString());
			return resultBuffer.toString();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
