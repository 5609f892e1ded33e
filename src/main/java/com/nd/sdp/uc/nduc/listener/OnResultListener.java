package com.nd.sdp.uc.nduc.listener;

import android.os.Bundle;

/**
 * The result of a screen that was opened for one.
 */
public interface OnResultListener {

    void onResult(int requestCode, int resultCode, Bundle data);
}
