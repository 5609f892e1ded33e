/*
 * Holds the raw string values of the two appraisal flags, written by ConfigCenterHelper, and turns
 * them into booleans. Unset values give viable = true and limit = false.
 */
package com.nd.sdp.android.appraise.config;

/**
 * 配置中心配置数据
 */
public class ConfigData {
    public static final String KEY_ASSESSMENT_VIABLE = "assessment_viable";
    public static final String ASSESSMENT_VIABLE_ON = "1";
    public static final String ASSESSMENT_VIABLE_OFF = "0";
    public static final String KEY_USER_ASSESSMENT_LIMIT = "user_assessment_limit";
    public static final String USER_ASSESSMENT_LIMIT_ON = "1";
    public static final String USER_ASSESSMENT_LIMIT_OFF = "2";

    /**
     * Created with double-checked locking in getInstance.
     */
    private static ConfigData mInstance;
    private String mAssessmentViable;
    private String mUserAssessmentLimit;

    private ConfigData() {
    }

    public static ConfigData getInstance() {
        if (mInstance == null) {
            synchronized (ConfigData.class) {
                if (mInstance == null) {
                    mInstance = new ConfigData();
                }
            }
        }
        return mInstance;
    }

    public String getAssessmentViable() {
        return mAssessmentViable;
    }

    public void setAssessmentViable(String assessmentViable) {
        mAssessmentViable = assessmentViable;
    }

    public String getUserAssessmentLimit() {
        return mUserAssessmentLimit;
    }

    public void setUserAssessmentLimit(String userAssessmentLimit) {
        mUserAssessmentLimit = userAssessmentLimit;
    }

    public boolean isNoteViable() {
        // Any value other than "0", including null, counts as viable. So "1", "yes" and an unset
        // value all return true.
        return !ASSESSMENT_VIABLE_OFF.equals(getAssessmentViable());
    }

    public boolean isUserNoteLimit() {
        // Only "1" turns the limit on. "2", null and any other value return false.
        return USER_ASSESSMENT_LIMIT_ON.equals(getUserAssessmentLimit());
    }
}
