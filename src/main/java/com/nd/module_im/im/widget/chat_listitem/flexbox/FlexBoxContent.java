/*
 * Maps the JSON body of a flexbox message with Jackson: a summary, template id, parameter values,
 * a default template and the supported languages. The content supplier reads only the summary from
 * it.
 */
package com.nd.module_im.im.widget.chat_listitem.flexbox;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * Unknown keys are ignored, so bodies with extra fields still parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class FlexBoxContent {

    @JsonProperty("summary")
    private String summary;

    @JsonProperty("templateId")
    private String templateId;
    /**
     * The hyphenated JSON keys here and below are bound to fields by these annotations rather than
     * by the field names.
     */
    @JsonProperty("parameter-value")
    private JSONObject parametervalue;

    @JsonProperty("default-template")
    private String defaulttemplate;
    @JsonProperty("support-languages")
    private String supportlanguages;

    public FlexBoxContent() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSupportlanguages() {
        return supportlanguages;
    }

    public void setSupportlanguages(String supportlanguages) {
        this.supportlanguages = supportlanguages;
    }

    /**
     * Returns the object as JSON text; throws NullPointerException when the body had no
     * "parameter-value" key.
     */
    public String getParametervalue() {
        return parametervalue.toString();
    }

    public void setParametervalue(JSONObject parametervalue) {
        this.parametervalue = parametervalue;
    }

    public String getDefaulttemplate() {
        return defaulttemplate;
    }

    public void setDefaulttemplate(String defaulttemplate) {
        this.defaulttemplate = defaulttemplate;
    }
}
