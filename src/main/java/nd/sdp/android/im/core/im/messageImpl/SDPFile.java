/*
 * Immutable pair of url and type read from a message's JSON content; only parse builds one.
 */
package nd.sdp.android.im.core.im.messageImpl;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

/**
 * The file of a picture or video message, whose content is {"url": ..., "type": ...}.
 */
class SDPFile implements ISDPFile {

    private final String mUrl;
    private final String mFileType;

    private SDPFile(String url, String fileType) {
        mUrl = url;
        mFileType = fileType;
    }

    /** The file of the content, or null where the content names none. */
    static ISDPFile parse(String content) {
        // Missing keys do not fail the parse, but content that is not a JSON object makes parse
        // return null, so callers must check the result.
        try {
            JSONObject json = new JSONObject(content);
            return new SDPFile(json.optString("url"), json.optString("type"));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getFileType() {
        return mFileType;
    }
}
