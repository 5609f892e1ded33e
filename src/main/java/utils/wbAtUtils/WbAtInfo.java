/*
 * A plain holder that ContentUtils.resolveAll fills; beginIndex counts in the rendered text.
 */
package utils.wbAtUtils;

/**
 * A mention (@name) found in a text: whom it names and where it begins.
 */
public class WbAtInfo {

    public long atUid;
    public String atName;
    public int beginIndex;
}
