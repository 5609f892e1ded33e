/*
 * Runs one line-based JSON connection over a socket. open() takes a connected socket, marks the
 * session connected and starts two daemon threads. One thread reads lines, answers pings and
 * passes other packets to the processor. The other sends a ping every span and reports a time-out
 * when the previous ping got no pong. All writes go through the synchronized writeLine, and the
 * volatile status is what the heartbeat loop and writePacket check; the read loop sets it to
 * disconnected when the stream ends and then tells the listener.
 */
package com.nd.sdp.trantor.core.session;

import com.nd.sdp.trantor.core.packet.IPacketProcessor;
import com.nd.sdp.trantor.core.packet.Packet;
import com.nd.sdp.trantor.core.status.SessionStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One connection to the server. Packets go out as JSON lines; the lines read come to the packet
 * processor, but for the heartbeat ("ping" / "pong"), which the session keeps itself: every
 * HEARTBEAT_SPAN it pings, and a ping still unanswered at the next one is a heartbeat time-out.
 */
public class Session {

    /**
     * Milliseconds between pings: 30 * 1000 = 30000, so a missing pong is reported about 30 s
     * after the unanswered ping went out.
     */
    public static final long HEARTBEAT_SPAN = 30 * 1000;
    /**
     * Shared by all sessions so each gets a distinct id; incrementAndGet starts from 0, so the
     * first session gets 1.
     */
    private static final AtomicLong IDS = new AtomicLong();

    private final long mSessionId = IDS.incrementAndGet();
    private final ISessionListener mListener;
    private final IPacketProcessor mProcessor;
    /**
     * Volatile because the read thread, the heartbeat thread and callers of writePacket and close
     * all read it without a lock.
     */
    private volatile SessionStatus mStatus = SessionStatus.Disconnected;
    /**
     * Set by the heartbeat thread before each ping and cleared by the read thread when a pong
     * arrives.
     */
    private volatile boolean mAwaitingPong;
    private Socket mSocket;
    /**
     * Only written through writeLine, which holds the session's lock.
     */
    private Writer mWriter;

    public Session(ISessionListener listener, IPacketProcessor processor) {
        mListener = listener;
        mProcessor = processor;
    }

    public long getSessionId() {
        return mSessionId;
    }

    public SessionStatus getStatus() {
        return mStatus;
    }

    /** Takes the connected socket and starts reading it and beating. */
    public void open(Socket socket) throws IOException {
        mSocket = socket;
        // Both streams use UTF-8 so the lines read and the lines written agree on encoding.
        mWriter = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        // Must be set before the threads start, or the heartbeat loop would see Disconnected and
        // exit at once.
        mStatus = SessionStatus.Connected;
        Thread read = new Thread(new Runnable() {
            @Override
            public void run() {
                read(reader);
            }
        }, "trantor-session-" + mSessionId);
        // Daemon threads do not keep the process alive by themselves while the socket stays open.
        read.setDaemon(true);
        read.start();
        Thread beat = new Thread(new Runnable() {
            @Override
            public void run() {
                beat();
            }
        }, "trantor-heartbeat-" + mSessionId);
        beat.setDaemon(true);
        beat.start();
    }

    /**
     * Reads until end of stream or an I/O error, handling every packet on this thread. A pong
     * clears the awaiting flag. A ping is answered with a pong before the listener hears of it.
     * Any other object goes to the processor, including one with no type, for which optString
     * gives an empty string.
     */
    private void read(BufferedReader reader) {
        try {
            for (String line; (line = reader.readLine()) != null; ) {
                JSONObject packet;
                try {
                    packet = new JSONObject(line);
                } catch (JSONException e) {
                    // A line that is not valid JSON is skipped, and the connection stays open.
                    continue;
                }
                String type = packet.optString("type");
                if ("pong".equals(type)) {
                    mAwaitingPong = false;
                    mListener.onHeartBeatResponse(this);
                } else if ("ping".equals(type)) {
                    writeLine("{\"type\":\"pong\"}");
                    mListener.onHeartBeatRequest(this);
                } else {
                    mProcessor.onPacketReceived(this, packet);
                }
            }
        } catch (IOException e) {
            // the socket was closed
        }
        // Reached whether the stream ended, the read failed, or close() broke the pending
        // readLine, so the listener hears of the close once per read loop.
        mStatus = SessionStatus.Disconnected;
        mListener.onSessionClosed(mSessionId);
    }

    /**
     * Sleeps first, so the first ping goes out one span after open. If the previous ping is still
     * unanswered when the thread wakes, the listener gets a time-out, but the loop keeps pinging.
     * It stops on interrupt, on a status change, or when a write fails.
     */
    private void beat() {
        while (mStatus == SessionStatus.Connected) {
            try {
                Thread.sleep(HEARTBEAT_SPAN);
            } catch (InterruptedException e) {
                return;
            }
            // Checked again after sleeping because close() or the end of the read loop may have
            // changed the status in the meantime.
            if (mStatus != SessionStatus.Connected) {
                return;
            }
            if (mAwaitingPong) {
                mListener.onHeartBeatTimeOut(this);
            }
            // Set before writing so that a pong arriving right after the write is not overwritten
            // by a later set.
            mAwaitingPong = true;
            try {
                writeLine("{\"type\":\"ping\"}");
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Synchronized so pings from the heartbeat thread, pongs from the read thread and packets from
     * callers never mix within one line.
     */
    private synchronized void writeLine(String line) throws IOException {
        mWriter.write(line);
        mWriter.write('\n');
        mWriter.flush();
    }

    /** Writes the packet; false (and the listener told) where the connection failed it. */
    public boolean writePacket(Packet packet) {
        // A disconnected session reports failure without touching the writer.
        if (mStatus != SessionStatus.Connected) {
            mListener.onSendPacketFailed(this, packet);
            return false;
        }
        try {
            // A JSONException from toJson is reported as a failed send, the same as an I/O error.
            writeLine(packet.toJson().toString());
            mListener.onSendPacketSuccess(this, packet);
            return true;
        } catch (IOException | JSONException e) {
            mListener.onSendPacketFailed(this, packet);
            return false;
        }
    }

    /**
     * Marks the session disconnected first so the heartbeat loop stops at its next wake-up.
     * Closing the socket then ends the blocked readLine, and the read loop reports the close.
     */
    public void close() {
        mStatus = SessionStatus.Disconnected;
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }
}
