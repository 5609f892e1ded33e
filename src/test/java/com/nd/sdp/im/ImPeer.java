/*
 * A second IM client for tests that talks to a local server over a TCP socket, one JSON object per
 * line. The constructor starts a daemon thread that queues every incoming line, then sends an auth
 * packet and blocks until auth_ok, so a peer is signed in once it is constructed. send writes and
 * flushes one line. await drains the shared queue until it finds a packet of the wanted type and
 * drops all the others, so a packet skipped by one await is gone for the next.
 */
package com.nd.sdp.im;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Another IM client, signed in as uid on the stand-in IM server: sends packets, reads those that come. */
public class ImPeer {

    private final Socket socket;
    private final Writer out;
    private final BlockingQueue<JSONObject> in = new LinkedBlockingQueue<>();

    public ImPeer(int port, String uid) throws Exception {
        socket = new Socket("127.0.0.1", port);
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        // Reading on its own thread keeps await from blocking on the socket. The loop ends when
        // readLine returns null at end of stream, and any exception, such as one from close,
        // simply ends the thread.
        Thread read = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    in.add(new JSONObject(line));
                }
            } catch (Exception ignored) {
                // closed
            }
        });
        // As a daemon, a peer that is never closed does not keep the JVM running.
        read.setDaemon(true);
        read.start();
        send(new JSONObject().put("type", "auth").put("uid", uid));
        await("auth_ok");
    }

    public void send(JSONObject packet) throws Exception {
        out.write(packet + "\n");
        out.flush();
    }

    /** Sends a message of the content type to the user in the conversation. */
    public void sendMessage(String to, String conv, String contentType, String body) throws Exception {
        // Each message gets its own local value from nanoTime, and the call waits for the server's
        // msg_ack before it returns.
        send(new JSONObject().put("type", "msg").put("local", "peer-" + System.nanoTime()).put("to", to)
                .put("conv", conv).put("ct", contentType).put("body", body));
        await("msg_ack");
    }

    /** The next packet of the type (others skipped); fails after 10 s. */
    public JSONObject await(String type) throws Exception {
        // Polls in 100 ms slices until 10 s have passed, so a wait can run up to one slice past
        // the limit.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            JSONObject packet = in.poll(100, TimeUnit.MILLISECONDS);
            // optString gives an empty string when type is missing, so packets without a type
            // never match and are dropped.
            if (packet != null && type.equals(packet.optString("type"))) {
                return packet;
            }
        }
        throw new AssertionError("no " + type);
    }

    public void close() throws Exception {
        socket.close();
    }
}
