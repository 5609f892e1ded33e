/*
 * Binds an HttpServer to loopback and starts it inside the constructor, and every request then
 * goes through handle. handle builds a host+path+query key from the request's absolute address.
 * When the request line has no host, it uses the Host header without its port, or "localhost" if
 * the header is missing. That key is shared by two concurrent maps: store holds documents and
 * answers holds seeded replies. Lookups fall back from the full key to the key without its query,
 * then to the "*" host. An empty stored body is sent with no response body, and any miss gets a
 * fixed JSON error. The JVM-wide properties that pointAppAt sets stay in place after stop.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the product's own servers (the hosts under ".example" that the code names): a plain
 * HTTP server on this machine that stores what is sent and answers what is asked with that data.
 * <p>
 * The app reaches it as its HTTP proxy: {@link #pointAppAt()} sets the JVM's http.proxyHost and
 * http.proxyPort to it (the setting that points the code's base URLs here), so a request for
 * {@code http://host.example/v1/x?y=1} arrives with its whole address, and the store keys data by
 * host and path. PUT, POST or PATCH stores the body under the address and answers it; GET answers what is
 * stored under the address with its query, else under the address without it, else 404; DELETE
 * removes it. A document stored under "*" in place of the host answers for every host. A POST or PUT to
 * an address with a seeded answer (an ask such as the update check) gets that answer; an answer seeded
 * without a query answers that address with any query.
 */
public final class StandInServer {

    private final HttpServer server;
    private final Map<String, byte[]> store = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0: any free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Points the app's HTTP requests at this server; and the live component's hosts, https by
     * default, which a proxy for http never sees, at http addresses of the same hosts (its
     * properties, as the settings "&lt;component id&gt;.&lt;property&gt;" that the container reads).
     */
    public StandInServer pointAppAt() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.setProperty("com.nd.sdp.component.videolive.VIDEO_LIVE_SER_URL", "http://broadcast-server.example");
        System.setProperty("com.nd.sdp.component.videolive.VIDEO_REPLAY_SER_URL", "http://replay-server.example/v0.1");
        System.setProperty("com.nd.sdp.component.videolive.VIDEO_LIVE_SHARE_URL", "http://replay-server.example/v0.1");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Stores a document, as a PUT would; the address is {@code http://host/path[?query]}. */
    public void put(String address, String body) {
        store.put(key(URI.create(address), null), body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Stores a binary document (a package, a patch), as a PUT would. */
    public void put(String address, byte[] body) {
        store.put(key(URI.create(address), null), body);
    }

    /** Seeds the answer that a POST or PUT to the address gets (the body sent is stored as usual). */
    public void answer(String address, String body) {
        answers.put(key(URI.create(address), null), body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** What is stored under the address, or null. */
    public String get(String address) {
        byte[] body = find(URI.create(address), null);
        return body == null ? null : new String(body, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String key(URI uri, String host) {
        String h = host != null ? host : uri.getHost();
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return h + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    private byte[] find(URI uri, String host) {
        String full = key(uri, host);
        int q = full.indexOf('?');
        String bare = q < 0 ? full : full.substring(0, q);
        String any = "*" + bare.substring(bare.indexOf('/'));
        for (String k : new String[]{full, bare, any}) {
            byte[] body = store.get(k);
            if (body != null) {
                return body;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? null : hostHeader(exchange);
        String method = exchange.getRequestMethod();
        byte[] body;
        int status = HttpURLConnection.HTTP_OK;
        if ("PUT".equals(method) || "POST".equals(method) || "PATCH".equals(method)) {
            body = read(exchange.getRequestBody());
            store.put(key(uri, host), body);
            String bare = key(uri, host).replaceAll("\\?.*", "");
            if (("POST".equals(method) || "PUT".equals(method)) && (answers.containsKey(key(uri, host)) || answers.containsKey(bare))) {
                body = answers.containsKey(key(uri, host)) ? answers.get(key(uri, host)) : answers.get(bare);
            }
        } else if ("DELETE".equals(method)) {
            body = store.remove(key(uri, host));
            if (body == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
            }
        } else {
            body = find(uri, host);
            if (body == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
            }
        }
        if (body == null) {
            body = "{\"code\":\"NOT_FOUND\",\"message\":\"nothing stored here\"}".getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(uri.getPath()));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Media files answer with their own type (a player checks it), everything else as JSON. */
    private static String contentType(String path) {
        String name = path == null ? "" : path.toLowerCase(java.util.Locale.ROOT);
        String[][] types = {{".mp4", "video/mp4"}, {".mp3", "audio/mpeg"}, {".jpg", "image/jpeg"},
                {".png", "image/png"}, {".pdf", "application/pdf"}, {".zip", "application/zip"}};
        for (String[] type : types) {
            if (name.endsWith(type[0])) {
                return type[1];
            }
        }
        return "application/json; charset=utf-8";
    }

    private static String hostHeader(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null ? "localhost" : host.replaceAll(":\\d+$", "");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone: {@code StandInServer [port]}. */
    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server on 127.0.0.1:" + s.getPort());
    }
}
