/*
 * Builds download addresses for conversation files.
 */
package com.nd.module_im.common.utils;

import com.nd.smartcan.content.CsManager;

public final class IMStringUtils {

    private IMStringUtils() {
    }

    /**
     * Where the file of a conversation's message is downloaded: its address as it is, or the
     * content service's address of its dentry id.
     */
    public static String getConversationFileDownloadUrl(String conversationId, String fileType, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return CsManager.getDownCsUrlByRangeDen(url);
    }
}
