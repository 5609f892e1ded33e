/*
 * Sends one HTTP request per call to a fixed address. The address has ${key} parts filled once, at
 * construction, from GlobalHttpConfig. Bound arguments accumulate into a query string and headers
 * into an ordered map; both are reused by every later get, post, put or delete. For https the
 * server can be pinned to one CA certificate. Answers outside 2xx, and I/O failures, become a
 * ResourceException carrying a Status and any server error info.
 */
package com.nd.smartcan.core.restful;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * A resource on a server, by its address; the bound arguments go with a request as query
 * parameters.
 */
public class ClientResource {

    private final String uri;
    /**
     * Grows with each bindArgument call and is never cleared, so every request after a bind
     * carries those arguments.
     */
    private final StringBuilder query = new StringBuilder();
    /**
     * Insertion-ordered, so headers go out in the order added; adding a name again replaces its
     * value.
     */
    private final Map<String, String> headers = new java.util.LinkedHashMap<String, String>();

    /**
     * Matches ${word}, where word is letters, digits or underscore, and captures the word.
     */
    private static final Pattern ARGUMENT = Pattern.compile("\\$\\{(\\w+)\\}");

    private String caCertificate;
    private String sslProtocol;
    /**
     * Random per instance, so every resource object has its own id.
     */
    private final String traceId = java.util.UUID.randomUUID().toString();

    /**
     * For an https address: the server is trusted only if its certificate chain ends in the
     * certificate given (PEM body, base64), over the protocol given (TLS where null).
     */
    public ClientResource(String uri, String caCertificate, String sslProtocol) {
        // The address is filled first. The certificate and protocol only matter when send opens an
        // https connection.
        this(uri);
        this.caCertificate = caCertificate;
        this.sslProtocol = sslProtocol;
    }

    /** The address may name global arguments as ${key} (see GlobalHttpConfig). */
    public ClientResource(String uri) {
        // For example, "${cs}/items" with the argument cs set to "A" becomes "A/items". A key with
        // no argument keeps its ${cs} text.
        Matcher m = ARGUMENT.matcher(uri);
        StringBuffer expanded = new StringBuffer();
        while (m.find()) {
            String value = GlobalHttpConfig.getArgument(m.group(1));
            // quoteReplacement keeps a '$' or '\' in the value literal instead of being read as a
            // group reference.
            m.appendReplacement(expanded, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        this.uri = m.appendTail(expanded).toString();
    }

    public void bindArgument(Map<String, Object> arguments) {
        if (arguments == null) {
            return;
        }
        try {
            for (Map.Entry<String, Object> argument : arguments.entrySet()) {
                // For example, {a=1, b="x y"} gives "a=1&b=x+y". A null value is sent as the text
                // "null".
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(argument.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(argument.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this branch does not occur in practice.
            throw new IllegalStateException(e);
        }
    }

    /** Sends the header with the requests. */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** This resource's id in the logs and error reports. */
    public String getTraceId() {
        return traceId;
    }

    /** The address, its ${key} parts filled. */
    String getAddress() {
        return uri;
    }

    /** GETs the resource and answers its body. */
    public String get() throws ResourceException {
        return send("GET", null);
    }

    /** POSTs a JSON body to the resource and answers the answer's body. */
    public String post(String json) throws ResourceException {
        return send("POST", json);
    }

    /** PUTs a JSON body to the resource and answers the answer's body. */
    public String put(String json) throws ResourceException {
        return send("PUT", json);
    }

    /** DELETEs the resource and answers the answer's body. */
    public String delete() throws ResourceException {
        return send("DELETE", null);
    }

    /**
     * Builds a socket factory whose only trust anchor is the given certificate. Server chains that
     * do not lead to it fail the TLS handshake.
     */
    private javax.net.ssl.SSLSocketFactory pinnedSocketFactory() throws IOException {
        try {
            java.security.cert.Certificate ca = java.security.cert.CertificateFactory.getInstance("X.509")
                    .generateCertificate(new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(caCertificate)));
            java.security.KeyStore store = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
            // Loading with null makes an empty store, so the given certificate is its only entry.
            store.load(null, null);
            store.setCertificateEntry("ca", ca);
            javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance(
                    javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance(sslProtocol == null ? "TLS" : sslProtocol);
            // No key managers are passed, so no client certificate is offered.
            ssl.init(null, tmf.getTrustManagers(), null);
            return ssl.getSocketFactory();
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("certificate unusable: " + e.getMessage(), e);
        }
    }

    private String send(String method, String json) throws ResourceException {
        // The query goes after '&' when the address already has one. For example, "A/x?k=1" with
        // "a=1" becomes "A/x?k=1&a=1"; "A/x" becomes "A/x?a=1".
        String address = query.length() == 0 ? uri : uri + (uri.contains("?") ? "&" : "?") + query;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try {
                // Pinning applies only to https, and only when a non-empty certificate was given;
                // otherwise the default trust is used.
                if (connection instanceof javax.net.ssl.HttpsURLConnection && caCertificate != null && !caCertificate.isEmpty()) {
                    ((javax.net.ssl.HttpsURLConnection) connection).setSSLSocketFactory(pinnedSocketFactory());
                }
                connection.setRequestMethod(method);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (json != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    // The body is written before the status is read; asking for the status is what
                    // sends the request.
                    connection.getOutputStream().write(json.getBytes("UTF-8"));
                }
                int status = connection.getResponseCode();
                // Error answers are read from the error stream, which may be null when the server
                // sent no body.
                InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                }
                if (status / 100 != 2) {
                    // The exception carries the HTTP code and the parsed error body, or null info
                    // when the body holds no JSON "code".
                    throw new ResourceException(method + " " + address + ": " + status + " " + body.toString("UTF-8"),
                            new Status(status), ExtraErrorInfo.parse(body.toString("UTF-8")));
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Only I/O failures land here, since the ResourceException above is not an
            // IOException. A socket timeout maps to 1002; anything else maps to 1001.
            throw new ResourceException(method + " " + address + ": " + e.getMessage(), e instanceof java.net.SocketTimeoutException
                    ? Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT : Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED, null);
        }
    }
}
