/*
 * Immutable, Serializable settings for one answering run: the session ID, the problem type and the
 * remote-timer flag. They are fixed at construction and read through getters.
 */
package com.nd.ele.android.exp.core.player.paper;

import java.io.Serializable;

/**
 * 一次作答的配置：考试会话、作答类型（problem type）与是否由服务端计时
 */
public class ExpCoreConfig implements Serializable {

    /**
     * All fields are final, so the same config can be shared by several adapters without any of
     * them changing it.
     */
    private final String mSessionId;
    private final int mProblemType;
    private final boolean mStartRemoteTimer;

    public ExpCoreConfig(String sessionId, int problemType, boolean startRemoteTimer) {
        mSessionId = sessionId;
        mProblemType = problemType;
        mStartRemoteTimer = startRemoteTimer;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public boolean isStartRemoteTimer() {
        return mStartRemoteTimer;
    }
}
