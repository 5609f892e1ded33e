/*
 * A serializable placeholder bean with no fields. Its fixed serialVersionUID keeps serialized
 * instances readable.
 */
package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;

/**
 * A microblog as a topic (MicroblogScopeTypeInfo) lists it; the app reads none of its fields here,
 * and the JSON mapper skips those it does not know.
 */
public class MicroblogInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
