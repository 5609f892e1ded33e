package com.nd.android.coresdk.message.ext;

/**
 * A local extension value that a message keeps with it (not sent).
 */
public class MessageExtDelayed {

    private final String mKey;
    private final String mValue;

    public MessageExtDelayed(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
