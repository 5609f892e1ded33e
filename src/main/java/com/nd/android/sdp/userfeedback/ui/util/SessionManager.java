/*
 * Keeps one process-wide upload grant: the user it belongs to, its session and its folder path.
 * Each part is set on its own, and all are read under the same lock. getSession hands the session
 * back only to the user id last stored with setUserId, so setUserId must be called before the
 * session is read.
 */
package com.nd.android.sdp.userfeedback.ui.util;

/**
 * The leave to upload images that the feedback service last gave: whose it is, its session and the
 * path that the images go under.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    /**
     * Starts at 0 until setUserId runs.
     */
    private long mUserId;
    private String mPath;
    private String mSession;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The session of the user, or null where the one kept is another user's or none is. */
    public synchronized String getSession(long userId) {
        return userId == mUserId ? mSession : null;
    }

    public synchronized void setUserId(long userId) {
        mUserId = userId;
    }

    public synchronized String getPath() {
        return mPath;
    }

    public synchronized void setPath(String path) {
        mPath = path;
    }

    public synchronized void setSession(String session) {
        mSession = session;
    }
}
