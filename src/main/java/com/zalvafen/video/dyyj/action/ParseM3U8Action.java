/*
 * Reads an M3U8 playlist over HTTP line by line. It either collects the playlist's segment URIs or
 * rewrites the playlist so each segment points at a numbered local file under external storage;
 * write then saves text to a file. Lines starting with '#' are tags, and blank lines are never
 * treated as segments. A null HTTP response, or an exception while reading, is printed and
 * swallowed, so callers get partial or empty output instead of an exception.
 */
package com.zalvafen.video.dyyj.action;

import android.os.Environment;
import android.util.Log;

import com.app.download.HttpConnect;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

public class ParseM3U8Action {

	
	public List<String> parseStringFromUrl(String url)
	{
		HttpResponse res = HttpConnect.getResponseFromUrl(url);
		// Stays null when no response arrives, so callers must handle a null list as well as an
		// empty one.
		List<String> resultList=null;
		if (res != null) {
			try {
				resultList=new ArrayList<String>();
				InputStream in = res.getEntity().getContent();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(in));
				String m3u8Text;
				while (true) {
					m3u8Text = bufferedReader.readLine();
					if (m3u8Text == null)
						break;
					Log.i("tag", m3u8Text);
					// Keeps only non-empty lines that do not start with '#'; for example
					// '#EXTINF:10,' is skipped and 'seg1.ts' is added.
					if (!m3u8Text.startsWith("#") && m3u8Text.length() > 0) {
						Log.i("tag", m3u8Text);
						resultList.add(m3u8Text);
					}
				}
				in.close();
				return resultList;
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		return resultList;
	}
	
	
	// Rewrites the playlist so each segment line points to a numbered local .ts file
	public String getNativeM3u(String url,List<String> urlList,String saveFilePath)
	{
		// Counts segment lines from 0, so the nth segment becomes saveFilePath followed by n and
		// '.ts'.
		int segmentIndex=0;
		HttpResponse res = HttpConnect.getResponseFromUrl(url);
		StringBuffer buf=new StringBuffer();
		if (res != null) {
			try {				
				InputStream in = res.getEntity().getContent();
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(in));
				String m3u8Text;
				while (true) {
					m3u8Text = bufferedReader.readLine();
					if (m3u8Text == null)
						break;
					if (m3u8Text.length() > 0 && !m3u8Text.startsWith("#")) {
						// Example: saveFilePath 'abc' with three segments gives paths ending in
						// Mydyyj/abc0.ts, abc1.ts and abc2.ts. No separator is inserted between
						// the name and the index, and every line ends with CRLF.
						buf.append(Environment.getExternalStorageDirectory()+"/Mydyyj/"+saveFilePath+segmentIndex+".ts"+"\r\n");
						segmentIndex++;
					}
					else
					{
						// Tags and blank lines are copied through unchanged, so the rewritten
						// playlist keeps its tags in their original places.
						buf.append(m3u8Text+"\r\n");
					}
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.i("m3u8", buf.toString());
		return buf.toString();
	}

	
	/**
	 * Replaces any existing file at filePath. The writer is closed in finally even when writing
	 * throws, and errors from close are ignored.
	 */
	public static void write(final String filePath, final String content) {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(filePath));
			writer.write(content);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null)
				try {
					writer.close();
				} catch (IOException e) {
				}
		}
	}
}
