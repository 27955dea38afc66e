package com.app.web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 通过 HTTP 发送 SOAP 请求，并把应答读回 envelope
 */
public class AndroidHttpTransport {

	private String url;

	public AndroidHttpTransport(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XmlSerializer xw = new KXmlSerializer();
		xw.setOutput(bos, "UTF-8");
		envelope.write(xw);
		byte[] body = bos.toByteArray();

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("SOAPAction", soapAction);
		conn.setRequestProperty("Content-Type", envelope.version == SoapEnvelope.VER12
				? "application/soap+xml;charset=utf-8" : "text/xml;charset=utf-8");
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream os = conn.getOutputStream();
		os.write(body);
		os.close();
		// SOAP fault 以500返回, envelope在错误流中
		InputStream is = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		try {
			XmlPullParser xp = new KXmlParser();
			xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			xp.setInput(is, null);
			envelope.parse(xp);
		} finally {
			is.close();
			conn.disconnect();
		}
	}
}
