/*
 * Carries an activity class name and a string map of extras between a page address and an Intent.
 * The map is filled from a PageUri's decoded parameters, added to with setParam, then turned into
 * an Intent by toIntent or refilled from one by setIntent.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a component answers for a page: the activity class that shows it and the extras to start
 * it with.
 */
public class PageWrapper {

    private final String className;
    private final Map<String, String> param = new LinkedHashMap<String, String>();

    public PageWrapper(String className) {
        this.className = className;
    }

    /** Starts with the page address's parameters as extras. */
    public PageWrapper(String className, PageUri pageUri) {
        this(className);
        if (pageUri != null) {
            param.putAll(pageUri.getParamHaveURLDecoder());
        }
    }

    public String getClassName() {
        return className;
    }

    public void setParam(String key, String value) {
        param.put(key, value);
    }

    public Map<String, String> getParam() {
        return param;
    }

    /** The intent that starts this page's activity, with its parameters as extras. */
    public Intent toIntent(Context context) {
        // setClassName takes the package from the context, so the class must belong to this app's
        // package.
        Intent intent = new Intent().setClassName(context, className);
        for (Map.Entry<String, String> e : param.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        return intent;
    }

    /** Takes the intent's extras as the page's extras. */
    public void setIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Every extra becomes text through String.valueOf, so a number or a null comes
                // back as "5" or "null", and existing keys are overwritten.
                param.put(key, String.valueOf(extras.get(key)));
            }
        }
    }
}
