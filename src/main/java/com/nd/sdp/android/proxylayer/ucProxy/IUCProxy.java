/*
 * Contract between the IM and the sign-in layer: the reasons a token can be refused, and a
 * callback whose boolean answer decides whether the IM tries again.
 */
package com.nd.sdp.android.proxylayer.ucProxy;

/**
 * The IM's view of the sign-in (UC): why a token failed, and who decides what then.
 */
public interface IUCProxy {

    enum ERROR {
        /** the user's token is no longer valid */
        USER_EXPIRE,
        /** the token's time stamp is off from the server's time */
        SERVER_TIME_EXPIRE
    }

    interface OnAuthListener {
        /** Renews the sign-in where it can; true where the IM should try again. */
        boolean onAuthFail(ERROR error);
    }
}
