/*
 * Talks to the feedback service over REST and keeps the last forms reply on disk. getModels_net
 * fetches an org's forms, parses them and only then writes the raw JSON to a per-org file, which
 * getModels_local reads back through the same parser. getSessionInfo fetches the image upload
 * session, and submit posts the answers as one JSON object. Service failures surface as
 * DaoException, except in submit, which throws an unchecked IllegalStateException.
 */
package com.nd.android.sdp.userfeedback.sdk;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.sdp.userfeedback.sdk.http.Model;
import com.nd.android.sdp.userfeedback.sdk.http.PhotoSession;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The feedback service: an org's feedback forms (kept on the device as last read), the leave to
 * upload images, and sending a feedback.
 */
public class FeedbackOperator {

    static final String BASE_URL = "http://feedback.example/v0.1";

    /** The org's forms from the server; they are kept for {@link #getModels_local}. */
    public List<Model> getModels_net(String orgName, long orgId) throws DaoException, SQLException, IOException {
        ClientResource resource = new ClientResource(BASE_URL + "/forms");
        // LinkedHashMap keeps the query arguments in the order org_name, org_id.
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("org_name", orgName);
        query.put("org_id", orgId);
        resource.bindArgument(query);
        String json;
        try {
            json = resource.get();
        } catch (ResourceException e) {
            // Wrapping the ResourceException in DaoException, with the cause kept, leaves callers
            // one checked type to handle.
            throw new DaoException(e);
        }
        // Parsing comes first: a reply that is not valid JSON throws IOException here and never
        // replaces the cached copy.
        List<Model> models = read(json);
        // FileOutputStream does not create missing folders, so the userfeedback folder is made
        // first; the file is overwritten on each fetch.
        cacheFile(orgName, orgId).getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(cacheFile(orgName, orgId));
        try {
            // The finally block closes the stream even when the write fails.
            out.write(json.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return models;
    }

    /** The org's forms as last read from the server; none where they never were. */
    public List<Model> getModels_local(String orgName, long orgId) throws SQLException, IOException {
        File file = cacheFile(orgName, orgId);
        // An org never fetched has no file, which gives an empty list rather than an error.
        if (!file.exists()) {
            return new ArrayList<>();
        }
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            // Copies the file in 8 KB chunks until read() stops returning bytes, then decodes all
            // of it as UTF-8 at once, so a character split across chunks stays whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                json.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return read(json.toString("UTF-8"));
    }

    /** The id of the signed-in user's org (0 where none). */
    public long getCurrentUserOrgId() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        Object orgId = user == null ? null : user.getUser().getOrgExInfo().get("org_id");
        // The org_id value may be any object; its string form is parsed, so 42 or "42" both give
        // 42, and a non-numeric value throws NumberFormatException.
        return orgId == null ? 0 : Long.parseLong(orgId.toString());
    }

    public PhotoSession getSessionInfo() throws DaoException {
        try {
            // The reply is mapped straight onto PhotoSession; only its uid, path and session
            // fields are read.
            return Json2Std.getObectMapper().readValue(new ClientResource(BASE_URL + "/upload/session").get(), PhotoSession.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            // A reply that can't be parsed becomes a DaoException holding 0 and the parser's
            // message.
            throw new DaoException(0, e.getMessage());
        }
    }

    /** Sends a feedback: the answers to the form's items, and how to reach its sender. */
    public void submit(List<DisplayModel> displayModels, String orgId, String mail, String contact) {
        // The body lists org_id, mail, contact and items in that order; each DisplayModel is
        // written as a symbol and value pair.
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("org_id", orgId);
        feedback.put("mail", mail);
        feedback.put("contact", contact);
        feedback.put("items", displayModels);
        try {
            new ClientResource(BASE_URL + "/feedbacks").post(Json2Std.getObectMapper().writeValueAsString(feedback));
        } catch (ResourceException | IOException e) {
            // Failures are rethrown unchecked with the cause kept, so the method declares no
            // exceptions.
            throw new IllegalStateException("feedback not sent: " + e.getMessage(), e);
        }
    }

    /**
     * One file per org under the app's private files folder, named forms_<orgId>_<hex of orgName's
     * hashCode>.json; for org 42 the name starts forms_42_. The same name and id give the same
     * file, and another name for the same id gives another file.
     */
    private static File cacheFile(String orgName, long orgId) {
        File cacheDir = new File(AppFactory.instance().getApplicationContext().getFilesDir(), "userfeedback");
        return new File(cacheDir, "forms_" + orgId + "_" + Integer.toHexString(orgName.hashCode()) + ".json");
    }

    private static List<Model> read(String json) throws IOException {
        ObjectMapper mapper = Json2Std.getObectMapper();
        // Only the array under the reply's top-level items key becomes Model objects; other
        // top-level fields are ignored.
        return mapper.convertValue(mapper.readTree(json).path("items"), new TypeReference<List<Model>>() {
        });
    }
}
