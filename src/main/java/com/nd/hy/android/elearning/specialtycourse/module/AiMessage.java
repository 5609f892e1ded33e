/*
 * Holds one AI message that Gson builds from the JSON keys ai_action, message and cmp, one String
 * field per key. Each getter returns the parsed or set value, and a key missing from the JSON
 * leaves its field null.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.ImAppFix;

public class AiMessage {

    @SerializedName("ai_action")
    private String aiAction;

    @SerializedName("message")
    private String message;

    @SerializedName("cmp")
    private String cmp;

    /**
     * Gson calls this no-argument constructor when building an instance, so fields start null.
     */
    public AiMessage() {
        // Never runs; only keeps a reference to ImAppFix
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public String getAiAction() {
        return aiAction;
    }

    public void setAiAction(String aiAction) {
        this.aiAction = aiAction;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }
}
