/*
 * Result built by CommonUtils.getResult. There, containSensitive is true exactly when the hit list
 * is non-empty, and wordMode is the mode of the business's first setting, or "" when there are no
 * settings.
 */
package com.nd.android.censorsdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of checking one text: whether it holds sensitive words, where they stand and what the
 * business's setting says to do about them (its mode).
 */
public class SensitiveWordBean {
    private final boolean containSensitive;
    private final String wordMode;
    private final List<CensorWordListAndIndex> censorWordListAndIndexList;

    /** A result without hits (or with hits of no known place and mode). */
    public SensitiveWordBean(boolean containSensitive) {
        // Gives mode "" and a new empty list, so neither getter returns null for a result built
        // this way.
        this(containSensitive, "", new ArrayList<CensorWordListAndIndex>());
    }

    public SensitiveWordBean(boolean containSensitive, String wordMode,
                             List<CensorWordListAndIndex> censorWordListAndIndexList) {
        this.containSensitive = containSensitive;
        this.wordMode = wordMode;
        // The list is kept by reference, so later changes to it show in this result.
        this.censorWordListAndIndexList = censorWordListAndIndexList;
    }

    public boolean isContainSensitive() {
        return containSensitive;
    }

    public String getWordMode() {
        return wordMode;
    }

    public List<CensorWordListAndIndex> getCensorWordListAndIndexList() {
        return censorWordListAndIndexList;
    }
}
