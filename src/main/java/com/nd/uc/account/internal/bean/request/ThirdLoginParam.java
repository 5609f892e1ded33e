/*
 * Carries the fields of a third-party login request, filled through its setters and turned into
 * JSON by Jackson. Getter and setter detection is off, so only the tagged fields are written, each
 * under its snake_case key, and unknown keys are skipped when reading. There are no getters, so
 * its values leave the object only through serialization.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.ImAppFix;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdLoginParam {

    @JsonProperty("third_plat_app_id")
    private String mThirdPlatAppId;

    @JsonProperty("open_id")
    private String mOpenId;

    @JsonProperty("third_plat_type")
    private String mThirdPlatType;

    @JsonProperty("third_access_token")
    private String mThirdAccessToken;

    @JsonProperty("session_id")
    private String mSessionId;

    /**
     * Stays false unless setAutoRegister is called.
     */
    @JsonProperty("auto_register")
    private boolean mAutoRegister;

    @JsonProperty("code")
    private String mCode;

    public ThirdLoginParam() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public void setThirdPlatAppId(String thirdPlatAppId) {
        this.mThirdPlatAppId = thirdPlatAppId;
    }

    public void setOpenId(String openId) {
        this.mOpenId = openId;
    }

    public void setThirdPlatType(String thirdPlatType) {
        this.mThirdPlatType = thirdPlatType;
    }

    public void setThirdAccessToken(String thirdAccessToken) {
        this.mThirdAccessToken = thirdAccessToken;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field.
     */
    public void setAutoRegister(boolean mAutoRegister) {
        this.mAutoRegister = mAutoRegister;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }
}
