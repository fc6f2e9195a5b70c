/*
 * Stand-in (stubs/) for the app's shop server: a small working server on the JDK's
 * com.sun.net.httpserver, http on port 80 and https on port 443, with in-memory data seeded from
 * stubs/shop-data.json. Every /appapi/... path the app calls is answered by a Route of one of the
 * area classes (ShopRoutes, OrderRoutes, AccountRoutes, ProfileRoutes, PointsRoutes, SupplierRoutes, DarenRoutes); the
 * protocol is written down in stubs/README.md. /img/NAME.png serves a plain solid-colour PNG, or
 * the picture a user uploaded under that name.
 */
package stubshop;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {
	/** Answers one request: fills the reply (errorCode "0000" unless it throws Refused). */
	public interface Route {
		void handle(Req req, Map<String, Object> reply);
	}

	/** A refused request: the reply gets this errorCode and message. */
	public static class Refused extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		public Refused(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One request: its form fields (query and body) and uploaded files. */
	public class Req {
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public String need(String name) {
			String value = get(name);
			if (value.isEmpty()) {
				throw new Refused("1002", "缺少参数" + name);
			}
			return value;
		}

		public int page() {
			try {
				return Math.max(1, Integer.parseInt(get("page")));
			} catch (NumberFormatException e) {
				return 1;
			}
		}

		/** The user named by user_id whose user_key matches; refused otherwise. */
		public Map<String, Object> user() {
			Map<String, Object> user = find("users", "user_id", get("user_id"));
			if (user == null || !get("user_key").equals(user.get("user_key"))) {
				throw new Refused("1001", "请先登录");
			}
			return user;
		}
	}

	public static final int PAGE_SIZE = 4;
	private static ShopServer instance;

	public Map<String, List<Map<String, Object>>> data;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final List<String> log = new ArrayList<String>();
	private HttpServer http;
	private HttpsServer https;
	private int ids = 1000;

	ShopServer() throws IOException {
		reset();
		ShopRoutes.register(this);
		OrderRoutes.register(this);
		ProfileRoutes.register(this);
		AccountRoutes.register(this);
		PointsRoutes.register(this);
		SupplierRoutes.register(this);
		DarenRoutes.register(this);
	}

	/** Back to the data file's data, as at the start. */
	public synchronized void reset() throws IOException {
		try (InputStream in = new FileInputStream(System.getProperty("stub.data", "stubs/shop-data.json"))) {
			data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
					new TypeToken<Map<String, List<Map<String, Object>>>>() {
					}.getType());
		}
		log.clear();
	}

	/** The server of this JVM, started on port 80 at the first call. */
	public static synchronized ShopServer start() throws IOException {
		if (instance == null) {
			instance = new ShopServer();
			instance.http = HttpServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), 80), 50);
			instance.http.createContext("/", instance::serve);
			instance.http.start();
		}
		return instance;
	}

	/** Also answers over https on port 443, with the certificate the build made for shop.example. */
	public synchronized void startHttps() throws Exception {
		if (https != null) {
			return;
		}
		char[] pass = System.getProperty("stub.storepass").toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
			store.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", this::serve);
		https.start();
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** Writes a line to the server's log (standard output) and keeps it for the tests. */
	public synchronized void log(String line) {
		log.add(line);
		System.out.println("[shop server] " + line);
	}

	public synchronized List<String> log() {
		return new ArrayList<String>(log);
	}

	public List<Map<String, Object>> table(String name) {
		return data.computeIfAbsent(name, k -> new ArrayList<Map<String, Object>>());
	}

	public Map<String, Object> find(String table, String key, Object value) {
		for (Map<String, Object> row : table(table)) {
			if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
				return row;
			}
		}
		return null;
	}

	public List<Map<String, Object>> findAll(String table, String key, Object value) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
				rows.add(row);
			}
		}
		return rows;
	}

	public synchronized String newId() {
		return String.valueOf(++ids);
	}

	/** Puts one page of rows under key, with next (the page after it) and pageCount. */
	public static void page(Map<String, Object> reply, String key, List<?> rows, int page) {
		int count = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
		reply.put(key, new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
		reply.put("next", page + 1);
		reply.put("pageCount", count);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			if (path.startsWith("/img/")) {
				Map<String, Object> upload = find("photos", "photo", "http://shop.example" + path);
				body = upload != null ? (byte[]) upload.get("png") : png(path);
				type = "image/png";
			} else {
				Route route = routes.get(path);
				if (route == null) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				Req req = read(exchange);
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				reply.put("errorCode", "0000");
				reply.put("message", "成功");
				try {
					synchronized (this) {
						route.handle(req, reply);
					}
				} catch (Refused refused) {
					reply.put("errorCode", refused.code);
					reply.put("message", refused.getMessage());
				}
				body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		}
	}

	private Req read(HttpExchange exchange) throws IOException {
		Req req = new Req();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			form(query, req);
		}
		byte[] body = exchange.getRequestBody().readAllBytes();
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			multipart(body, "--" + contentType.replaceAll(".*boundary=", ""), req);
		} else {
			form(new String(body, StandardCharsets.UTF_8), req);
		}
		return req;
	}

	private static void form(String text, Req req) {
		for (String pair : text.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				req.params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
						URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
	}

	private static void multipart(byte[] body, String boundary, Req req) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			if (head.contains("filename=")) {
				req.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				req.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	/** A 32x32 PNG of one colour taken from the name. */
	static byte[] png(String name) throws IOException {
		int rgb = name.hashCode() & 0xffffff;
		int size = 32;
		byte[] raw = new byte[size * (size * 3 + 1)];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int at = y * (size * 3 + 1) + 1 + x * 3;
				raw[at] = (byte) (rgb >> 16);
				raw[at + 1] = (byte) (rgb >> 8);
				raw[at + 2] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			zipped.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", zipped.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] head = type.getBytes(StandardCharsets.ISO_8859_1);
		out.write(new byte[] { (byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length });
		out.write(head);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(head);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}
}
