/*
 * Callback contract for receiving a user name to display, as a CharSequence.
 */
package com.nd.hy.android.sdp.qa.view;

public interface IDisplayUserName {
    void displayUserName(CharSequence userName);
}
