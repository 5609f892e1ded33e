/*
 * Keeps one static UserProvider shared by every subclass and caller. setUserProvider replaces it,
 * and getUserId asks the provider on every call, so the id always follows whatever the current
 * provider answers.
 */
package com.nd.hy.android.elearning.data.manager;

/**
 * Holds who the signed-in user is for the e-learning data layer.
 */
public class BaseEleDataManager {

    /**
     * The signed-in user's id and token.
     */
    public interface UserProvider {

        String getUserId();

        String getUserToken();
    }

    private static UserProvider sUserProvider;

    /**
     * Passing null clears the provider; getUserId then returns null again.
     */
    public static void setUserProvider(UserProvider userProvider) {
        sUserProvider = userProvider;
    }

    public static UserProvider getUserProvider() {
        return sUserProvider;
    }

    /** The signed-in user's id; null before the e-learning module has set up its user provider. */
    public static String getUserId() {
        return sUserProvider == null ? null : sUserProvider.getUserId();
    }
}
