/*
 * Builds a link message for forwarding through IM, with a Gson @SerializedName key on each field.
 */
package com.nd.hy.android.elearning.data.model.imShare;

import com.google.gson.annotations.SerializedName;

/**
 * A link message to forward through IM: the page it opens in the app, its web address, title,
 * summary and the picture (by md5).
 */
public class EleImContent {

    @SerializedName("type")
    private String type;

    @SerializedName("cmp_url")
    private String cmpUrl;

    @SerializedName("web_url")
    private String webUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("summary")
    private String summary;

    @SerializedName("image_md5")
    private String imageMd5;

    /**
     * The only way to set the fields from outside this class. It fixes type to "link" and copies
     * the other five arguments as given, so a message of any other type cannot be built here.
     */
    public static EleImContent getLinkImContent(String cmpUrl, String webUrl, String title, String summary, String imageMd5) {
        EleImContent content = new EleImContent();
        content.type = "link";
        content.cmpUrl = cmpUrl;
        content.webUrl = webUrl;
        content.title = title;
        content.summary = summary;
        content.imageMd5 = imageMd5;
        return content;
    }
}
