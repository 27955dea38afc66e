/*
 * Downloads one file to its save path, resuming from the bytes already on disk through an HTTP
 * Range request. Progress lives in the shared DownFile, whose downloaded length grows as data is
 * written. fileDownloader.update() is called at the start, about once a second, and on completion
 * or pause. setRunning(false) from another thread ends the copy loop without setting any state,
 * and the length is kept for a later resume.
 */
package com.app.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文件，从已下载的长度处续传
 */
public class DownloadThread implements Runnable {

	private FileDownloader fileDownloader;
	private GetDownFilePath getDownFilePath;
	private DownFile downFile;
	/**
	 * Volatile so a change made from another thread is seen by the running loop.
	 */
	private volatile boolean running = true;

	public DownloadThread(FileDownloader fileDownloader, GetDownFilePath getDownFilePath, DownFile downFile) {
		this.fileDownloader = fileDownloader;
		this.getDownFilePath = getDownFilePath;
		this.downFile = downFile;
	}

	/**
	 * false 停止下载(暂停)，已下载的长度保留
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		RandomAccessFile out = null;
		try {
			File file = new File(getDownFilePath.getFilePath(downFile));
			downFile.setLastFilePath(file.getPath());
			// 只从文件里真有的字节处续传
			long start = file.exists() ? Math.min(downFile.getDownLength(), file.length()) : 0;
			conn = (HttpURLConnection) new URL(downFile.getDownUrl()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (start > 0) {
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int code = conn.getResponseCode();
			// Any other status ends in the catch below, which pauses the download.
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code + " " + downFile.getDownUrl());
			}
			if (code == HttpURLConnection.HTTP_OK) {
				// 服务器不支持续传，从头下载
				start = 0;
			}
			// Content length is -1 when unknown, leaving the total unchanged; for a 206 it covers
			// only the rest, e.g. start 3000 plus 7000 gives a total of 10000.
			long len = conn.getContentLength();
			if (len >= 0) {
				downFile.setTotalLength(start + len);
			}
			downFile.setDownLength(start);
			// With too little free space for the remaining bytes, the download pauses and reports
			// full storage instead of writing.
			if (len > 0 && file.getParentFile().getUsableSpace() < len) {
				downFile.setState(DownFileState.downLoadPause);
				fileDownloader.update();
				fileDownloader.sendSdCardFillMsg();
				return;
			}
			out = new RandomAccessFile(file, "rw");
			// Cuts off anything past start, so a restart from 0 after a 200 discards the old
			// contents.
			out.setLength(start);
			out.seek(start);
			fileDownloader.update();
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			long lastUpdate = System.currentTimeMillis();
			int n;
			while (running && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				downFile.setDownLength(downFile.getDownLength() + n);
				// Limits progress notifications to about one per second.
				if (System.currentTimeMillis() - lastUpdate >= 1000) {
					lastUpdate = System.currentTimeMillis();
					fileDownloader.update();
				}
			}
			if (running) {
				// A stream that ends short of the announced total counts as failure, e.g. 9000 of
				// 10000 bytes.
				if (len >= 0 && downFile.getDownLength() < downFile.getTotalLength()) {
					throw new IOException("connection closed early " + downFile.getDownUrl());
				}
				// When the length was unknown, the bytes received become the total.
				downFile.setTotalLength(downFile.getDownLength());
				downFile.setState(DownFileState.downloadComplete);
				fileDownloader.update();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// After setRunning(false), no pause state is written, so the state chosen by the
			// caller stays.
			if (running) {
				downFile.setState(DownFileState.downLoadPause);
				fileDownloader.update();
			}
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
