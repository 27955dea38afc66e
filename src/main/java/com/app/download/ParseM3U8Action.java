/*
 * Fetches an M3U8 playlist over HTTP through HttpConnect and handles it line by line. Empty lines
 * and lines starting with '#' count as tags; every other line counts as a segment URI.
 * parseStringFromUrl collects the URIs, getNativeM3u rewrites them to numbered local .ts paths,
 * and write stores playlist text in a file.
 */
package com.app.download;

import android.os.Environment;
import android.util.Log;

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


	public  List<String> parseStringFromUrl(String url) {
		// Stays null when there is no response. The list is created before reading starts, so a
		// read failure returns the lines collected so far.
		List<String> list=null;		
		HttpResponse res=HttpConnect.getResponseFromUrl(url);
		if(res!=null)
		{
				InputStream in;
				try {
					
					list=new ArrayList<String>();
					in = res.getEntity().getContent();
					BufferedReader read = new BufferedReader(new InputStreamReader(in));
					 String line = null;
					while ((line = read.readLine()) != null){ 
						Log.i("tag", line);
						// Keeps segment URIs in the order they appear in the playlist.
						if(!line.startsWith("#")&&line.length()>0){
							
							Log.i("tag", line);
							list.add(line);
						}
							
						} 
					in.close();					
				} catch (Exception e) {
					e.printStackTrace();
				}
			
		}
		return list;
	}
	
	/**
	 * Rebuilds the playlist with lines ending in CRLF. For example, with saveFilePath "v", the
	 * second URI becomes <external storage>/Mydyyj/v1.ts. The numbering follows the same filter as
	 * parseStringFromUrl, so index i matches list position i when the same content is served.
	 */
	public   String getNativeM3u(String url,List<String> pathList,String saveFilePath) {
	
		int i=0;
		HttpResponse res=HttpConnect.getResponseFromUrl(url);
		StringBuffer buf=new StringBuffer();
		// With no response, an empty string is returned.
		if(res!=null){
			InputStream in;
			try {
				in = res.getEntity().getContent();
				BufferedReader read = new BufferedReader(new InputStreamReader(in));
				 String line = null;
				while ((line = read.readLine()) != null){ 			
					if(line.length()>0 && !line.startsWith("#")){
						   buf.append(Environment.getExternalStorageDirectory()+"/Mydyyj/"+saveFilePath+i+".ts"+"\r\n");
							i++;
						}
					else
						buf.append(line+"\r\n");
					} 
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.i("m3u8", buf.toString());
		return buf.toString();
	}
	
	


public static void write(String resultPlaylistFile, String playlist) {
	BufferedWriter writer = null;		
	try {
		// FileWriter without append replaces any existing file. Write errors are printed and close
		// errors are ignored.
		writer = new BufferedWriter(new FileWriter(resultPlaylistFile));
		writer.write(playlist);
	} catch (Exception e) {
		e.printStackTrace();
	}finally{
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
			}
		}
	}
	
	
}}
