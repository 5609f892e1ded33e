package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the product's IM server: carries messages between the app's own clients over TCP on
 * 127.0.0.1, one JSON object a line, as the app's IM transport speaks it. A client logs in with its
 * uid ("auth"); a message ("msg", to the uid in "to") gets its id and time, its answer ("msg_ack")
 * and goes to the receiver ("msg_arrive") at once where it is online, else when it next logs in
 * ("offline"); it stays due until the receiver acknowledges it ("ack"). Every message is kept in the
 * inbox of both users, which a client reads from an id on ("get_inbox"). A message's flag changes
 * on "update_flag" ("flag_updated"; the partner hears "made_important"); "logout" takes the client
 * offline (the client closes the connection). Messages of QoS 0 pass to online receivers only. The setting that points the app here: im.server.host / im.server.port
 * ({@link #pointAppAt()}).
 */
public final class ImStandInServer {

    private final ServerSocket server;
    private final Map<String, List<Client>> online = new HashMap<String, List<Client>>();
    private final Map<String, List<JSONObject>> inbox = new HashMap<String, List<JSONObject>>();
    private final Map<String, Set<Long>> due = new HashMap<String, Set<Long>>();
    private final Map<String, Long> convSeq = new HashMap<String, Long>();
    private long lastMsgId;
    private long lastSecond;
    private long secondSeq;

    private ImStandInServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "im-standin");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a server on the port (0: any free one). */
    public static ImStandInServer start(int port) throws IOException {
        return new ImStandInServer(port);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Points the app's IM transport at this server. */
    public ImStandInServer pointAppAt() {
        System.setProperty("im.server.host", "127.0.0.1");
        System.setProperty("im.server.port", String.valueOf(getPort()));
        return this;
    }

    public void stop() throws IOException {
        server.close();
        synchronized (this) {
            for (List<Client> clients : online.values()) {
                for (Client client : clients) {
                    client.close();
                }
            }
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Client client = new Client(server.accept());
                Thread read = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        client.read();
                    }
                }, "im-standin-client");
                read.setDaemon(true);
                read.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private List<JSONObject> inboxOf(String uid) {
        List<JSONObject> messages = inbox.get(uid);
        if (messages == null) {
            messages = new ArrayList<JSONObject>();
            inbox.put(uid, messages);
        }
        return messages;
    }

    private Set<Long> dueOf(String uid) {
        Set<Long> ids = due.get(uid);
        if (ids == null) {
            ids = new LinkedHashSet<Long>();
            due.put(uid, ids);
        }
        return ids;
    }

    private void sendTo(String uid, JSONObject packet) {
        List<Client> clients = online.get(uid);
        for (Client client : clients == null ? new ArrayList<Client>() : clients) {
            client.send(packet);
        }
    }

    private JSONObject find(String uid, long msgId) {
        for (JSONObject message : inboxOf(uid)) {
            if (message.optLong("msg_id") == msgId) {
                return message;
            }
        }
        return null;
    }

    /** A message time: the seconds in the high 32 bits, a sequence within the second. */
    private long nextTime() {
        long second = System.currentTimeMillis() / 1000;
        if (second != lastSecond) {
            lastSecond = second;
            secondSeq = 0;
        }
        return (second << 32) | ++secondSeq;
    }

    private synchronized void handle(Client client, JSONObject packet) throws JSONException {
        String type = packet.optString("type");
        if ("auth".equals(type)) {
            String uid = packet.optString("uid");
            if (uid.isEmpty()) {
                client.send(new JSONObject().put("type", "auth_fail"));
                return;
            }
            client.uid = uid;
            if (!online.containsKey(uid)) {
                online.put(uid, new CopyOnWriteArrayList<Client>());
            }
            online.get(uid).add(client);
            client.send(new JSONObject().put("type", "auth_ok"));
            JSONArray offline = new JSONArray();
            for (long id : dueOf(uid)) {
                offline.put(find(uid, id));
            }
            if (offline.length() > 0) {
                client.send(new JSONObject().put("type", "offline").put("msgs", offline).put("flags", 0));
            }
            return;
        }
        if (client.uid == null) {
            return;
        }
        if ("msg".equals(type)) {
            String to = packet.optString("to");
            if (to.isEmpty()) {
                client.send(new JSONObject().put("type", "msg_forbidden").put("local", packet.optString("local"))
                        .put("extra", "{\"reason\":\"no receiver\"}"));
                return;
            }
            String conv = packet.optString("conv");
            long seq = (convSeq.containsKey(conv) ? convSeq.get(conv) : 0) + 1;
            convSeq.put(conv, seq);
            JSONObject message = new JSONObject().put("type", "msg_arrive").put("conv", conv).put("sender", client.uid)
                    .put("msg_id", ++lastMsgId).put("time", nextTime()).put("seq", seq).put("ct", packet.optString("ct"))
                    .put("body", packet.optString("body")).put("flag", packet.optInt("flag"))
                    .put("qos", packet.optInt("qos", 1)).put("headers", packet.optJSONObject("headers"));
            client.send(new JSONObject().put("type", "msg_ack").put("local", packet.optString("local"))
                    .put("msg_id", lastMsgId).put("time", message.getLong("time")));
            if (message.getInt("qos") != 0) {
                inboxOf(client.uid).add(message);
                inboxOf(to).add(message);
                dueOf(to).add(lastMsgId);
            }
            sendTo(to, message);
        } else if ("ack".equals(type)) {
            dueOf(client.uid).remove(packet.optLong("msg_id"));
        } else if ("get_inbox".equals(type)) {
            JSONArray msgs = new JSONArray();
            for (JSONObject message : inboxOf(client.uid)) {
                if (message.optLong("msg_id") >= packet.optLong("from")) {
                    msgs.put(message);
                }
            }
            client.send(new JSONObject().put("type", "inbox_msgs").put("msgs", msgs));
        } else if ("update_flag".equals(type)) {
            JSONObject message = find(client.uid, packet.optLong("msg_id"));
            if (message != null) {
                message.put("flag", packet.optInt("flag"));
                client.send(new JSONObject().put("type", "flag_updated").put("local", packet.optString("local"))
                        .put("flag", packet.optInt("flag")).put("reason", ""));
                sendTo(packet.optString("to"), new JSONObject().put("type", "made_important")
                        .put("partner", client.uid).put("msg_id", String.valueOf(message.optLong("msg_id"))));
            }
        } else if ("logout".equals(type)) {
            gone(client);
            client.uid = null;
        }
    }

    private synchronized void gone(Client client) {
        if (client.uid != null && online.containsKey(client.uid)) {
            online.get(client.uid).remove(client);
        }
    }

    /** A connected client. */
    private final class Client {

        private final Socket socket;
        private final Writer writer;
        private String uid;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void read() {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = reader.readLine()) != null; ) {
                    JSONObject packet = new JSONObject(line);
                    if ("ping".equals(packet.optString("type"))) {
                        send(new JSONObject().put("type", "pong"));
                    } else {
                        handle(this, packet);
                    }
                }
            } catch (IOException | JSONException e) {
                // the client went away, or spoke no JSON
            }
            gone(this);
            close();
        }

        synchronized void send(JSONObject packet) {
            try {
                writer.write(packet.toString());
                writer.write('\n');
                writer.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** Runs the server alone: {@code ImStandInServer [port]}. */
    public static void main(String[] args) throws IOException {
        ImStandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("stand-in IM server on 127.0.0.1:" + s.getPort());
    }
}
