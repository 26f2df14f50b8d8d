// Stand-in for the app's own web service, which can't be had here: the JSON endpoints of
// ParkingApi (url.webservice), feedback and the two More pages (url.util), the update check
// (url.check) and the release download. Plain JDK HTTP server on 127.0.0.1, state in memory.
// Start: main([port] [releaseFile versionCode versionName]), or new ParkingService(port).start().
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ParkingService {
	public static final int PORT = 18573;
	/** The purpose kinds in the app's type order: 1 rent, 2 lease, 3 sale, 4 buy. */
	static final List<String> KINDS = Arrays.asList("Rent", "Lease", "Sale", "Buy");

	private final HttpServer server;
	private final Map<String, List<JSONObject>> purposes = new HashMap<String, List<JSONObject>>();
	private final List<JSONObject> orders = new ArrayList<JSONObject>();
	private final Map<String, Queue<JSONObject>> attentions = new HashMap<String, Queue<JSONObject>>();
	private final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
	private int lastId = 0;
	private File releaseFile = null;
	private int releaseCode = 0;
	private String releaseName = "";

	public ParkingService(int port) throws IOException {
		for (String kind : KINDS) {
			purposes.put(kind, new ArrayList<JSONObject>());
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		ParkingService service = new ParkingService(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		if (args.length > 3) {
			service.setRelease(new File(args[1]), Integer.parseInt(args[2]), args[3]);
		}
		service.start();
		System.out.println("service stand-in on http://127.0.0.1:" + service.server.getAddress().getPort() + "/");
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void setRelease(File file, int versionCode, String versionName) {
		releaseFile = file;
		releaseCode = versionCode;
		releaseName = versionName;
	}

	public synchronized List<JSONObject> feedbacks() {
		return new ArrayList<JSONObject>(feedbacks);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			synchronized (this) {
				if (path.equals("/check")) {
					String url = releaseFile == null ? "" : base(exchange) + "release/" + releaseFile.getName();
					body = new JSONObject().put("name", releaseName).put("code", releaseCode).put("url", url).toString()
							.getBytes(StandardCharsets.UTF_8);
				} else if (path.startsWith("/release/") && releaseFile != null) {
					body = Files.readAllBytes(releaseFile.toPath());
					type = "application/vnd.android.package-archive";
				} else if (path.equals("/util/forfriend.html")) {
					body = page("<h2>为朋友而写</h2><p>帮朋友找到身边的车位。</p>");
					type = "text/html; charset=utf-8";
				} else if (path.equals("/util/recomapp.html")) {
					String app = new JSONObject().put("name", "停车助手").put("url", base(exchange) + "util/recomapp.apk").toString();
					body = page("<h2>推荐应用</h2><a href='#' onclick='android.install(" + JSONObject.quote(app)
							+ ");return false;'>停车助手</a>");
					type = "text/html; charset=utf-8";
				} else if (path.equals("/util/recomapp.apk")) {
					body = "recommended app package".getBytes(StandardCharsets.UTF_8);
					type = "application/vnd.android.package-archive";
				} else if (path.equals("/util/feedback")) {
					JSONObject request = new JSONObject(read(exchange));
					feedbacks.add(request);
					body = ok("ok");
				} else if (path.startsWith("/ws/")) {
					body = api(path.substring(4), new JSONObject(read(exchange)));
				} else {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
			}
		} catch (JSONException e) {
			body = fail("bad request: " + e.getMessage());
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private byte[] api(String method, JSONObject request) throws JSONException {
		for (String kind : KINDS) {
			if (method.equals("publish" + kind)) {
				return publish(kind, request.getJSONObject("value"));
			} else if (method.equals("list" + kind)) {
				return list(kind, request);
			} else if (method.equals("get" + kind)) {
				JSONObject purpose = find(kind, request.getString("pid"));
				return purpose == null ? fail("没有找到该意向") : ok(purpose);
			} else if (method.equals("order" + kind)) {
				return order(kind, request.getJSONObject("order"));
			}
		}
		if (method.equals("listOrder")) {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject order : orders) {
				if (order.getString("purpose_id").equals(request.getString("pid"))) {
					found.add(order);
				}
			}
			return ok(page(found, request));
		} else if (method.equals("deletePurpose")) {
			String kind = KINDS.get(request.getInt("type") - 1);
			JSONObject purpose = find(kind, request.getString("purposeId"));
			if (purpose == null || !purpose.getString("imei").equals(request.optString("imei"))) {
				return fail("只能删除自己发布的意向");
			}
			purposes.get(kind).remove(purpose);
			return ok(purpose.getString("id"));
		} else if (method.equals("deleteOrderPurpose")) {
			boolean removed = false;
			for (Iterator<JSONObject> it = orders.iterator(); it.hasNext();) {
				JSONObject order = it.next();
				if (order.getString("purpose_id").equals(request.getString("purposeId"))
						&& order.getString("imei").equals(request.optString("imei"))) {
					it.remove();
					removed = true;
				}
			}
			return removed ? ok(request.getString("purposeId")) : fail("没有找到该预订");
		} else if (method.equals("getAttention")) {
			Queue<JSONObject> queue = attentions.get(request.optString("imei"));
			JSONObject next = queue == null ? null : queue.poll();
			return ok(next == null ? JSONObject.NULL : next);
		}
		return fail("unknown method " + method);
	}

	private byte[] publish(String kind, JSONObject purpose) throws JSONException {
		purpose.put("id", String.valueOf(++lastId));
		purpose.put("create_time", System.currentTimeMillis());
		purpose.put("max_order_id", "");
		purpose.put("max_number", 0);
		purposes.get(kind).add(purpose);
		return ok(purpose.getString("id"));
	}

	private byte[] list(String kind, JSONObject request) throws JSONException {
		double latitude = request.getDouble("latitude");
		double longitude = request.getDouble("longitude");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject purpose : purposes.get(kind)) {
			JSONObject locate = purpose.getJSONObject("space").getJSONObject("locate");
			double distance = distance(latitude, longitude, locate.getLong("latitude") / 1E6,
					locate.getLong("longitude") / 1E6);
			if (distance <= request.getInt("radius")) {
				found.add(purpose);
			}
		}
		return ok(page(found, request));
	}

	private byte[] order(String kind, JSONObject order) throws JSONException {
		JSONObject purpose = find(kind, order.getString("purpose_id"));
		if (purpose == null) {
			return fail("没有找到该意向");
		}
		order.put("id", String.valueOf(++lastId));
		order.put("apply_time", System.currentTimeMillis());
		orders.add(order);
		String owner = purpose.getString("imei");
		if (!attentions.containsKey(owner)) {
			attentions.put(owner, new ArrayDeque<JSONObject>());
		}
		attentions.get(owner).add(new JSONObject().put("acttype", 1)
				.put("message", order.getString("contact_name") + "预订了你的车位")
				.put("param", purpose.getString("id") + "|" + (KINDS.indexOf(kind) + 1)));
		return ok(order.getString("id"));
	}

	private JSONObject find(String kind, String id) throws JSONException {
		for (JSONObject purpose : purposes.get(kind)) {
			if (purpose.getString("id").equals(id)) {
				return purpose;
			}
		}
		return null;
	}

	private static JSONArray page(List<JSONObject> found, JSONObject request) throws JSONException {
		int start = Math.min(found.size(), request.getInt("start"));
		int end = Math.min(found.size(), start + request.getInt("count"));
		return new JSONArray(found.subList(start, end));
	}

	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000d * Math.asin(Math.min(1d, Math.sqrt(h)));
	}

	private static byte[] ok(Object data) throws JSONException {
		return new JSONObject().put("err_no", 0).put("message", "").put("success", true).put("data", data)
				.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] fail(String message) {
		try {
			return new JSONObject().put("err_no", 1).put("message", message).put("success", false)
					.put("data", JSONObject.NULL).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] page(String content) {
		return ("<!DOCTYPE html><html><head><meta charset='utf-8'></head><body>" + content + "</body></html>")
				.getBytes(StandardCharsets.UTF_8);
	}

	private static String base(HttpExchange exchange) {
		return "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/";
	}

	private static String read(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			in.transferTo(bytes);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}
}
