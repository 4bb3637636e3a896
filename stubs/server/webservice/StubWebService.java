/*
 * Stand-in for the app's web service, which cannot be had here. It listens on this machine on the
 * ports the app uses (8915 for CheckConnection, 9300 for CheckForUpdates) and answers from each
 * request's own method and headers, in the shape ApiRequestTask reads:
 * {"ErrorCode": ..., "ErrorDescription": ..., "Object": {...}}.
 * Run on its own: java stubs/server/webservice/StubWebService.java [latestVersionCode]
 */
package webservice;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StubWebService {
    public static final int[] PORTS = {8915, 9300};

    /** One request as it was received. */
    public static class Request {
        public final String method;
        public final String path;
        public final int port;
        public final Headers headers;

        Request(HttpExchange exchange) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            port = exchange.getLocalAddress().getPort();
            headers = exchange.getRequestHeaders();
        }

        public String header(String name) {
            return headers.getFirst(name);
        }
    }

    private final int latestVersionCode;
    private final List<HttpServer> servers = new ArrayList<>();
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    public StubWebService(int latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public StubWebService start() throws IOException {
        for (int port : PORTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", this::handle);
            server.start();
            servers.add(server);
        }
        return this;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        requests.add(request);
        System.out.println("StubWebService: " + request.method + " " + request.path + " on port " + request.port
                + " " + request.headers.entrySet());
        byte[] body = answer(request).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(Request request) {
        String expectedMethod;
        if (request.path.equals("/CheckConnection")) {
            expectedMethod = "POST";
        } else if (request.path.equals("/CheckForUpdates")) {
            expectedMethod = "GET";
        } else {
            return json("404", "Unknown request " + request.path, "{}");
        }
        if (!request.method.equals(expectedMethod)) {
            return json("405", request.path + " takes " + expectedMethod, "{}");
        }
        for (String name : new String[]{"TOKEN", "APPLICATION", "VERSION_CODE"}) {
            String value = request.header(name);
            if (value == null || value.isEmpty()) {
                return json("400", "Missing header " + name, "{}");
            }
        }
        int versionCode;
        try {
            versionCode = Integer.parseInt(request.header("VERSION_CODE"));
        } catch (NumberFormatException e) {
            return json("400", "VERSION_CODE is not a number", "{}");
        }
        String object = "{\"Connection\":\"OK\"";
        if (expectedMethod.equals("GET")) {
            object += ",\"LatestVersionCode\":" + latestVersionCode
                    + ",\"UpdateAvailable\":" + (versionCode < latestVersionCode);
        }
        return json("200", "OK", object + "}");
    }

    private static String json(String code, String description, String object) {
        return "{\"ErrorCode\":\"" + code + "\",\"ErrorDescription\":\"" + description.replace("\"", "'")
                + "\",\"Object\":" + object + "}";
    }

    public static void main(String[] args) throws IOException {
        int latest = args.length > 0 ? Integer.parseInt(args[0]) : 38;
        new StubWebService(latest).start();
        System.out.println("StubWebService: listening on 127.0.0.1 ports 8915 and 9300, latest version code " + latest);
    }
}
