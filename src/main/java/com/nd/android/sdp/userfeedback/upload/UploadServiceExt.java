/*
 * Uploads feedback images to the content service, one HTTP PUT per image, each to a fresh address
 * under the session's folder, and records every address in UploadImageManager. The session comes
 * from SessionManager and must match the signed-in user, so the grant has to be stored there
 * before uploadImageList runs. The first refused or failed upload stops the list with a
 * DaoException, and images sent before it stay recorded.
 */
package com.nd.android.sdp.userfeedback.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.sdp.userfeedback.ui.util.SessionManager;
import com.nd.android.sdp.userfeedback.ui.util.UploadImageManager;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Puts feedback images on the content service with the session that the feedback service gave
 * (SessionManager).
 */
public final class UploadServiceExt {

    private static final UploadServiceExt INSTANCE = new UploadServiceExt();

    private UploadServiceExt() {
    }

    public static UploadServiceExt getInstance() {
        return INSTANCE;
    }

    /**
     * Uploads each image (a content or file uri) under the path given, or the session's where
     * none is, keeping each one's address in UploadImageManager; answers the addresses,
     * comma-separated.
     */
    public String uploadImageList(Map<String, ArrayList<String>> images, String path) throws DaoException {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // With no signed-in user, the session is looked up for uid 0.
        String session = SessionManager.getInstance().getSession(user == null ? 0 : user.getUser().getUid());
        // Fails with 401 before anything is sent when the stored session is another user's or none
        // was stored.
        if (session == null) {
            throw new DaoException(401, "no upload session");
        }
        // Only a null path falls back to the session's folder; an empty one is used as it is.
        String folder = path != null ? path : SessionManager.getInstance().getPath();
        Context context = AppFactory.instance().getApplicationContext();
        List<String> addresses = new ArrayList<>();
        for (List<String> symbolImages : images.values()) {
            for (String image : symbolImages) {
                // The random UUID gives every image a new file, e.g. folder "/f" gives CS_HOST +
                // "/v0.1/static/f/<uuid>.jpg"; the folder is joined as it stands, so it carries
                // its own leading slash.
                String address = CsManager.CS_HOST + "/v0.1/static" + folder + "/" + UUID.randomUUID() + ".jpg";
                put(context, image, address, session);
                // Recorded only after put returns, so a failed image leaves no address behind.
                UploadImageManager.getInstance().put(image, address);
                addresses.add(address);
            }
        }
        // Addresses follow the map's iteration order, then each list's order; an empty map answers
        // "".
        return TextUtils.join(",", addresses);
    }

    private static void put(Context context, String image, String address, String session) throws DaoException {
        try {
            Uri uri = Uri.parse(image);
            // A string with no scheme is taken as a file path and made a file uri so the content
            // resolver can open it.
            InputStream in = context.getContentResolver().openInputStream(uri.getScheme() == null ? Uri.parse("file://" + image) : uri);
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try {
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "image/jpeg");
                connection.setRequestProperty("session", session);
                OutputStream out = connection.getOutputStream();
                byte[] buffer = new byte[8192];
                // Streams the image in 8 KB chunks until the input is used up.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                // Any status outside 200–299 counts as refused, e.g. 201 passes and 403 throws
                // with code 403.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new DaoException(connection.getResponseCode(), "upload of " + image + " refused");
                }
            } finally {
                // Closes the input and drops the connection whether the copy finished or threw.
                in.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            // A refusal thrown above is no IOException, so it passes through with its HTTP code;
            // file and network errors become code 0.
            throw new DaoException(0, "upload of " + image + " failed: " + e.getMessage());
        }
    }
}
