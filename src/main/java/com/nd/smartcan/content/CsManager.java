package com.nd.smartcan.content;

/**
 * The content service (CS): addresses of the files that it keeps.
 */
public final class CsManager {

    private static final String CS_HOST = "http://cs.example";

    private CsManager() {
    }

    /**
     * The address of a user's avatar at the given size in pixels, in the realm's folder ("cscommon"
     * where no realm is given).
     */
    public static String getRealAvatar(long uid, String realm, int size) {
        String folder = realm == null || realm.isEmpty() ? "cscommon" : realm;
        return CS_HOST + "/v0.1/static/" + folder + "/avatar/" + uid + "/" + uid + ".jpg?size=" + size;
    }
}
