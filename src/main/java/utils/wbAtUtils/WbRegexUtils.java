/*
 * AT_M_TAG_PATTERN finds a whole tag lazily, so two tags on one line match separately and none
 * spans a line break; AT_UID_PATTERN and AT_USER_PATTERN then pick the uid and the name out of
 * that tag.
 */
package utils.wbAtUtils;

import java.util.regex.Pattern;

/**
 * The patterns of the mention markup "&lt;M uid&gt;@name&lt;/M&gt;" in texts.
 */
public final class WbRegexUtils {

    /** A whole mention. */
    public static final Pattern AT_M_TAG_PATTERN = Pattern.compile("<M\\s+\\d+>.*?</M>");
    /** The opening tag of a mention. */
    public static final Pattern M_TAG_BEGIN_PATTERN = Pattern.compile("<M\\s+\\d+>");
    /** The uid in an opening tag. */
    public static final Pattern AT_UID_PATTERN = Pattern.compile("\\d+");
    /** The name (with its @) between the tags of a mention. */
    public static final Pattern AT_USER_PATTERN = Pattern.compile("(?<=>).*?(?=</M>)");

    private WbRegexUtils() {
    }
}
