/*
 * Sends plain HTTP requests on a new background thread for each call. init fetches the device's
 * queue, deletes it and posts the broadcasts to the main looper. The tag and alias callback runs
 * on that worker thread. stopPush and resumePush only flip a flag that init reads.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

/**
 * Stand-in for the JPush SDK (JPushInterface), over the push server at
 * http://api.jpush.example (the stand-in server in runs and tests). The device is the app's
 * package. init fetches the messages waiting at /v3/messages/&lt;package&gt; (a JSON array of
 * the messages' extras), removes them there and delivers each to the app's receivers as the SDK
 * does, an ACTION_MESSAGE_RECEIVED broadcast with the extras under EXTRA_EXTRA; nothing is
 * delivered while push is stopped. Tags and alias are PUT to /v3/devices/&lt;package&gt;/tags and
 * /alias; the callback gets 0, or 6002 where the server was not reached or refused them.
 */
public class JPushInterface {

    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String SERVER = "http://api.jpush.example/v3/";
    private static final String TAG = "JPush";
    private static final int ERROR_TIMEOUT = 6002;

    private static volatile boolean stopped;
    private static volatile boolean debug;

    public static void init(final Context context) {
        if (stopped) {
            return;
        }
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = SERVER + "messages/" + app.getPackageName();
                try {
                    String body = request("GET", address, null);
                    if (body == null) {
                        return;
                    }
                    request("DELETE", address, null);
                    final JSONArray messages = new JSONArray(body);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < messages.length(); i++) {
                                Intent intent = new Intent(ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName());
                                intent.putExtra(EXTRA_EXTRA, messages.opt(i).toString());
                                if (debug) {
                                    Log.d(TAG, "message " + messages.opt(i));
                                }
                                app.sendBroadcast(intent);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, "no messages fetched: " + e.getMessage());
                }
            }
        }, "jpush-standin").start();
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** The stand-in shows no notifications, so the quiet hours are only logged. */
    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        Log.d(TAG, "silence " + startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        send(context, alias, null, callback);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        send(context, null, tags, callback);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        send(context, alias, tags, callback);
    }

    private static void send(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        final String device = SERVER + "devices/" + context.getPackageName() + "/";
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                try {
                    if (alias != null && request("PUT", device + "alias", alias) == null) {
                        code = ERROR_TIMEOUT;
                    }
                    if (tags != null && request("PUT", device + "tags", new JSONArray(tags).toString()) == null) {
                        code = ERROR_TIMEOUT;
                    }
                } catch (IOException e) {
                    code = ERROR_TIMEOUT;
                }
                if (callback != null) {
                    callback.gotResult(code, alias, tags);
                }
            }
        }, "jpush-standin").start();
    }

    /** The answer's body, or null where the server answers an error. */
    private static String request(String method, String address, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
