/*
 * Answers the data center's string request with a JSON array holding one menu entry. That entry is
 * the publish action linking to this component's push page. Every other request type gets null,
 * and updates are ignored.
 */
package com.nd.sdp.livepush;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Offers the live component's main page (its publish menu) the action that opens the push page.
 */
public class LivePublishMenuProvider extends KvDataProviderBase {

    /**
     * The filter under which the live component looks this provider up.
     */
    private static final String FILTER = "com.nd.sdp.component.videolive.GetLivePublishActionMenuItem";

    @Override
    public String getProviderName() {
        return "com.nd.sdp.livepush.publish.provider";
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.singletonList(FILTER);
    }

    /** The menu, whatever the key: one entry whose title and icon are resource ids. */
    @Override
    public String getString(String key) {
        JSONArray menu = new JSONArray();
        try {
            // The url is the cmp scheme, then COMPONENT_ID, then PAGE_PUSH, which is the page name
            // that SmartLivePushComponent.getPage opens. The title and icon go in as integer
            // resource ids, not text.
            menu.put(new JSONObject().put("cmpID", SmartLivePushComponent.COMPONENT_ID)
                    .put("url", "cmp://" + SmartLivePushComponent.COMPONENT_ID + "/" + SmartLivePushComponent.PAGE_PUSH)
                    .put("title", R.string.live_push_publish).put("icon", R.drawable.live_push_ic_publish));
        } catch (JSONException e) {
            // the keys are not null, so put does not throw
        }
        return menu.toString();
    }

    @Override
    public Integer getInt(String key) {
        // Only string values are offered, so the number getters always give null.
        return null;
    }

    @Override
    public Long getLong(String key) {
        return null;
    }

    @Override
    public Float getFloat(String key) {
        return null;
    }

    @Override
    public void upDate(String key, String data) {
    }

    @Override
    public void upDate(Map<String, String> data) {
    }
}
