/*
 * Stand-in for the app's web backend, which can't be reached here. One HTTPS server on
 * 127.0.0.1:443 answers for backend.example, data-host.example, directory.example and
 * app-data.example (the test JVM's hosts file and trust store point them at it): the search API
 * and the blood-request API over the rows in stubs/data, the JSON files and player images under
 * stubs/www as files, and 404 for anything else (the system property stub.root names another
 * folder to serve in stubs' place). As a surefire listener it starts once per test JVM, before
 * Robolectric's sandbox puts Conscrypt first among the security providers.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class BackendStub extends RunListener {
    static final String[] SEARCHED = {"name", "specialization", "hospital", "area", "phone"};
    private static HttpsServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream("target/stub-key.jks")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        ssl.createSSLEngine();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendStub::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (path.equals("/clint/urgentnumber/search_api.php")) {
                body = search(query.getOrDefault("category", ""), query.getOrDefault("query", ""));
            } else if (path.equals("/clint/bloodregi/getBloodDonors.php")) {
                body = bloodRequests(query.getOrDefault("deviceId", ""));
            } else {
                Path www = stubs().resolve("www");
                Path file = www.resolve(path.substring(1)).normalize();
                if (file.startsWith(www) && Files.isRegularFile(file)) {
                    body = Files.readAllBytes(file);
                    if (path.endsWith(".png")) {
                        type = "image/png";
                    }
                } else {
                    code = 404;
                    type = "text/plain";
                    body = "Not Found".getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] search(String category, String query) throws IOException, JSONException {
        String needle = query.toLowerCase(Locale.ROOT);
        JSONArray rows = readArray("directory.json");
        JSONArray found = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (!row.getString("category").equals(category)) {
                continue;
            }
            boolean matches = needle.isEmpty();
            for (String field : SEARCHED) {
                matches |= row.optString(field).toLowerCase(Locale.ROOT).contains(needle);
            }
            if (matches) {
                found.put(row);
            }
        }
        return found.toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] bloodRequests(String deviceId) throws IOException, JSONException {
        JSONArray rows = readArray("blood_requests.json");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("deviceId").equals(deviceId)) {
                mine.put(rows.getJSONObject(i));
            }
        }
        JSONObject reply = new JSONObject();
        if (mine.length() == 0) {
            reply.put("status", "error").put("message", "No blood requests for this device");
        } else {
            reply.put("status", "success").put("data", mine);
        }
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    static JSONArray readArray(String name) throws IOException, JSONException {
        return new JSONArray(Files.readString(stubs().resolve("data").resolve(name)));
    }

    static Path stubs() {
        return Paths.get(System.getProperty("stub.root", "stubs")).toAbsolutePath();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
