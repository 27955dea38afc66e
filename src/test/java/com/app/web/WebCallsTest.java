/*
 * Runs HttpPostRequest, UploadImgUtil and WebServiceHelper against a local JDK HttpServer started
 * for each test on a free loopback port. Every handler first calls record, which stores chosen
 * request headers and the body in seen, so tests can check both the reply and what was sent. /post
 * echoes the body after "ok:", and /fail always answers 500. /soap parses the SOAP request and
 * replies with a greeting or a fault.
 */
package com.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class WebCallsTest {

	private HttpServer server;
	private String base;
	/** What the last request brought: headers and body. */
	private final Map<String, String> seen = new HashMap<String, String>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port; base is built from the actual port once the
		// server has started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/post", ex -> answer(ex, 200, "ok:" + record(ex)));
		server.createContext("/fail", ex -> answer(ex, 500, "no"));
		// Reads the name and token elements in the given namespace, so the header added through
		// addHeader must reach the envelope. An empty name gets a SOAP fault with status 500, and
		// a body that cannot be parsed gets 400 with the exception text.
		server.createContext("/soap", ex -> {
			String body = record(ex);
			try {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
				String ns = "http://tempuri.org/";
				String name = doc.getElementsByTagNameNS(ns, "name").item(0).getTextContent();
				String token = doc.getElementsByTagNameNS(ns, "token").item(0).getTextContent();
				if (name.isEmpty()) {
					answer(ex, 500, envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>no name</faultstring></soap:Fault>"));
				} else {
					answer(ex, 200, envelope("<HelloResponse xmlns=\"" + ns + "\"><HelloResult>你好 " + name + " " + token + "</HelloResult></HelloResponse>"));
				}
			} catch (Exception e) {
				answer(ex, 400, e.toString());
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Wraps a body fragment in a SOAP 1.1 envelope with an XML declaration.
	 */
	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>";
	}

	private String record(HttpExchange ex) throws java.io.IOException {
		// Locked because requests are handled on the server's thread while the test reads seen.
		// Clearing first makes any header missing from this request read as null.
		synchronized (seen) {
			seen.clear();
			for (String h : new String[] {"tenantId", "token", "versionNo", "SOAPAction", "Content-Type"}) {
				seen.put(h, ex.getRequestHeaders().getFirst(h));
			}
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			seen.put("body", body);
			return body;
		}
	}

	private static void answer(HttpExchange ex, int code, String text) throws java.io.IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		// The length is the UTF-8 byte count, not the character count, since replies may hold
		// Chinese text.
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	@Test
	public void postsFormAndDataWithHeaders() throws Exception {
		HttpPostRequest req = HttpPostRequest.getInstance();
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("name", "张三"));
		// The form body is URL-encoded UTF-8, so the echoed reply shows the name percent-encoded.
		assertEquals("ok:name=%E5%BC%A0%E4%B8%89", req.doPost(base + "/post", pairs));
		assertEquals("6", seen.get("tenantId"));
		// A 500 reply makes doPost return null instead of the body.
		assertNull(req.doPost(base + "/fail", pairs));

		// The JSON goes out as one form field named data, so substring(5) later drops "data="
		// before decoding it.
		String reply = req.doPost1(base + "/post", "{\"a\":\"b c\"}", "tok1");
		assertEquals("ok:data=" + java.net.URLEncoder.encode("{\"a\":\"b c\"}", "UTF-8"), reply);
		assertEquals("tok1", seen.get("token"));
		assertEquals("1", seen.get("versionNo"));
		assertEquals("{\"a\":\"b c\"}", URLDecoder.decode(seen.get("body").substring(5), "UTF-8"));
		assertNull(req.doPost1(base + "/fail", "{}"));
	}

	@Test
	public void uploadsMultipartParts() throws Exception {
		File img = File.createTempFile("img", ".png");
		try (FileOutputStream out = new FileOutputStream(img)) {
			out.write("PNGDATA".getBytes(StandardCharsets.US_ASCII));
		}
		// The second path does not exist; the upload must skip it and still send the real file and
		// the data part.
		String reply = UploadImgUtil.upload(base + "/post", "file",
				Arrays.asList(img.getPath(), img.getPath() + ".missing"), "{\"content\":\"反馈\"}", "tok2");
		assertTrue(reply.startsWith("ok:"));
		String body = seen.get("body");
		assertEquals("tok2", seen.get("token"));
		assertEquals("6", seen.get("tenantId"));
		// The multipart boundary is the fixed string of asterisks given in Content-Type.
		assertTrue(seen.get("Content-Type").contains("boundary=*****"));
		assertTrue(body.contains("name=\"data\"") && body.contains("{\"content\":\"反馈\"}"));
		assertTrue(body.contains("name=\"file\"; filename=\"" + img.getName() + "\"") && body.contains("PNGDATA"));
		assertFalse(body.contains(".missing"));

		// without a token neither header goes out
		UploadImgUtil.upload(base + "/post", "file", null, "x");
		assertNull(seen.get("token"));
		assertNull(seen.get("tenantId"));
	}

	@Test
	public void soapCallWithHeaderIsAnsweredFromTheRequest() {
		WebServiceHelper ws = WebServiceHelper.getInstance();
		ws.addHeader("token", "abc", "http://tempuri.org/");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("name", "李四");
		// The result is the text inside HelloResult. SOAPAction is the namespace followed by the
		// method name.
		assertEquals("你好 李四 abc", ws.GetResponse(params, "http://tempuri.org/", "Hello", base + "/soap"));
		assertEquals("http://tempuri.org/Hello", seen.get("SOAPAction"));
		assertTrue(seen.get("Content-Type").startsWith("text/xml"));

		// a SOAP fault gives null
		params.put("name", "");
		// The empty name makes the server return a fault, which GetResponse turns into null.
		assertNull(ws.GetResponse(params, "http://tempuri.org/", "Hello", base + "/soap"));
	}
}
