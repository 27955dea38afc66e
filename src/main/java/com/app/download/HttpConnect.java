/*
 * Issues a blocking GET with 10-second connect and read timeouts and returns the response only for
 * status 200.
 */
package com.app.download;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * GET 请求
 */
public class HttpConnect {

	/**
	 * 返回 200 的应答，失败时为 null
	 */
	public static HttpResponse getResponseFromUrl(String url) {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			// execute blocks until the response arrives, so this must run off the main thread.
			HttpResponse response = httpClient.execute(new HttpGet(url));
			// Any other status and any exception both give null, so callers cannot tell them
			// apart.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return response;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
