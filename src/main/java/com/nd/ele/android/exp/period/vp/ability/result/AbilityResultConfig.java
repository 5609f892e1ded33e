/*
 * Carries the session id and latest answer time that the result screen sends with its result
 * request; it is Serializable so launch can put it in a Bundle. Fields are set only through
 * Builder, which copies its values into a new instance on each build.
 */
package com.nd.ele.android.exp.period.vp.ability.result;

import java.io.Serializable;

/**
 * Ability Result Config
 */
public class AbilityResultConfig implements Serializable{
    private String mSessionId; // 会话id
    /**
     * Boxed Long, so it stays null when the builder was never given a time.
     */
    private Long mUserLatestAnswerTime; // 用户最新答案时间

    public String getSessionId() {
        return mSessionId;
    }

    public Long getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    public static class Builder {
        private String mSessionId; // 会话id
        private Long mUserLatestAnswerTime; // 用户最新答案时间

        private void apply(AbilityResultConfig resultConfig) {
            resultConfig.mSessionId = mSessionId;
            resultConfig.mUserLatestAnswerTime = mUserLatestAnswerTime;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(Long userLatestAnswerTime) {
            mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public AbilityResultConfig build() {
            AbilityResultConfig resultConfig = new AbilityResultConfig();
            apply(resultConfig);
            return resultConfig;
        }
    }
}
