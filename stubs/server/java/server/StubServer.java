package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pixel.Robject.Subfile.AppConstants;

/**
 * Stands in for the app's servers: the app links (RemoteFetcher), the product catalogue with its
 * images (MainActivity), the app icons and the token store (TokenRegistrar). Replies are read from
 * stubs/server/data; anything else gets 404. Requests to the app's hosts reach it as a proxy.
 */
public final class StubServer {
    private final HttpServer http;
    private final List<Map<String, String>> tokens = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Binds an ephemeral port and points the app's HTTP requests at it. */
    public static StubServer start() {
        try {
            StubServer server = new StubServer(0);
            String port = String.valueOf(server.http.getAddress().getPort());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            // DefaultHttpClient ignores the proxy properties, so the token store is addressed directly.
            AppConstants.storeGcmUrl = "http://127.0.0.1:" + port + new URL(AppConstants.storeGcmUrl).getPath();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The forms posted to the token store. */
    public List<Map<String, String>> tokens() {
        return tokens;
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        String where = uri.getHost() + path;
        String file = null;
        byte[] body = null;
        if (path.endsWith("/service/storeGCM/ExampleDeveloper") && ex.getRequestMethod().equals("POST")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            tokens.add(form);
            body = "{\"success\":1}".getBytes(StandardCharsets.UTF_8);
        } else if (where.startsWith("appservice.example/appdata/service/app_link/splash_14/")) {
            file = "splash.json";
        } else if (where.equals("catalog.example/grape/get_all_products.php")) {
            file = "products.json";
        } else if (where.startsWith("catalog.example/grape/image/") || where.startsWith("apps.example/images/")) {
            file = "img/" + path.substring(path.lastIndexOf('/') + 1);
        }
        Path data = file == null ? null : Paths.get("stubs/server/data", file);
        if (data != null && Files.isRegularFile(data)) {
            body = Files.readAllBytes(data);
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", file != null && file.endsWith(".png") ? "image/png" : "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** Standalone: java -cp target/test-classes server.StubServer PORT (from the project dir). */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]));
        System.out.println("StubServer on 127.0.0.1:" + server.http.getAddress().getPort());
    }
}
