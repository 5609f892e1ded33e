/*
 * Shows a row of text labels for one user. bind builds an address from the request's component id
 * and uid, loads a JSON array on a background thread that all instances share, and posts the
 * result back to the main thread, where each array element becomes one label. Each bind bumps a
 * counter, and a result is added only while its counter value and address still match the latest
 * bind, so a rebound view drops the results of earlier binds. A failed or non-OK load leaves the
 * row empty.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用户信息组视图：按模板取得该用户的信息项（如徽章名称），每项一个标签；没有信息项时为空
 */
public class UserInfoGroupView extends LinearLayout implements IUserInfoGroupView {

    private static final String ITEMS_URL = "http://userinfo-view.example/v1/components/%s/users/%d/items";
    /**
     * One thread serves all views, so loads run one at a time in the order they were submitted.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String mBoundKey;
    private int mBindCount;

    public UserInfoGroupView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    @Override
    public View getView() {
        return this;
    }

    public void bind(GroupRequestBuilder request) {
        // Labels of the previous bind are removed at once, before the new load starts.
        removeAllViews();
        final String url = String.format(ITEMS_URL, request.getComponentId(), request.getUid());
        mBoundKey = url;
        // Example: bind A gets generation 1 and bind B gets 2 before A finishes; A's result then
        // arrives with 1 != 2 and is dropped.
        final int generation = ++mBindCount;
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final JSONArray items = load(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == mBindCount && url.equals(mBoundKey) && items != null) {
                            for (int i = 0; i < items.length(); i++) {
                                TextView label = new TextView(getContext());
                                label.setText(items.optString(i));
                                addView(label);
                            }
                        }
                    }
                });
            }
        });
    }

    private static JSONArray load(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try {
                // Any final status other than 200 yields null; the finally block disconnects in
                // every case.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // The body is decoded as UTF-8; text that is not a JSON array throws and ends in
                // null below.
                return new JSONArray(out.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
