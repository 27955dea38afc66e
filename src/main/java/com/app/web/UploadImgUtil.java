/*
 * Uploads files and an optional text field in one multipart POST and returns the response body, or
 * null when an exception is thrown. The four-argument form passes an empty token, which leaves out
 * both the token and tenantId headers. Each local path that exists becomes a file part under the
 * same field name, and the params string becomes a part named data. A status other than 200 gives
 * an empty string, not null.
 */
package com.app.web;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadImgUtil {

	/**
	 * 上传图片
	 *
	 * @param uploadPath        上传路径
	 * @param inputFileName     服务器端使用file获取需要的变量
	 * @param localFilePath     本地需要上传的文件名
	 * @param params            页面需要获取的参数
	 * @return 服务器返回内容，失败时为 null
	 */
	public static String upload(String uploadPath, String inputFileName,
			List<String> localFilePath, String params) {
		return upload(uploadPath, inputFileName, localFilePath,params, "");
	}

	public static String upload(String uploadPath, String inputFileName,
			List<String> localFilePath, String params,String token) {
		try {
			/* 一些准备工作 */
			@SuppressWarnings("deprecation")
			HttpPost post = new HttpPost(uploadPath); // 得到服务器的文件路径
			// Both headers depend on the token, so tenantId is sent only together with a token;
			// HttpPostRequest.tenantId is read at call time.
			if (!TextUtils.isEmpty(token)) {
				post.setHeader("token", token);
				post.setHeader("tenantId", HttpPostRequest.tenantId);
			}
			HttpClient client = new DefaultHttpClient();
			String BOUNDARY = "*****"; // 分隔符
			// MultipartEntity是要是HTTP POST文件的，建立此对象，我们用addpart把内容加进去
			MultipartEntity entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE, BOUNDARY, null);
			if(params!=null){
				entity.addPart("data", new StringBody(params, Charset.forName("UTF-8")));
			}
			if (localFilePath != null) {
				int uploadLen = localFilePath.size();
				if (uploadLen > 0) {
					for (int i = 0; i < uploadLen; i++) {
						File file = new File(localFilePath.get(i));
						// Paths that do not exist are skipped without notice, so the request may
						// carry only the data part, or no parts at all.
						if (file != null && file.exists()) {
							/* 将文件放入requestentity */
							entity.addPart(inputFileName, new FileBody(file));
						}
					}
				}
			}
			/* 向服务器端发送文件 */
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			int stateCode = response.getStatusLine().getStatusCode();
			// sb stays empty when the status is not 200 or the response has no entity, so callers
			// get an empty string in those cases.
			StringBuilder sb = new StringBuilder();
			if (stateCode == HttpStatus.SC_OK) {
				HttpEntity result = response.getEntity();
				if (result != null) {
					InputStream is = result.getContent();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is));
					String tempLine;
					while ((tempLine = br.readLine()) != null) {
						sb.append(tempLine);
					}
				}
			}
			// Aborting after the body has been read ends the request and releases its connection.
			post.abort();
			Log.i("tag==============",sb.toString());
			return sb.toString();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
