// Stand-in server for every host the app calls: its own servers (UrlTable: mob5, push.api, sdk, upload.sdk, show,
// gd.upload.sdk), the Weibo API and sign-in, the mobile-code service (a small prefix table) and the static map /
// avatar hosts (nothing held: 404).
// It takes the app's absolute-URI proxy requests (http.proxyHost/http.proxyPort) and routes them by host.
// Standalone: java standin.StandIn <port>; pages for people: http://127.0.0.1:<port>/stub/
package standin;

import cn.meldetro.ctrl.account.StreamCodec;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.UserProfile;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import json.parser.JsonNode;
import json.parser.JsonParser;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandIn implements HttpHandler {
	private static final byte[] BOUNDARY = "##\r\n\r\n##".getBytes();

	final AppApi api = new AppApi(this);
	final Weibo weibo = new Weibo();
	final List<String> outbox = new ArrayList<>();
	final Map<String, byte[]> images = new HashMap<>();
	final List<String> calls = new ArrayList<>();
	final Set<String> down = new HashSet<>();
	// mobile-code service: first 7 digits -> "<province> <city> <card>"
	final Map<String, String> areas = new HashMap<>(Map.of("1380000", "北京 北京 北京移动全球通卡", "1390000", "广东 广州 广东移动神州行卡"));
	HttpServer server;

	public static StandIn start(int port) throws IOException {
		StandIn s = new StandIn();
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.server.createContext("/", s);
		s.server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		s.server.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("stand-in server on port " + start(Integer.parseInt(args[0])).port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	// the SMS the servers would have sent, "<mobile>: <text>"
	public synchronized List<String> outbox() {
		return new ArrayList<>(outbox);
	}

	// a person types the result of a card scan (fields name, cname, title, mobile, tel, email, address, or unreadable)
	public synchronized void typeScan(String carduuid, Map<String, String> fields) {
		api.typeScan(api.jobs.get(carduuid), fields);
	}

	// a reminder the servers hold for a user (answered to `remind`)
	public synchronized void remind(String uid, cn.meldetro.ctrl.model.Reminder r) {
		api.users.get(uid).reminders.add(r);
	}

	// the PRO limit of every user, and of those to come (unix s; 0: first login + 30 days)
	public synchronized void timelimit(long limit) {
		api.timelimit = limit;
		for (AppApi.User u : api.users.values())
			u.limit = api.startLimit(u);
	}

	// the app's calls so far, "<host> <action>"
	public synchronized List<String> calls() {
		return new ArrayList<>(calls);
	}

	// a host that stops answering (503), or answers again
	public synchronized void down(String host, boolean isDown) {
		if (isDown)
			down.add(host);
		else
			down.remove(host);
	}

	void sms(String mobile, String text) {
		outbox.add(mobile + ": " + text);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			byte[] body = ex.getRequestBody().readAllBytes();
			synchronized (this) {
				route(ex, host.replaceAll(":\\d+$", ""), uri.getPath(), form(uri.getRawQuery()), body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	void route(HttpExchange ex, String host, String path, Map<String, String> q, byte[] body) throws Exception {
		if (path.startsWith("/stub/") || path.startsWith("/s/") || path.startsWith("/img/")) {
			page(ex, path, form(new String(body, UTF_8)), "POST".equals(ex.getRequestMethod()));
		} else if ("api.weibo.com".equals(host)) {
			Object[] r = weibo.api(path, q);
			if ((Integer) r[0] == 302)
				ex.getResponseHeaders().set("Location", (String) r[1]);
			send(ex, (Integer) r[0], "application/json; charset=utf-8", String.valueOf(r[1]).getBytes(UTF_8));
		} else if ("show.service.example".equals(host)) {
			AppApi.Job j = api.jobs.get(AppApi.str(AppApi.m(parse(new String(body, UTF_8)), "data"), "carduuid"));
			calls.add(host + " getcard");
			send(ex, j == null ? 404 : 200, "image/jpeg", j == null ? new byte[0] : j.jpeg);
		} else if (host.endsWith(".service.example")) {
			String group = host.startsWith("mob5.") ? path.split("/")[1] : host.startsWith("push.") ? "push"
					: host.startsWith("sdk.") ? "sdk" : path.endsWith("ping.php") ? "ping" : "upload";
			byte[] file = null;
			for (int i = 0; i + BOUNDARY.length <= body.length && file == null; i += 32)
				if (Arrays.equals(body, i, i + BOUNDARY.length, BOUNDARY, 0, BOUNDARY.length)) {
					file = Arrays.copyOfRange(body, i + BOUNDARY.length, body.length);
					body = Arrays.copyOf(body, i);
				}
			JsonNode req = parse(StreamCodec.decompress(body));
			calls.add(host + " " + AppApi.str(req, "action"));
			if (down.contains(host)) {
				send(ex, 503, "text/plain", new byte[0]);
				return;
			}
			String reply = api.handle(group, req, file);
			send(ex, 200, "application/octet-stream", StreamCodec.compress(ascii(reply)));
		} else if ("webservice.webxml.com.cn".equals(host) && path.endsWith("/getMobileCodeInfo")) {
			// Only numbers whose first seven digits are in `areas` get an answer here, and any
			// other number gets an empty 404, whereas the WebXml service itself holds a far larger
			// prefix table.
			String n = q.getOrDefault("mobileCode", ""), area = n.length() < 7 ? null : areas.get(n.substring(0, 7));
			calls.add(host + " getMobileCodeInfo");
			send(ex, area == null ? 404 : 200, "text/xml; charset=utf-8", area == null ? new byte[0]
					: ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://WebXml.com.cn/\">" + n + "：" + area + "</string>").getBytes(UTF_8));
		} else {
			send(ex, 404, "text/plain", new byte[0]);
		}
	}

	void page(HttpExchange ex, String path, Map<String, String> f, boolean post) throws IOException {
		String id = path.substring(path.lastIndexOf('/') + 1);
		AppApi.Job job = api.jobs.get(id);
		StringBuilder h = new StringBuilder("<html><head><meta charset=utf-8></head><body>");
		if (path.startsWith("/img/") || path.startsWith("/stub/photo/")) {
			byte[] img = path.startsWith("/img/") ? images.get(path) : job == null ? null : job.jpeg;
			send(ex, img == null ? 404 : 200, "image/jpeg", img == null ? new byte[0] : img);
			return;
		} else if (path.startsWith("/s/") && api.shares.containsKey(id)) {
			String[] s = api.shares.get(id);
			List<Object> card = AppApi.shownCard(api.users.get(s[0]), s[1]);
			UserProfile p = (UserProfile) card.get(0);
			if (!p.pic.isEmpty())
				h.append("<img src='").append(esc(p.pic)).append("' width=120><br>");
			h.append("<h2>").append(esc(p.name)).append("</h2>");
			for (Object o : card.subList(1, card.size())) {
				CompanyInfo c = (CompanyInfo) o;
				h.append("<p>").append(esc(c.cname + " " + c.cpart + " " + c.ctitle)).append("<br>").append(esc(c.cadd1)).append("</p>");
			}
			h.append("<p>").append(esc(p.mobile1 + " " + p.tel1 + " " + p.email1)).append("</p>");
			AppApi.User to = api.users.get(s[2]);
			if (to != null)
				h.append("<a href='meldetro-people://rclogin?str=").append(new String(StreamCodec.compress(to.uid + "||" + to.token
						+ "||" + to.account + "||" + s[0] + "||" + s[3]), UTF_8)).append("'>open in the app</a>");
		} else if (path.startsWith("/stub/scan/") && job != null) {
			if (post)
				api.typeScan(job, f);
			h.append("<img src='/stub/photo/").append(id).append("' width=480><form method=post>");
			for (String k : new String[] { "name", "cname", "title", "mobile", "tel", "email", "address" })
				h.append(k).append(" <input name=").append(k).append("><br>");
			h.append("<label><input type=checkbox name=unreadable>unreadable</label><br><input type=submit></form>")
					.append(job.audit == 0 ? "processing" : job.audit == 1 ? "done: " + esc(job.name) : "unreadable");
		} else if (path.equals("/stub/weibo")) {
			if (post)
				h.append("<p>signed in: ").append(esc(weibo.signIn(f).name)).append("</p>");
			h.append("<form method=post>");
			for (String k : new String[] { "name", "description", "location", "tags", "follows", "status" })
				h.append(k).append(" <input name=").append(k).append("><br>");
			h.append("<input type=submit value='sign in'></form>");
		} else if (path.equals("/stub/")) {
			h.append("<h3>SMS</h3>");
			for (String s : outbox)
				h.append(esc(s)).append("<br>");
			h.append("<h3>scans</h3>");
			for (AppApi.Job j : api.jobs.values())
				h.append("<a href='/stub/scan/").append(j.carduuid).append("'>").append(j.carduuid).append("</a> ")
						.append(j.audit == 0 ? "processing" : esc(j.name)).append("<br>");
			h.append("<p><a href='/stub/weibo'>Weibo sign-in</a></p>");
		} else {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		send(ex, 200, "text/html; charset=utf-8", h.append("</body></html>").toString().getBytes(UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}

	static JsonNode parse(String text) {
		JsonParser parser = new JsonParser();
		parser.feed(text);
		return parser.parse();
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String kv : s == null ? new String[0] : s.split("&"))
			if (kv.indexOf('=') > 0)
				m.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), UTF_8), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), UTF_8));
		return m;
	}

	// the app reads a reply in the platform's default charset (UTF-8 on Android, the locale's on a plain JVM):
	// non-ASCII goes as \\uXXXX, which its JSON parser reads under any charset
	static String ascii(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray())
			b.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		return b.toString();
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;");
	}
}
