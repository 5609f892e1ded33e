package com.nd.uc.account.interfaces;

/**
 * Who is signed in.
 */
public interface IAuthenticationManager {

    /** The signed-in user of an org, or null when no one is signed in. */
    ICurrentUser getOrgUser();

    /** The signed-in user's own account, in an org or not, or null when no one is signed in. */
    ICurrentUser getPersonUser();

    /** The user of the sign-in that the account database holds, or null. */
    ICurrentUser getCurrentUser();
}
