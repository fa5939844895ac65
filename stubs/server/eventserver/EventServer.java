/*
 * Stand-in for the event server (the web service at GlobalVariables.getServicePath()), which is not
 * to be had: a small working server on this machine, on the JDK's com.sun.net.httpserver. It loads
 * its data (enterprises, events, halls, exhibitors, messages, users, visitors, contact persons,
 * releases) from data.json beside it, keeps what the app sends (profiles, contact requests,
 * exchanges, visits) in memory, and computes every answer from that state. A method is a POST of a
 * JSON object to <service path>/<method>; /files/ serves the logo, the floor plan and the tickets.
 * The app reaches it through the JVM's proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N.
 * Run: java -cp <org.json on the class path> eventserver.EventServer [port] [data file]
 */
package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class EventServer {
	public final JSONObject data;
	final File folder;
	final JSONArray profiles = new JSONArray();
	final JSONArray contactRequests = new JSONArray();
	public final JSONArray exchanges = new JSONArray();
	public final JSONArray visits = new JSONArray();
	int nextVisitorId = 9001;
	HttpServer server;

	public EventServer(File dataFile) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		folder = dataFile.getAbsoluteFile().getParentFile();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
		EventServer stub = new EventServer(new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
		stub.start(port);
		System.out.println("Event server stub on 127.0.0.1:" + stub.getPort()
				+ "; start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + stub.getPort());
	}

	public void start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = readAll(exchange.getRequestBody());
			byte[] answer;
			String type = "application/json";
			if (path.startsWith("/files/")) {
				answer = file(path.substring("/files/".length()));
				type = path.endsWith(".pdf") ? "application/pdf" : "image/png";
			} else {
				String method = path.substring(path.lastIndexOf('/') + 1);
				JSONObject request = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
				Object value = call(method, request);
				answer = value == null ? null : JSONObject.wrap(value).toString().getBytes(StandardCharsets.UTF_8);
				if (value instanceof String) {
					answer = JSONObject.quote((String) value).getBytes(StandardCharsets.UTF_8);
				}
			}
			if (answer == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", type);
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		} catch (Exception ex) {
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	/* The answer of one service method, or null for a method the service does not have */
	synchronized Object call(String method, JSONObject req) throws JSONException {
		switch (method) {
		case "getEvents":
			return where("events", "EventType", req.get("ID_EventType"));
		case "CheckVersion": {
			String release = data.getJSONObject("releases").optString(req.getString("ApplicationType"), "0");
			return compareVersions(release, req.getString("VersionNumber")) > 0;
		}
		case "GetMessages":
			return where("messages", "ID_Enterprise", req.get("ID_Enterprise"));
		case "getExhibitorList": {
			JSONArray lst = where("exhibitors", "EventID", req.get("EventID"));
			String search = req.optString("SearchText").toUpperCase();
			JSONArray found = new JSONArray();
			for (int i = 0; i < lst.length(); i++) {
				if (lst.getJSONObject(i).getString("ExhibitorName").toUpperCase().contains(search)) {
					found.put(lst.getJSONObject(i));
				}
			}
			return found;
		}
		case "getLatestVersionDetails": {
			// The data's latest modification when it is after the app's date, else the app's date.
			String modified = data.getString("Modified");
			String date = req.isNull("Date") ? "" : req.getString("Date");
			return date.isEmpty() || modified.compareTo(date) > 0 ? modified : date;
		}
		case "addProfileSettings": {
			if (req.optString("Name").trim().isEmpty()) {
				return false;
			}
			JSONObject profile = profile(req.optString("UDDINumber"), req.getInt("EventID"));
			long visitorId = profile == null ? req.optLong("VisitorID") : profile.optLong("VisitorID");
			if (profile != null) {
				remove(profiles, profile);
			}
			req.put("VisitorID", visitorId);
			profiles.put(req);
			return true;
		}
		case "getProfileInformation": {
			JSONObject profile = profile(req.optString("UDDINumber"), req.getInt("EventID"));
			if (profile == null) {
				return JSONObject.NULL;
			}
			if (profile.optLong("VisitorID") == 0) {
				profile.put("VisitorID", nextVisitorId++);
			}
			return new JSONObject().put("VisitorID", profile.getLong("VisitorID"))
					.put("TicketPDFUrl", "http://services.example/files/tickets/" + profile.getLong("VisitorID") + ".pdf");
		}
		case "RequestContactInfo": {
			if (first("persons", "GUID", req.getString("GUID")) == null) {
				return false;
			}
			for (int i = 0; i < contactRequests.length(); i++) {
				JSONObject r = contactRequests.getJSONObject(i);
				if (r.getString("GUID").equals(req.getString("GUID")) && r.getString("UDDINumber").equals(req.getString("UDDINumber"))
						&& r.getInt("EventID") == req.getInt("EventID")) {
					return true;
				}
			}
			contactRequests.put(req);
			return true;
		}
		case "GetRequestedContactsInfo": {
			JSONArray lst = new JSONArray();
			for (int i = 0; i < contactRequests.length(); i++) {
				JSONObject r = contactRequests.getJSONObject(i);
				if (r.getString("UDDINumber").equals(req.getString("UDDINumber")) && r.getInt("EventID") == req.getInt("EventID")) {
					lst.put(first("persons", "GUID", r.getString("GUID")));
				}
			}
			return lst;
		}
		case "getExchangeInformation":
			exchanges.put(req);
			return true;
		case "getLoginDetails": {
			JSONObject user = first("users", "UserName", req.optString("UserName"));
			if (user == null || !user.getString("Password").equals(req.optString("Password"))) {
				return JSONObject.NULL;
			}
			return new JSONObject().put("ID", user.getLong("ID")).put("UserName", user.getString("UserName"))
					.put("IsActive", user.getBoolean("IsActive"));
		}
		case "getEnterprise":
			return data.getJSONArray("enterprises");
		case "getEventForEnterprise": {
			JSONArray events = where("events", "ID_Enterprise", req.get("ID_Enterprise"));
			JSONArray lst = new JSONArray();
			for (int i = 0; i < events.length(); i++) {
				lst.put(new JSONObject().put("ID", events.getJSONObject(i).getLong("ID"))
						.put("Name", events.getJSONObject(i).getString("Description")));
			}
			return lst;
		}
		case "getHalls":
			return where("halls", "ID_Event", req.get("ID_Event"));
		case "SaveVisitorTracking": {
			long visitor = req.getLong("ID_Visitor");
			if (first("visitors", "ID", visitor) == null && first(profiles, "VisitorID", visitor) == null) {
				return "Invalid";
			}
			for (int i = 0; i < visits.length(); i++) {
				JSONObject v = visits.getJSONObject(i);
				if (v.getLong("ID_Visitor") == visitor && v.getLong("ID_Halls") == req.getLong("ID_Halls")
						&& v.getLong("ID_TradeFair") == req.getLong("ID_TradeFair")) {
					return "false#" + v.getString("CreateDateTime");
				}
			}
			visits.put(req);
			return "true";
		}
		default:
			return null;
		}
	}

	/* A logo from the folder beside the data file, or a PDF made from the data */
	byte[] file(String name) throws Exception {
		if (name.startsWith("tickets/")) {
			long visitorId = Long.parseLong(name.substring("tickets/".length()).replace(".pdf", ""));
			JSONObject profile = first(profiles, "VisitorID", visitorId);
			return profile == null ? null : pdf("Visitor pass " + visitorId, profile.optString("Name"), profile.optString("EmailAddress"),
					"Event " + profile.optInt("EventID"));
		}
		JSONObject message = first("messages", "Pdf_path", "http://services.example/files/" + name);
		if (message != null) {
			return pdf(message.getString("Message_Description"));
		}
		File file = new File(folder, name);
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	/* A one-page PDF with a line for each text */
	static byte[] pdf(String... lines) {
		StringBuilder text = new StringBuilder("BT /F1 14 Tf 30 250 Td 18 TL");
		for (String line : lines) {
			text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
		}
		text.append(" ET");
		String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
				+ "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 400 300]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>endobj\n"
				+ "4 0 obj<</Length " + text.length() + ">>stream\n" + text + "\nendstream endobj\n"
				+ "5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
		return pdf.getBytes(StandardCharsets.ISO_8859_1);
	}

	static int compareVersions(String a, String b) {
		String[] pa = a.split("\\."), pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? Integer.parseInt(pa[i]) : 0, y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
			if (x != y) {
				return Integer.compare(x, y);
			}
		}
		return 0;
	}

	JSONArray where(String list, String key, Object value) throws JSONException {
		JSONArray all = data.getJSONArray(list), lst = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (String.valueOf(all.getJSONObject(i).opt(key)).equals(String.valueOf(value))) {
				lst.put(all.getJSONObject(i));
			}
		}
		return lst;
	}

	JSONObject first(String list, String key, Object value) throws JSONException {
		return first(data.getJSONArray(list), key, value);
	}

	static JSONObject first(JSONArray lst, String key, Object value) throws JSONException {
		for (int i = 0; i < lst.length(); i++) {
			if (String.valueOf(lst.getJSONObject(i).opt(key)).equals(String.valueOf(value))) {
				return lst.getJSONObject(i);
			}
		}
		return null;
	}

	JSONObject profile(String device, int eventId) throws JSONException {
		for (int i = 0; i < profiles.length(); i++) {
			JSONObject p = profiles.getJSONObject(i);
			if (p.optString("UDDINumber").equals(device) && p.getInt("EventID") == eventId) {
				return p;
			}
		}
		return null;
	}

	static void remove(JSONArray lst, Object item) {
		for (int i = 0; i < lst.length(); i++) {
			if (lst.opt(i) == item) {
				lst.remove(i);
				return;
			}
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
