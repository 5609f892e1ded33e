/*
 * Reads one user's net disk folders from the server's dentries resource and caches each folder's
 * entry list, keyed by parent id. list answers from the cache unless asked to refresh. quickUpload
 * posts a save by md5 and drops the target folder's cached list so the next list reads it again.
 * Server errors and JSON errors both surface as DaoException.
 */
package com.nd.android.sdp.netdisk.sdk.root;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.bean.NetDiskDentry;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One user's net disk: the entries of its folders as the server lists them, kept once read.
 */
public class NetDiskRoot {

    /** The id under which the top folder's entries are listed. */
    public static final String ROOT_ID = "root";

    private final String mUid;
    /**
     * A concurrent map, because list and quickUpload run on executor threads while other callers
     * may read it.
     */
    private final Map<String, List<NetDiskDentry>> mFolders = new ConcurrentHashMap<String, List<NetDiskDentry>>();

    /**
     * Package-private, so roots are obtained through NetDiskRootManager, one per uid.
     */
    NetDiskRoot(String uid) {
        mUid = uid;
    }

    private String dentries() {
        return NetDiskSdk.SERVER + "/users/" + mUid + "/dentries";
    }

    /** The entries of a folder; a folder read before is answered from memory unless refresh. */
    public List<NetDiskDentry> list(String parentId, boolean refresh) throws DaoException {
        List<NetDiskDentry> cached = mFolders.get(parentId);
        // With refresh true the server is always asked, and the cached list is replaced.
        if (cached != null && !refresh) {
            return cached;
        }
        ClientResource resource = new ClientResource(dentries());
        Map<String, Object> query = new HashMap<String, Object>();
        // The folder is chosen by the parent_id query argument; the top folder uses ROOT_ID.
        query.put("parent_id", parentId);
        resource.bindArgument(query);
        try {
            // A reply without items gives an empty list, which is still cached.
            JSONArray items = new JSONObject(resource.get()).optJSONArray("items");
            List<NetDiskDentry> entries = new ArrayList<NetDiskDentry>();
            for (int i = 0; items != null && i < items.length(); i++) {
                entries.add(NetDiskDentry.from(items.getJSONObject(i)));
            }
            // The list is stored only after every item has parsed, so a JSON error leaves the
            // previous cache in place.
            mFolders.put(parentId, entries);
            return entries;
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (JSONException e) {
            // JSON errors become code 0 with the parser's message, while server errors are wrapped
            // as they are.
            throw new DaoException(0, e.getMessage());
        }
    }

    /**
     * Saves a file that the content service already holds (known by its md5) into a folder, with
     * no upload; answers the new entry.
     */
    public NetDiskDentry quickUpload(String parentId, String md5, String name) throws DaoException {
        try {
            // Example body: {"parent_id":"root","md5":"...","name":"a.pdf"}, posted to the quick
            // action under the dentries resource.
            JSONObject body = new JSONObject().put("parent_id", parentId).put("md5", md5).put("name", name);
            String answer = new ClientResource(dentries() + "/actions/quick").post(body.toString());
            // Dropping the folder's list makes the next list(parentId, false) call reload it, so
            // the new entry appears.
            mFolders.remove(parentId);
            return NetDiskDentry.from(new JSONObject(answer));
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (JSONException e) {
            throw new DaoException(0, e.getMessage());
        }
    }

    /**
     * Empties every cached folder; NetDiskRootManager.free calls this.
     */
    void clear() {
        mFolders.clear();
    }
}
