/*
 * Parses an action's JSON into an ActionBean and runs it. cmp actions go to CommonUtils on the
 * calling thread, and ajax actions send their request on a new thread.
 */
package com.nd.module_im.im.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.widget.chat_listitem.flexbox.ActionBean;
import com.nd.smartcan.core.restful.ClientResource;
import com.torsavio.smartbaseutils.utils.JackJsonParser;

/**
 * Runs the action of a card's button: an "ajax" action sends its data to its address (by its
 * method, POST where none is named) and says so where that fails; a "cmp" action opens its page
 * (href).
 */
public final class BoxActionHelper {

    private static final BoxActionHelper INSTANCE = new BoxActionHelper();

    private BoxActionHelper() {
    }

    public static BoxActionHelper getInstance() {
        return INSTANCE;
    }

    public void startAction(final Context context, String actionJson) {
        final ActionBean action = ActionBean.parse(actionJson);
        // A null parse result ends the action silently.
        if (action == null) {
            return;
        }
        // cmp is checked before the payload. An empty href does nothing, and an http(s) href opens
        // the browser through CommonUtils.
        if (ActionBean.TYPE_CMP.equals(action.getType())) {
            if (!TextUtils.isEmpty(action.getHref())) {
                CommonUtils.handleUrlEventCMPAndHttp(context, action.getHref());
            }
            return;
        }
        final ActionBean.PayloadBean payload = action.getPayload();
        // Any other type, or an ajax action without a payload or url, is ignored.
        if (!ActionBean.TYPE_AJAX.equals(action.getType()) || payload == null || TextUtils.isEmpty(payload.getUrl())) {
            return;
        }
        // A new thread runs each action, since the request blocks; the thread holds the context
        // until it ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClientResource resource = new ClientResource(payload.getUrl());
                    String body = new JackJsonParser().parseJson(payload.getData());
                    // The method is matched case-insensitively, and GET sends no body. A null or
                    // any other method posts: "put" puts, "DELETE" posts.
                    if ("GET".equalsIgnoreCase(payload.getMethod())) {
                        resource.get();
                    } else if ("PUT".equalsIgnoreCase(payload.getMethod())) {
                        resource.put(body);
                    } else {
                        resource.post(body);
                    }
                } catch (Exception e) {
                    // A Toast needs a looper thread, so it is posted to the main one; success
                    // shows nothing.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.im_chat_box_action_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
