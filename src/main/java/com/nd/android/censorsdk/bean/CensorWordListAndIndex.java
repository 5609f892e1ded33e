/*
 * Holds one hit's {start, end} pair; CommonUtils.getResult builds one from each range that
 * KeywordFilter.getKeywordIndexes returns.
 */
package com.nd.android.censorsdk.bean;

/**
 * Where a sensitive word stands in the text checked: {start, end}, end exclusive.
 */
public class CensorWordListAndIndex {
    private final int[] censorWordIndex;

    public CensorWordListAndIndex(int[] censorWordIndex) {
        // The array is stored as given, not copied.
        this.censorWordIndex = censorWordIndex;
    }

    public int[] getCensorWordIndex() {
        return censorWordIndex;
    }
}
