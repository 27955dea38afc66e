package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The replacement backend of the app: http://api.media.example/pt/..., http://video-api.example/pt/...
 * on 127.0.0.1:80 and https://feedback.example/pt/api/feedback/add on 127.0.0.1:443 (self-signed
 * certificate for feedback.example, trusted by the test JVM through javax.net.ssl.trustStore).
 * Catalogue from backend/catalog.json, served files from backend/res/; each video and live has its
 * own media, videoN.m3u8 / liveN.m3u8 listing one segment videoN.ts / liveN.ts: clip0.ts, repeated to
 * the catalogue's segmentMB where set, sent at {@link #RATE} and from a requested range on. Everything
 * else is state kept in memory while the JVM runs. Requests: POST, header token, body data=URL-encoded
 * DES text of the request JSON. Replies: {"respCode":"000","respMsg":..,"data":"<JSON text>"}.
 *
 * Tests call {@link #start()} (once per JVM is enough; later calls, other Robolectric sandboxes and
 * other JVMs finding the ports taken use the running server) and read a sent verification code with
 * {@link #code(String, int)} (also GET http://127.0.0.1/debug/code?target=..&funType=..).
 * Tests whose code posts over https with DefaultHttpClient run with action.impl.HttpRunner.
 */
public final class Backend {
	public static final String BASE = "http://api.media.example/pt/res/";
	/** Message types of api/sysmsg/list (SystemAdapter's TYPE_* constants). */
	public static final int MSG_INFO = 1, MSG_OFFENSE = 2, MSG_DELETE = 3, MSG_FEEDBACK = 4, MSG_CHECK = 5;
	/** Bytes a second media segments are sent at, so a large download shows progress and can be paused. */
	static final int RATE = 4 << 20;
	static final String CODES = "backend.codes", OK = "000", FAIL = "001", NO_LOGIN = "002";

	private static volatile Backend running;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	private final SecureRandom random = new SecureRandom();
	private final JsonObject catalog;
	private final Map<Integer, JsonObject> videos = new LinkedHashMap<>(), lives = new LinkedHashMap<>();
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Map<String, Integer> tokens = new HashMap<>(), searches = new LinkedHashMap<>();
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	private final List<JsonObject> users = new ArrayList<>(), comments = new ArrayList<>(), favorites = new ArrayList<>(),
			reports = new ArrayList<>(), messages = new ArrayList<>(), feedbacks = new ArrayList<>(),
			playLogs = new ArrayList<>(), shareLogs = new ArrayList<>(), downloadLogs = new ArrayList<>(),
			devices = new ArrayList<>();

	private Backend() {
		catalog = JsonParser.parseReader(new InputStreamReader(res("catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : catalog.getAsJsonArray("videos"))
			videos.put(e.getAsJsonObject().get("videoId").getAsInt(), e.getAsJsonObject());
		for (JsonElement e : catalog.getAsJsonArray("lives"))
			lives.put(e.getAsJsonObject().get("liveId").getAsInt(), e.getAsJsonObject());
		for (JsonElement e : catalog.getAsJsonArray("hotWords"))
			searches.put(e.getAsString(), 1);
	}

	// ---------------------------------------------------------------- start and test access

	/** Starts the backend once per JVM (in the system class loader, so every Robolectric sandbox shares it). */
	public static synchronized void start() {
		ClassLoader system = ClassLoader.getSystemClassLoader();
		if (Backend.class.getClassLoader() != system) {
			try {
				Class.forName(Backend.class.getName(), true, system).getMethod("start").invoke(null);
				return;
			} catch (ClassNotFoundException e) {
				// not on the system class path: run in this loader
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		if (running != null || System.getProperties().containsKey(CODES))
			return;
		Backend b = new Backend();
		for (int attempt = 0;; attempt++) {
			try {
				b.listen();
				System.getProperties().put(CODES, b.codes);
				running = b;
				log("listening on 127.0.0.1:80 and :443");
				return;
			} catch (BindException e) {
				if (answers()) {
					log("ports taken: using the backend already running");
					takeOverLater(b);
					return;
				}
				if (attempt == 50) // another JVM's backend may be going down: wait for the ports
					throw new IllegalStateException("ports 80/443 taken", e);
			} catch (Exception e) {
				throw new IllegalStateException("backend did not start", e);
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static boolean waiting;

	/** Binds the ports once the JVM whose backend is used ends (several test JVMs may run at once). */
	private static void takeOverLater(Backend b) {
		if (waiting)
			return;
		waiting = true;
		Thread t = new Thread(() -> {
			while (running == null)
				try {
					Thread.sleep(200);
					synchronized (Backend.class) {
						if (running == null && !answers()) {
							b.listen();
							System.getProperties().put(CODES, b.codes);
							running = b;
							log("took over 127.0.0.1:80 and :443");
						}
					}
				} catch (Exception e) {
					// still taken
				}
		}, "backend-takeover");
		t.setDaemon(true);
		t.start();
	}

	/** Whether a backend answers on port 80. */
	private static boolean answers() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/debug/code").openConnection();
			c.setConnectTimeout(1000);
			c.setReadTimeout(1000);
			return c.getResponseCode() == 404;
		} catch (IOException e) {
			return false;
		}
	}

	/** The last code sent to target for funType (1 register, 2 find password, 3 bind, 4 change phone), or null. */
	@SuppressWarnings("unchecked")
	public static String code(String target, int funType) {
		Object shared = System.getProperties().get(CODES);
		if (shared != null)
			return ((Map<String, String>) shared).get(target + "|" + funType);
		try { // the backend runs in another JVM
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/debug/code?target="
					+ URLEncoder.encode(target, "UTF-8") + "&funType=" + funType).openConnection();
			return c.getResponseCode() == 200 ? new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			return null;
		}
	}

	private void listen() throws Exception {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 50);
		HttpsServer https;
		try {
			https = HttpsServer.create(new InetSocketAddress(local, 443), 50);
		} catch (BindException e) {
			http.stop(0);
			throw e;
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(res("server.p12"), "changeit".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", this::exchange);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			}));
		}
		Thread starter = new Thread(() -> { http.start(); https.start(); }); // daemon dispatcher threads
		starter.setDaemon(true);
		starter.start();
		starter.join();
	}

	static void log(String s) {
		System.out.println("[backend] " + s);
	}

	private static InputStream res(String name) {
		InputStream in = Backend.class.getResourceAsStream("/backend/" + name);
		if (in == null)
			throw new IllegalStateException("missing resource backend/" + name);
		return in;
	}

	// ---------------------------------------------------------------- HTTP

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/pt/res/")) {
				file(ex, path.substring(8));
			} else if (path.equals("/debug/code")) {
				Map<String, String> q = form(ex.getRequestURI().getRawQuery());
				String c = codes.get(q.get("target") + "|" + q.get("funType"));
				send(ex, c == null ? 404 : 200, "text/plain", c == null ? new byte[0] : c.getBytes(StandardCharsets.UTF_8));
			} else if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/pt/")) {
				String token = ex.getRequestHeaders().getFirst("token");
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				JsonObject q;
				Map<String, byte[]> files = new LinkedHashMap<>();
				if (type != null && type.startsWith("multipart/form-data"))
					q = parse(Crypto.decrypt(multipart(body, type.replaceAll(".*boundary=([^;]+).*", "$1"), files)));
				else
					q = parse(Crypto.decrypt(form(new String(body, StandardCharsets.ISO_8859_1)).get("data")));
				String reply;
				synchronized (this) {
					log(path + " " + q);
					reply = api(path.substring(4), q, token == null ? "" : token, files);
				}
				if (reply == null)
					send(ex, 404, "text/plain", new byte[0]);
				else
					send(ex, 200, "application/json;charset=UTF-8", ascii(reply).getBytes(StandardCharsets.US_ASCII));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void file(HttpExchange ex, String name) throws IOException {
		Matcher m = Pattern.compile("(video|live)(\\d+)\\.(m3u8|ts)").matcher(name);
		JsonObject item = m.matches() ? item("live".equals(m.group(1)) ? 2 : 1, Integer.parseInt(m.group(2))) : new JsonObject();
		if (item.size() > 0 && name.endsWith(".ts")) {
			segment(ex, i(item, "segmentMB"));
			return;
		}
		byte[] b = item.size() == 0 ? uploads.get(name) : ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\n"
				+ BASE + name.replace(".m3u8", ".ts") + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.US_ASCII);
		if (b == null && name.matches("[\\w.]+") && Backend.class.getResource("/backend/res/" + name) != null)
			b = res("res/" + name).readAllBytes();
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
				: name.endsWith(".ts") ? "video/mp2t" : "application/octet-stream";
		send(ex, b == null ? 404 : 200, type, b == null ? new byte[0] : b);
	}

	/** clip0.ts repeated to fill mb MB (once for 0), from a "Range: bytes=N-" on, at RATE bytes a second. */
	private static void segment(HttpExchange ex, int mb) throws IOException {
		byte[] clip = res("res/clip0.ts").readAllBytes(), chunk = new byte[RATE / 50];
		long size = Math.max(1, mb * (1L << 20) / clip.length) * clip.length, start = System.nanoTime();
		Matcher r = Pattern.compile("bytes=(\\d+)-.*").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
		long from = r.matches() ? Long.parseLong(r.group(1)) : 0;
		if (from >= size) {
			send(ex, 416, "text/plain", new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", "video/mp2t");
		if (from > 0)
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
		ex.sendResponseHeaders(from > 0 ? 206 : 200, size - from);
		try (OutputStream out = ex.getResponseBody()) {
			for (long at = from; at < size; at += chunk.length) {
				Thread.sleep(Math.max(0, (at - from) * 1000 / RATE - (System.nanoTime() - start) / 1000000));
				for (int k = 0; k < chunk.length; k++)
					chunk[k] = clip[(int) ((at + k) % clip.length)];
				out.write(chunk, 0, (int) Math.min(chunk.length, size - at));
			}
		} catch (IOException | InterruptedException e) {
			// the download was paused or left
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	/** The app reads replies with the platform charset: escape everything beyond ASCII (all inside JSON strings). */
	private static String ascii(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray())
			b.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		return b.toString();
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null)
			for (String p : s.split("&")) {
				int i = p.indexOf('=');
				if (i > 0)
					m.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
			}
		return m;
	}

	/** Splits a multipart body: returns the text of part "data", puts file parts into files. */
	private static String multipart(byte[] body, String boundary, Map<String, byte[]> files) {
		String all = new String(body, StandardCharsets.ISO_8859_1), data = null;
		for (String part : all.split("--" + Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0)
				continue;
			String headers = part.substring(0, head), content = part.substring(head + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			if (headers.contains("filename="))
				files.put("f" + files.size(), content.getBytes(StandardCharsets.ISO_8859_1));
			else if (headers.contains("name=\"data\""))
				data = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		}
		return data;
	}

	private static JsonObject parse(String json) {
		return json == null || json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
	}

	// ---------------------------------------------------------------- replies

	private String reply(String code, String msg, Object data) {
		JsonObject r = new JsonObject();
		r.addProperty("respCode", code);
		r.addProperty("respMsg", msg);
		r.addProperty("data", data == null ? "" : data instanceof String ? (String) data : gson.toJson(data));
		return gson.toJson(r);
	}

	private String ok(Object data) {
		return reply(OK, "成功", data);
	}

	private String fail(String msg) {
		return reply(FAIL, msg, null);
	}

	private static String s(JsonObject q, String k) {
		JsonElement e = q.get(k);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static int i(JsonObject q, String k) {
		JsonElement e = q.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int k = 0; k < kv.length; k += 2) {
			Object v = kv[k + 1];
			if (v instanceof JsonElement)
				o.add((String) kv[k], (JsonElement) v);
			else if (v instanceof Number)
				o.addProperty((String) kv[k], (Number) v);
			else
				o.addProperty((String) kv[k], v == null ? null : v.toString());
		}
		return o;
	}

	private static <T> JsonArray page(List<T> all, JsonObject q, java.util.function.Function<T, JsonElement> f) {
		int page = Math.max(1, i(q, "page")), size = i(q, "size") > 0 ? i(q, "size") : 20;
		JsonArray a = new JsonArray();
		for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++)
			a.add(f.apply(all.get(k)));
		return a;
	}

	private static <T> List<T> where(Iterable<T> all, Predicate<T> p) {
		List<T> l = new ArrayList<>();
		for (T t : all)
			if (p.test(t))
				l.add(t);
		return l;
	}

	private int nextId(List<JsonObject> l) {
		return l.size() + 1;
	}

	// ---------------------------------------------------------------- the API

	private String api(String path, JsonObject q, String token, Map<String, byte[]> files) {
		Integer uid = tokens.get(token);
		JsonObject user = uid == null ? null : users.get(uid - 1);
		switch (path) {
		case "": return bare(q);
		case "api/video/index": return ok(home());
		case "api/app/info": return ok(catalog.get("app"));
		case "api/video/recommendWord": return ok(hotWords());
		case "api/category/videoList": return ok(page(sorted(where(videos.values(), v -> i(v, "categoryId") == i(q, "categoryId")), i(q, "sort")), q, this::video));
		case "api/live/list": return ok(page(sorted(new ArrayList<>(lives.values()), i(q, "sort")), q, this::live));
		case "api/video/searchVideo": return ok(search(q));
		case "api/videoRank/list": return ok(rank(q));
		case "api/video/info": return videos.containsKey(i(q, "videoId")) ? ok(videoDetail(videos.get(i(q, "videoId")))) : fail("视频不存在");
		case "api/live/info": return lives.containsKey(i(q, "liveId")) ? ok(liveDetail(lives.get(i(q, "liveId")))) : fail("直播不存在");
		case "api/live/recommend": return ok(page(sorted(where(lives.values(), l -> i(l, "liveId") != i(q, "liveId")), 2), q, this::live));
		case "api/video/recommend": return ok(recommend(q));
		case "api/log/add": return playLog(q);
		case "api/comment/list": return ok(page(visibleComments(i(q, "type"), i(q, "itemId")), q, this::comment));
		case "api/validateCode/vcode": return sendCode(q);
		case "api/validateCode/check": return s(q, "code") != null && s(q, "code").equals(codes.get(s(q, "target") + "|" + i(q, "funType"))) ? ok(null) : fail("验证码错误");
		case "api/user/reg": return register(q);
		case "api/user/onekeyReg": return oneKeyRegister(q);
		case "api/user/login": return login(q);
		case "api/user/backPassword": return backPassword(q);
		case "api/version/checkVersion": return checkVersion(q);
		case "api/systemInfo/aboutUs": return ok(catalog.get("aboutUs").getAsString());
		case "api/systemInfo/agreement": return ok(catalog.get("agreement").getAsString());
		default:
		}
		if (user == null)
			return path.startsWith("api/") ? reply(NO_LOGIN, "请先登录", null) : null;
		switch (path) {
		case "api/user/quit": tokens.remove(token); return ok(null);
		case "api/user/info": return ok(user(user));
		case "api/user/editInfo": return editInfo(user, q);
		case "api/user/bindAccount": return bind(user, q, false);
		case "api/user/oneKeyRegBindAccount": return bind(user, q, true);
		case "api/user/updatePassword": return updatePassword(user, q);
		case "api/comment/add": case "api/evaluate/add": return addComment(user, q);
		case "api/comment/deleteCommentInfo": case "api/comment/commentCheckInfo": return commentInfo(user, q);
		case "api/report/report": return report(user, q);
		case "api/report/reportShareInfo": return reportInfo(user, q);
		case "api/favorite/add": return addFavorite(user, q);
		case "api/favorite/cancel": return cancelFavorites(user, List.of(q));
		case "api/favorite/batchCancel": {
			List<JsonObject> l = new ArrayList<>();
			for (JsonElement e : q.has("list") ? q.getAsJsonArray("list") : new JsonArray())
				l.add(e.getAsJsonObject());
			return cancelFavorites(user, l);
		}
		case "api/favorite/list": return ok(page(where(favorites, f -> f.get("userId").equals(user.get("userId"))), q, this::favorite));
		case "api/sysmsg/list": return ok(page(where(messages, m -> mine(m, user)), q, m -> obj("messageId", m.get("messageId"),
				"type", m.get("type"), "itemId", m.get("itemId"), "title", m.get("title"), "createTime", m.get("createTime"))));
		case "api/sysmsg/delete": return deleteMessages(user, q);
		case "api/sysmsg/info": return messageInfo(user, q);
		case "api/feedback/add": return addFeedback(user, q, files);
		case "api/feedback/info": return feedbackInfo(user, q);
		default: return null;
		}
	}

	private static boolean mine(JsonObject o, JsonObject user) {
		return o.has("userId") && o.get("userId").equals(user.get("userId")) && !o.has("deleted");
	}

	/** The base URL /pt/ takes four calls, told apart by what they send. */
	private String bare(JsonObject q) {
		if (q.has("shareType")) { // upShareData, CommonAction.shareInsert
			shareLogs.add(obj("type", i(q, "type"), "itemId", i(q, "itemId"), "shareType", i(q, "shareType"), "time", now()));
			return ok(null);
		}
		if (q.has("videoId")) { // upDownloadLog
			if (!videos.containsKey(i(q, "videoId")))
				return fail("视频不存在");
			downloadLogs.add(obj("videoId", i(q, "videoId"), "time", now()));
			return ok(null);
		}
		if (q.has("page")) { // getPlayHistory: the latest plays, newest first
			List<JsonObject> l = new ArrayList<>(playLogs);
			java.util.Collections.reverse(l);
			return ok(page(l, q, p -> {
				JsonObject item = item(i(p, "type"), i(p, "itemId"));
				return obj("type", p.get("type"), "itemId", p.get("itemId"), "title", item.get("title"), "cover",
						BASE + s(item, "cover"), "playTime", p.get("playTime"), "duration", p.get("duration"));
			}));
		}
		if (q.has("deviceId")) { // commitDeviceID (push registration)
			if (where(devices, d -> d.get("deviceId").equals(q.get("deviceId"))).isEmpty())
				devices.add(obj("deviceId", s(q, "deviceId"), "time", now()));
			return ok(null);
		}
		return fail("参数错误");
	}

	// ---------------------------------------------------------------- catalogue

	private JsonObject item(int type, int id) {
		JsonObject o = type == 2 ? lives.get(id) : videos.get(id);
		return o == null ? new JsonObject() : o;
	}

	/** sort 1: newest first; 2: most played first. */
	private List<JsonObject> sorted(List<JsonObject> l, int sort) {
		Comparator<JsonObject> c = sort == 2 ? Comparator.comparingInt((JsonObject o) -> -i(o, "playCount"))
				: Comparator.comparing((JsonObject o) -> s(o, o.has("createTime") ? "createTime" : "publishTime")).reversed();
		l.sort(c);
		return l;
	}

	private JsonObject video(JsonObject v) {
		return obj("videoId", v.get("videoId"), "categoryId", v.get("categoryId"), "title", v.get("title"), "cover",
				BASE + s(v, "cover"), "intro", v.get("intro"), "createTime", v.get("createTime"), "playCount",
				v.get("playCount"), "commentCount", visibleComments(1, i(v, "videoId")).size());
	}

	private JsonObject videoDetail(JsonObject v) {
		String url = BASE + "video" + i(v, "videoId") + ".m3u8";
		JsonObject d = video(v);
		d.addProperty("shareUrl", BASE + "share.html?video=" + i(v, "videoId"));
		d.add("totalTime", v.get("totalTime"));
		d.add("playObject", obj("url1", url, "url2", url, "url3", url, "url4", url));
		return d;
	}

	private JsonObject live(JsonObject l) {
		return obj("liveId", l.get("liveId"), "title", l.get("title"), "cover", BASE + s(l, "cover"), "intro",
				l.get("intro"), "startTime", l.get("startTime"), "publishTime", l.get("publishTime"), "status",
				l.get("status"), "playCount", l.get("playCount"));
	}

	private JsonObject liveDetail(JsonObject l) {
		JsonObject d = live(l);
		long progress = 0;
		try { // seconds since the start while it is on air
			if (i(l, "status") == 2)
				progress = Math.max(0, (System.currentTimeMillis()
						- new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(l, "startTime")).getTime()) / 1000);
		} catch (java.text.ParseException e) {
			progress = 0;
		}
		d.add("videoId", l.get("videoId"));
		d.add("description", l.get("description"));
		d.addProperty("liveUrl", BASE + "live" + i(l, "liveId") + ".m3u8");
		d.addProperty("shareUrl", BASE + "share.html?live=" + i(l, "liveId"));
		d.addProperty("shareContent", s(l, "title") + "：" + s(l, "intro"));
		d.addProperty("commentCount", visibleComments(2, i(l, "liveId")).size());
		d.addProperty("progressTime", Math.min(progress, i(l, "totalTime")));
		d.add("totalTime", l.get("totalTime"));
		return d;
	}

	private JsonObject home() {
		JsonArray recommend = new JsonArray(), liveList = new JsonArray(), categories = new JsonArray();
		for (JsonObject v : videos.values())
			if (v.get("recommend").getAsBoolean())
				recommend.add(obj("videoId", v.get("videoId"), "title", v.get("title"), "cover", BASE + s(v, "cover")));
		for (JsonObject l : lives.values())
			liveList.add(live(l));
		for (JsonElement e : catalog.getAsJsonArray("categories")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			c.addProperty("iconPath", BASE + s(c, "iconPath"));
			JsonArray list = new JsonArray();
			for (JsonObject v : sorted(where(videos.values(), v -> i(v, "categoryId") == i(c, "categoryId")), 1))
				if (list.size() < 4)
					list.add(video(v));
			c.add("videoList", list);
			categories.add(c);
		}
		return obj("recommendList", recommend, "liveList", liveList, "categoryList", categories);
	}

	/** The words searched most with results (seeded by the catalogue's hot words). */
	private JsonArray hotWords() {
		List<Map.Entry<String, Integer>> l = new ArrayList<>(searches.entrySet());
		l.sort((a, b) -> b.getValue() - a.getValue());
		JsonArray a = new JsonArray();
		for (int k = 0; k < Math.min(10, l.size()); k++)
			a.add(obj("word", l.get(k).getKey(), "sort", k + 1));
		return a;
	}

	private JsonArray search(JsonObject q) {
		String word = s(q, "word") == null ? "" : s(q, "word").trim().toLowerCase();
		List<JsonObject> found = where(videos.values(), v -> s(v, "title").toLowerCase().contains(word)
				|| s(v, "intro").toLowerCase().contains(word));
		if (!word.isEmpty() && !found.isEmpty() && i(q, "page") <= 1) // words that found something become hot
			searches.merge(word, 1, Integer::sum);
		return page(sorted(found, i(q, "sort")), q, this::video);
	}

	/** sort 1: by plays; 2: by comments. */
	private JsonArray rank(JsonObject q) {
		List<JsonObject> l = new ArrayList<>(videos.values());
		l.sort(Comparator.comparingInt((JsonObject v) -> i(q, "sort") == 2
				? -visibleComments(1, i(v, "videoId")).size() : -i(v, "playCount")));
		return page(l, q, v -> obj("rank", l.indexOf(v) + 1, "video", video(v)));
	}

	/** Same category first, then the others, each most played first. */
	private JsonArray recommend(JsonObject q) {
		JsonObject self = videos.get(i(q, "videoId"));
		int cat = self == null ? 0 : i(self, "categoryId");
		List<JsonObject> l = where(videos.values(), v -> i(v, "videoId") != i(q, "videoId"));
		l.sort(Comparator.comparingInt((JsonObject v) -> i(v, "categoryId") == cat ? 0 : 1)
				.thenComparingInt(v -> -i(v, "playCount")));
		return page(l, q, this::video);
	}

	private String playLog(JsonObject q) {
		JsonObject item = item(i(q, "type"), i(q, "itemId"));
		if (item.size() == 0)
			return fail("内容不存在");
		item.addProperty("playCount", i(item, "playCount") + 1);
		JsonObject log = q.deepCopy();
		log.addProperty("time", now());
		playLogs.add(log);
		return ok(null);
	}

	private String checkVersion(JsonObject q) {
		JsonObject v = catalog.getAsJsonObject("version"), app = catalog.getAsJsonObject("app");
		if (i(v, "versionNo") <= i(q, "versionNo"))
			return reply(OK, "已是最新版本", null);
		JsonObject d = v.deepCopy();
		d.add("isComment", app.get("isComment"));
		d.add("isShare", app.get("isShare"));
		return ok(d);
	}

	// ---------------------------------------------------------------- users

	private JsonObject findUser(String account) {
		for (JsonObject u : users)
			if (account != null && (account.equals(s(u, "phone")) || account.equals(s(u, "email"))))
				return u;
		return null;
	}

	private JsonObject user(JsonObject u) {
		return obj("userId", u.get("userId"), "nickname", u.get("nickname"), "realName", u.get("realName"), "age",
				i(u, "age"), "headUrl", BASE + "head.png", "phone", u.get("phone"), "email", u.get("email"));
	}

	private String sendCode(JsonObject q) {
		String target = s(q, "target");
		int fun = i(q, "funType");
		if (target == null || !(i(q, "type") == 2 ? target.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : target.matches("1\\d{10}")))
			return fail(i(q, "type") == 2 ? "邮箱格式不正确" : "手机号格式不正确");
		boolean known = findUser(target) != null;
		if ((fun == 1 || fun == 3) && known)
			return fail("该账号已注册");
		if ((fun == 2 || fun == 4) && !known)
			return fail("该账号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		// In this stub the code goes only into codes and the log, so the phone or mailbox in
		// target never receives it; tests read it back with Backend.code or GET /debug/code.
		codes.put(target + "|" + fun, code);
		log("verification code for " + target + " (funType " + fun + "): " + code);
		return reply(OK, "验证码已发送", null);
	}

	/** Checks and uses up a code. */
	private boolean useCode(String target, int fun, String code) {
		return code != null && codes.remove(target + "|" + fun, code);
	}

	private String register(JsonObject q) {
		String target = s(q, "target");
		if (i(q, "agreement") != 1)
			return fail("请先同意用户协议");
		if (findUser(target) != null)
			return fail("该账号已注册");
		if (s(q, "password") == null || s(q, "password").isEmpty())
			return fail("请输入密码");
		if (!useCode(target, 1, s(q, "code")))
			return fail("验证码错误");
		JsonObject u = newUser(q);
		u.addProperty(i(q, "type") == 2 ? "email" : "phone", target);
		u.addProperty("password", s(q, "password"));
		return ok(user(u));
	}

	private JsonObject newUser(JsonObject q) {
		JsonObject u = obj("userId", users.size() + 1, "deviceId", s(q, "deviceId"), "createTime", now());
		users.add(u);
		for (JsonElement e : catalog.getAsJsonArray("messages"))
			message(u, MSG_INFO, 0, s(e.getAsJsonObject(), "title"), s(e.getAsJsonObject(), "content"));
		return u;
	}

	private String token(JsonObject u) {
		String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		tokens.put(t, i(u, "userId"));
		return t;
	}

	private String oneKeyRegister(JsonObject q) {
		JsonObject u = null;
		for (JsonObject x : users)
			if (s(q, "deviceId") != null && s(q, "deviceId").equals(s(x, "deviceId")) && !x.has("password"))
				u = x;
		if (u == null)
			u = newUser(q);
		return ok(obj("token", token(u), "userInfo", user(u)));
	}

	private String login(JsonObject q) {
		JsonObject u = findUser(s(q, "account"));
		if (u == null || !u.has("password") || !s(u, "password").equals(s(q, "password")))
			return fail("账号或密码错误");
		return ok(obj("token", token(u), "tip", null, "userInfo", user(u)));
	}

	private String backPassword(JsonObject q) {
		JsonObject u = findUser(s(q, "target"));
		if (u == null)
			return fail("该账号未注册");
		if (!useCode(s(q, "target"), 2, s(q, "code")))
			return fail("验证码错误");
		u.addProperty("password", s(q, "password"));
		return ok(null);
	}

	private String editInfo(JsonObject u, JsonObject q) {
		if (s(q, "nickName") != null)
			u.addProperty("nickname", s(q, "nickName"));
		if (s(q, "realName") != null)
			u.addProperty("realName", s(q, "realName"));
		if (i(q, "age") > 0)
			u.addProperty("age", i(q, "age"));
		return ok(user(u));
	}

	/** bingType 1 phone, 2 email; the code was sent with funType 3 (4 when the phone is changed). */
	private String bind(JsonObject u, JsonObject q, boolean oneKey) {
		String account = s(q, "bindAccount"), field = i(q, "bingType") == 2 ? "email" : "phone";
		JsonObject other = findUser(account);
		if (other != null && other != u)
			return fail("该账号已被绑定");
		if (!oneKey && u.has("password") && !s(u, "password").equals(s(q, "password")))
			return fail("密码错误");
		if (!useCode(account, 3, s(q, "code")))
			return fail("验证码错误");
		u.addProperty(field, account);
		if (oneKey || !u.has("password"))
			u.addProperty("password", s(q, "password"));
		return ok(user(u));
	}

	private String updatePassword(JsonObject u, JsonObject q) {
		if (u.has("password") && !s(u, "password").equals(s(q, "orgPassword")))
			return fail("原密码错误");
		u.addProperty("password", s(q, "newPassword"));
		return ok(null);
	}

	// ---------------------------------------------------------------- comments and reports

	private boolean banned(String text) {
		for (JsonElement w : catalog.getAsJsonArray("bannedWords"))
			if (text != null && text.contains(w.getAsString()))
				return true;
		return false;
	}

	/** Comments that passed the check and were not deleted, newest first. */
	private List<JsonObject> visibleComments(int type, int itemId) {
		List<JsonObject> l = where(comments, c -> i(c, "type") == type && i(c, "itemId") == itemId && i(c, "result") == 2);
		java.util.Collections.reverse(l);
		return l;
	}

	private JsonObject comment(JsonObject c) {
		return obj("commentId", c.get("commentId"), "content", c.get("content"), "anonymous", c.get("anonymous"),
				"createTime", c.get("createTime"), "updateTime", c.get("updateTime"), "userInfo",
				i(c, "anonymous") == 1 ? obj("nickname", "匿名") : user(users.get(i(c, "userId") - 1)));
	}

	private String addComment(JsonObject u, JsonObject q) {
		String content = s(q, "content");
		if (item(i(q, "type"), i(q, "itemId")).size() == 0)
			return fail("内容不存在");
		if (content == null || content.trim().isEmpty())
			return fail("评论内容不能为空");
		boolean bad = banned(content);
		JsonObject c = obj("commentId", nextId(comments), "userId", u.get("userId"), "type", i(q, "type"), "itemId",
				i(q, "itemId"), "content", content, "anonymous", i(q, "anonymous"), "createTime", now(), "updateTime", now(),
				"result", bad ? 3 : 2, "reason", bad ? "评论含有违规内容" : null);
		comments.add(c);
		message(u, MSG_CHECK, i(c, "commentId"), "评论审核结果", bad ? "您的评论未通过审核" : "您的评论已通过审核");
		return bad ? fail("评论含有违规内容，未通过审核") : ok(comment(c));
	}

	private JsonObject object(JsonObject c) {
		JsonObject item = item(i(c, "type"), i(c, "itemId"));
		return obj("title", item.get("title"), "cover", BASE + s(item, "cover"), "intro", item.get("intro"));
	}

	/** Detail of a comment of the user's: the commented item, the comment and its check or deletion result. */
	private String commentInfo(JsonObject u, JsonObject q) {
		int id = i(q, "commentId");
		if (id < 1 || id > comments.size() || !mine(comments.get(id - 1), u))
			return fail("评论不存在");
		JsonObject c = comments.get(id - 1);
		return ok(obj("object", object(c), "comment", comment(c), "result",
				obj("result", c.get("result"), "reason", c.get("reason"), "updateTime", c.get("updateTime"))));
	}

	/** A report is judged at once: a comment with a banned word is deleted and its author told. */
	private String report(JsonObject u, JsonObject q) {
		int id = i(q, "itemId");
		if (id < 1 || id > comments.size())
			return fail("评论不存在");
		if (s(q, "content") == null || s(q, "content").trim().isEmpty())
			return fail("请填写举报内容");
		JsonObject c = comments.get(id - 1);
		boolean bad = banned(s(c, "content"));
		JsonObject r = obj("reportId", nextId(reports), "userId", u.get("userId"), "commentId", id, "content",
				s(q, "content"), "createTime", now(), "updateTime", now(), "result", bad ? 2 : 1, "reason",
				bad ? "评论含有违规内容，已删除" : "经核实该评论没有违规内容");
		reports.add(r);
		if (bad && i(c, "result") != 4) {
			c.addProperty("result", 4);
			c.addProperty("reason", "被举报并核实含有违规内容");
			c.addProperty("updateTime", now());
			message(users.get(i(c, "userId") - 1), MSG_DELETE, id, "评论被删除", "您的评论因违规已被删除");
		}
		message(u, MSG_OFFENSE, i(r, "reportId"), "举报处理结果", s(r, "reason"));
		return ok(null);
	}

	private String reportInfo(JsonObject u, JsonObject q) {
		int id = i(q, "reportId");
		if (id < 1 || id > reports.size() || !mine(reports.get(id - 1), u))
			return fail("举报不存在");
		JsonObject r = reports.get(id - 1), c = comments.get(i(r, "commentId") - 1);
		JsonObject item = item(i(c, "type"), i(c, "itemId"));
		return ok(obj("video", i(c, "type") == 2 ? object(c) : videoDetail(item), "comment", comment(c), "report",
				obj("content", r.get("content"), "reason", r.get("reason"), "result", r.get("result"), "createTime",
						r.get("createTime"), "updateTime", r.get("updateTime"))));
	}

	// ---------------------------------------------------------------- favourites

	private String addFavorite(JsonObject u, JsonObject q) {
		if (item(i(q, "type"), i(q, "itemId")).size() == 0)
			return fail("内容不存在");
		if (!where(favorites, f -> same(f, u, q)).isEmpty())
			return fail("已经收藏过了");
		favorites.add(0, obj("userId", u.get("userId"), "type", i(q, "type"), "itemId", i(q, "itemId"), "time", now()));
		return reply(OK, "收藏成功", null);
	}

	private static boolean same(JsonObject f, JsonObject u, JsonObject q) {
		return f.get("userId").equals(u.get("userId")) && i(f, "type") == i(q, "type") && i(f, "itemId") == i(q, "itemId");
	}

	private String cancelFavorites(JsonObject u, List<JsonObject> l) {
		int before = favorites.size();
		for (JsonObject q : l)
			favorites.removeIf(f -> same(f, u, q));
		return before == favorites.size() ? fail("没有收藏") : reply(OK, "取消收藏成功", null);
	}

	private JsonObject favorite(JsonObject f) {
		JsonObject item = item(i(f, "type"), i(f, "itemId"));
		return obj("objectId", f.get("itemId"), "objectType", f.get("type"), "title", item.get("title"), "cover",
				BASE + s(item, "cover"), "intro", item.get("intro"), "playCount", item.get("playCount"),
				"commentCount", visibleComments(i(f, "type"), i(f, "itemId")).size());
	}

	// ---------------------------------------------------------------- messages and feedback

	private void message(JsonObject u, int type, int itemId, String title, String content) {
		messages.add(0, obj("messageId", messages.size() + 1, "userId", u.get("userId"), "type", type, "itemId", itemId,
				"title", title, "content", content, "createTime", now()));
	}

	private JsonObject messageById(JsonObject u, int id) {
		for (JsonObject m : messages)
			if (i(m, "messageId") == id && mine(m, u))
				return m;
		return null;
	}

	private String deleteMessages(JsonObject u, JsonObject q) {
		JsonArray ids = q.getAsJsonArray("messageIds");
		int n = 0;
		for (JsonElement e : ids == null ? new JsonArray() : ids) {
			JsonObject m = messageById(u, e.getAsInt());
			if (m != null) {
				m.addProperty("deleted", true);
				n++;
			}
		}
		return n == 0 ? fail("消息不存在") : reply(OK, "删除成功", null);
	}

	private String messageInfo(JsonObject u, JsonObject q) {
		JsonObject m = messageById(u, i(q, "messageId"));
		return m == null ? fail("消息不存在") : ok(obj("title", m.get("title"), "content", m.get("content"), "createTime", m.get("createTime")));
	}

	/** Multipart over https; the reply comes at once and is told by a message. */
	private String addFeedback(JsonObject u, JsonObject q, Map<String, byte[]> files) {
		if (s(q, "content") == null || s(q, "content").trim().isEmpty())
			return fail("请填写反馈内容");
		int id = nextId(feedbacks);
		JsonArray images = new JsonArray();
		for (byte[] f : files.values()) {
			String name = "feedback" + id + "_" + images.size() + ".png";
			uploads.put(name, f);
			images.add(BASE + name);
		}
		feedbacks.add(obj("feedbackId", id, "userId", u.get("userId"), "content", s(q, "content"), "imageList", images,
				"createTime", now(), "replyContent", "感谢您的反馈，我们会尽快处理。", "replyTime", now()));
		message(u, MSG_FEEDBACK, id, "意见反馈回复", "感谢您的反馈，我们会尽快处理。");
		return reply(OK, "提交成功", null);
	}

	private String feedbackInfo(JsonObject u, JsonObject q) {
		int id = i(q, "feedbackId");
		if (id < 1 || id > feedbacks.size() || !mine(feedbacks.get(id - 1), u))
			return fail("反馈不存在");
		JsonObject f = feedbacks.get(id - 1).deepCopy();
		f.remove("userId");
		return ok(f);
	}
}
