/*
 * Holds a click action read from JSON with Jackson: a type string, a nested payload of url, method
 * and a data object, and an href. parse turns a JSON string into an instance and toJson writes it
 * back out. The chat item view uses this pair to read an action and then send it on with new
 * payload data.
 */
package com.nd.module_im.im.widget.chat_listitem.flexbox;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.IOException;

/**
 * Unknown JSON keys are skipped instead of failing the parse, so an action may carry extra fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ActionBean {

    @JsonProperty("type")
    private String type;
    @JsonProperty("payload")
    private PayloadBean payload;
    @JsonProperty("href")
    private String href;

    /**
     * For this type the chat view opens the payload url directly, or sends the whole action on
     * when the url is empty.
     */
    public static final String TYPE_CMP = "cmp";
    /**
     * For this type the chat view always sends the whole action on, with the view's collected
     * results as data.
     */
    public static final String TYPE_AJAX = "ajax";

    public ActionBean() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public static class PayloadBean {

        @JsonProperty("url")
        private String url;
        @JsonProperty("method")
        private String method;
        /**
         * A fastjson object; on the click path the serialized copy gets this key replaced by the
         * box view's results.
         */
        @JsonProperty("data")
        private JSONObject data;

        public PayloadBean() {
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }

    /**
     * Returns null when Jackson throws IOException (the trace is printed), so callers must check
     * for null before reading fields.
     */
    public static ActionBean parse(String jsonString) {
        JackJsonParser parser = new JackJsonParser();
        ActionBean actionBean = null;
        try {
            actionBean = parser.parseObject(jsonString, ActionBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return actionBean;

    }

    /**
     * Writes the current fields through Jackson; a failure reaches the caller as
     * JsonProcessingException.
     */
    public String toJson() throws JsonProcessingException {
        JackJsonParser parser = new JackJsonParser();
        return parser.parseJson(this);
    }
}
