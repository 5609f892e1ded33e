/*
 * Contract for MVP views that lets presenters show and hide a loading indicator.
 */
package com.nd.sdp.android.gaming.base;

public interface BaseView {
    void showLoadingDialog();

    void hideLoadingDialog();
}
