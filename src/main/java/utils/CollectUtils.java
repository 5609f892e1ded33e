/*
 * Every call addresses FAVORITES plus "/" plus the id that favId derives, so marking, reading and
 * cancelling one object all reach the same resource. doFavorite sends a JSON body with PUT and
 * reads the answer as FavoriteInfo, getFavoriteInfo does the same with GET, and cancelFavorite
 * uses DELETE. Service failures come back to the caller as null or false.
 */
package utils;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Favourites of the user, kept by the collection service that the collection component shows;
 * an object's favourite has an id of its own (from the object's source and id).
 */
public final class CollectUtils {

    private static final String COLLECTION_COMPONENT = "com.nd.social.collection";
    private static final String FAVORITES = "http://collection.example/v0.1/favorites";

    private CollectUtils() {
    }

    /** A favourite: its id, and whether the object is one. */
    public static class FavoriteInfo {

        /**
         * Jackson fills these from the answer's fav_id and favorite keys; a key missing from the
         * answer leaves the field at 0 or false.
         */
        @JsonProperty("fav_id")
        private long fav_id;
        @JsonProperty("favorite")
        private boolean favorite;

        public long getFavId() {
            return fav_id;
        }

        public boolean isFavorite() {
            return favorite;
        }
    }

    public static boolean isCollectComponentRegistered() {
        // The component counts as present when the container can give a lazy component base for
        // its id.
        return AppFactory.instance().getLazyComponentBase(COLLECTION_COMPONENT) != null;
    }

    public static void goToLogin(Context context) {
        AppFactory.instance().getIApfPage().goPage(context, AppFactory.LOGIN_PAGE);
    }

    /**
     * Makes the object a favourite, with what the collection shows of it and the pages it opens;
     * null where the service refused.
     */
    public static FavoriteInfo doFavorite(String source, String sourceId, String title, String icon, String cmpUrl,
                                          String webUrl, String text, String dentryId, int defaultIcon, String coverUrl) {
        // A LinkedHashMap keeps insertion order, so the JSON body lists the keys in the order they
        // are put here.
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("source", source);
        body.put("source_id", sourceId);
        body.put("title", title);
        body.put("icon", icon);
        body.put("cmp_url", cmpUrl);
        body.put("web_url", webUrl);
        body.put("text", text);
        body.put("dentry_id", dentryId);
        body.put("cover_url", coverUrl);
        body.put("favorite", true);
        try {
            // The id is derived locally from source and source id, so repeated calls for one
            // object reach the same resource; it is sent in the body as well as in the address.
            body.put("fav_id", favId(source, sourceId));
            return Json2Std.getObectMapper().readValue(new ClientResource(FAVORITES + "/" + favId(source, sourceId))
                    .put(Json2Std.getObectMapper().writeValueAsString(body)), FavoriteInfo.class);
        } catch (Exception e) {
            // Any failure, whether in serialising, the request or parsing, gives null.
            return null;
        }
    }

    /** Whether the favourite is no more one. */
    public static boolean cancelFavorite(long favId) {
        try {
            // Success means only that the DELETE returned without a ResourceException.
            new ClientResource(FAVORITES + "/" + favId).delete();
            return true;
        } catch (ResourceException e) {
            return false;
        }
    }

    /** The favourite of the object, or null where it is none. */
    public static FavoriteInfo getFavoriteInfo(String source, String sourceId) {
        try {
            // Null covers both a failed request and an unreadable answer, so a caller cannot tell
            // an object that is not a favourite from a service that did not answer.
            return Json2Std.getObectMapper().readValue(new ClientResource(FAVORITES + "/" + favId(source, sourceId)).get(),
                    FavoriteInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static long favId(String source, String sourceId) {
        // Takes a name-based (MD5, version 3) UUID of "source/sourceId" in the default charset and
        // keeps its high 64 bits with the sign bit cleared, giving a stable non-negative id; the
        // pairs ("a/b", "c") and ("a", "b/c") join to the same text and so share an id.
        return UUID.nameUUIDFromBytes((source + "/" + sourceId).getBytes()).getMostSignificantBits() & Long.MAX_VALUE;
    }
}
