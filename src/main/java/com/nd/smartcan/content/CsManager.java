/*
 * Builds content-service addresses under CS_HOST for uploads, downloads by path or dentry id,
 * sized images and user avatars. The image sizes come from CS_FILE_SIZE.
 */
package com.nd.smartcan.content;

/**
 * The content service (CS): addresses of the files that it keeps.
 */
public final class CsManager {

    /** The content service, under which the files are addressed. */
    public static final String CS_HOST = "http://cs.example";

    /** Sizes of CS images, in pixels. */
    public enum CS_FILE_SIZE {
        /**
         * Each constant carries its pixel size, which getDownCsUrlByRangeDen puts into the size
         * parameter.
         */
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480), SIZE_640(640), SIZE_960(960);

        private final int size;

        CS_FILE_SIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    private CsManager() {
    }

    /** Where files are uploaded in the session. */
    public static String getUploadCsUrl(String session) {
        return CS_HOST + "/v0.1/upload?session=" + session;
    }

    /** The address of a file by its path in the service. */
    public static String getDownCsUrlByRangePath(String path) {
        try {
            // Form-encodes the whole path, so "/a b.png" becomes "%2Fa+b.png".
            return CS_HOST + "/v0.1/download?path=" + java.net.URLEncoder.encode(path, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address of a file by its dentry id. */
    public static String getDownCsUrlByRangeDen(String dentryId) {
        return CS_HOST + "/v0.1/download/" + dentryId;
    }

    /** The address of an image by its dentry id, at the given size. */
    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size) {
        // E.g. SIZE_240 appends "?size=240" to the plain download address.
        return getDownCsUrlByRangeDen(dentryId) + "?size=" + size.getSize();
    }

    /**
     * The address of a user's avatar at the given size in pixels, in the realm's folder ("cscommon"
     * where no realm is given).
     */
    public static String getRealAvatar(long uid, String realm, int size) {
        // E.g. uid 42, no realm and size 80 end in
        // "/v0.1/static/cscommon/avatar/42/42.jpg?size=80"; an empty realm counts as none.
        String folder = realm == null || realm.isEmpty() ? "cscommon" : realm;
        return CS_HOST + "/v0.1/static/" + folder + "/avatar/" + uid + "/" + uid + ".jpg?size=" + size;
    }
}
