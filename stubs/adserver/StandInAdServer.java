// Stand-in for the ad service's server (ad services are not rebuilt): a small HTTP server on this
// machine. It answers every request with 200 and a JSON object built from the request (its path and
// its query and form parameters), keeps what it was asked, and can be told to refuse. Runs and tests
// start it; the setting mobilead.server (a system property, read by AdUrls) points the SDK at it.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInAdServer {
    /** Builds the answer from the request's path and parameters. */
    interface Answer {
        JSONObject from(JSONObject request) throws Exception;
    }

    private static StandInAdServer running;
    private final Answer reply;
    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile int status = 200;

    StandInAdServer(Answer reply) throws IOException {
        this.reply = reply;
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Starts the server once and points the setting mobilead.server at it. */
    public static synchronized StandInAdServer start() throws IOException {
        if (running == null) {
            running = new StandInAdServer(request -> request);
            System.setProperty("mobilead.server", running.url(""));
        }
        return running;
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    void stop() {
        server.stop(0);
    }

    /** The requests received so far, as path?query. */
    public List<String> requests() {
        return requests;
    }

    /** The HTTP status of the answers from now on (200 by default). */
    public void setStatus(int status) {
        this.status = status;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        requests.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
        JSONObject json = new JSONObject();
        try {
            json.put("path", exchange.getRequestURI().getPath());
            putParams(json, query);
            putParams(json, body);
            json = reply.from(json);
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void putParams(JSONObject json, String params) throws Exception {
        if (params == null || params.isEmpty()) {
            return;
        }
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            json.put(key, value);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
