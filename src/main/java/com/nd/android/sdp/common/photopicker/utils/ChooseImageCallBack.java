/*
 * Implemented by PhotoPickerActivity; PhotoGridAdapter calls change after each accepted check
 * change.
 */
package com.nd.android.sdp.common.photopicker.utils;

/**
 * The picker screen, told by the big picture view when the choice changes or is to be sent.
 */
public interface ChooseImageCallBack {
    void sendData();

    void change();
}
