/*
 * Lists what a view model can ask of its screen: show and dismiss a loading dialog, toast a string
 * resource or text, show a dialog, and finish with a result.
 */
package com.nd.sdp.nduc.base.ld;

import android.os.Bundle;
import android.support.annotation.StringRes;

import com.nd.sdp.nduc.base.ld.event.DialogLdEvent;

/**
 * What a view model asks of its screen: the screen carries it out while it is shown.
 */
public interface ILdEventSender {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void toast(@StringRes int resId);

    void toast(String msg);

    void showDialog(DialogLdEvent event);

    void setResultAndFinish(int resultCode, Bundle data);
}
