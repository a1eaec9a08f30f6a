// Stand-in for the monitor server at monitor.studio.example, which can't be had here: an HTTPS
// server that takes error reports POSTed to /api/set/client-error/<app>. A body {"data":[...]}
// whose entries all carry non-empty t, m and s is accepted, printed and kept, and answered with
// {"success": true}; anything else gets {"success": false}.
package example.studio.monitor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonitorServer {
    public static final String PATH = "/api/set/client-error/";

    private final HttpsServer _server;
    private final List<JSONObject> _reports = new CopyOnWriteArrayList<JSONObject>();

    public MonitorServer(int port) throws Exception {
        _server = HttpsServer.create(new InetSocketAddress(port), 0);
        _server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        _server.createContext(PATH, this::handle);
        _server.start();
    }

    /**
     * The accepted reports, each with the app's name from the path under "app".
     */
    public List<JSONObject> getReports() {
        return _reports;
    }

    public void stop() {
        _server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        boolean success = false;
        try {
            String app = exchange.getRequestURI().getPath().substring(PATH.length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if ("POST".equals(exchange.getRequestMethod()) && !app.isEmpty()) {
                JSONArray data = new JSONObject(body).getJSONArray("data");
                success = data.length() > 0;
                for (int i = 0; i < data.length(); i++) {
                    JSONObject report = data.getJSONObject(i);
                    success &= !report.optString("t").isEmpty() && !report.optString("m").isEmpty()
                            && !report.optString("s").isEmpty();
                }
                for (int i = 0; success && i < data.length(); i++) {
                    JSONObject report = data.getJSONObject(i).put("app", app);
                    System.out.println("Report: " + report);
                    _reports.add(report);
                }
            }
        } catch (Exception e) {
            System.out.println("Bad request: " + e);
        }
        byte[] answer = ("{\"success\": " + success + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        new MonitorServer(port);
        System.out.println("Monitor server stand-in on port " + port + PATH);
    }
}
