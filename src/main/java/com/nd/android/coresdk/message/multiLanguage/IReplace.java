/*
 * Template filling: takes the template and a name-to-value map, and returns the filled text.
 */
package com.nd.android.coresdk.message.multiLanguage;

import java.util.Map;

/**
 * Fills a template's parameters with their values.
 */
public interface IReplace {
    CharSequence replace(CharSequence templateStr, Map<String, String> map);
}
