/*
 * Token holder that passes every sign-in change to its registered listeners.
 * IConfigurationBuilder.setOnTokenChangedListener takes the same listener type.
 */
package com.nd.uc.account.interfaces;

import com.nd.uc.account.internal.bean.entity.MacTokenInternal;

/**
 * The token of the current sign-in; its listeners hear each change.
 */
public interface ITokenAdapter {

    void addOnTokenInfoChangedListener(OnTokenInfoChangedListener listener);

    interface OnTokenInfoChangedListener {

        /** The token of the new sign-in, or null after signing out. */
        void onTokenInfoChanged(MacTokenInternal macToken);
    }
}
