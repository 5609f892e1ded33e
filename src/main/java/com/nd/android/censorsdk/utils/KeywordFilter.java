/*
 * Scans a text from left to right against a character tree and takes, at each position, the
 * longest word that starts there. After a hit the scan resumes at the hit's end, so hits never
 * overlap. getKeywordIndexes does the scanning, and the other public methods build on the ranges
 * it returns. The tree is set by the constructor or setKeywordsMap and is only read during a scan.
 */
package com.nd.android.censorsdk.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Finds the words of a word library in a text. The library is a tree of maps, one level a
 * character: each map holds the next characters, and END marks where a word ends (see
 * CensorWordLibUtil). Where words overlap, the longest one that starts at a place wins.
 */
public class KeywordFilter {
    /**
     * Stored as a String key so it can never equal one of the tree's Character keys.
     */
    public static final String END = "isEnd";

    /**
     * Null until set, and a null tree makes every text count as clean.
     */
    private Map keywordsMap;

    public KeywordFilter() {
    }

    public KeywordFilter(Map keywordsMap) {
        this.keywordsMap = keywordsMap;
    }

    public void setKeywordsMap(Map keywordsMap) {
        this.keywordsMap = keywordsMap;
    }

    public boolean isContainKeyWordReal(String text) {
        return !getKeywordIndexes(text).isEmpty();
    }

    /** The text with each character of each word found put as speChar. */
    public String getFilterText(String text, String speChar) {
        StringBuilder result = new StringBuilder();
        int from = 0;
        for (int[] index : getKeywordIndexes(text)) {
            // Copies the text between hits unchanged. Ranges come in order and never overlap, so
            // from never passes the next start.
            result.append(text, from, index[0]);
            for (int i = index[0]; i < index[1]; i++) {
                // Writes one speChar per character, so "bad" with "*" becomes "***".
                result.append(speChar);
            }
            from = index[1];
        }
        return result.append(text.substring(from)).toString();
    }

    /** Where the words stand in the text, {start, end} with end exclusive, in order; none without a library. */
    public List<int[]> getKeywordIndexes(String text) {
        List<int[]> indexes = new ArrayList<int[]>();
        if (keywordsMap == null || text == null) {
            return indexes;
        }
        int start = 0;
        while (start < text.length()) {
            int length = matchLength(text, start);
            if (length > 0) {
                indexes.add(new int[]{start, start + length});
                // Skips past the hit so matches never overlap. With "ab" and "abc" in the tree,
                // "xabcd" gives only {1, 4}. With "ab" and "bc", the text "abc" gives {0, 2}
                // alone.
                start += length;
            } else {
                start++;
            }
        }
        return indexes;
    }

    /**
     * Returns the length of the longest word starting at start, or 0 if none does. It walks past
     * shorter word ends and stops at the first character that has no child.
     */
    private int matchLength(String text, int start) {
        Map node = keywordsMap;
        int matched = 0;
        for (int i = start; i < text.length(); i++) {
            Object next = node.get(text.charAt(i));
            if (!(next instanceof Map)) {
                break;
            }
            node = (Map) next;
            // Records every word end it passes, so the last one seen, which is the longest, is
            // returned.
            if (node.containsKey(END)) {
                matched = i - start + 1;
            }
        }
        return matched;
    }
}
