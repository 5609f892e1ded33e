/*
 * A page caller that launches the result page itself: it is handed the intent and applies its own
 * request code and context.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.content.Intent;

/**
 * The caller of a page opened for a result that starts the page itself: it gets the page's
 * intent and starts it under its request code.
 */
public interface IApfActivity {
    int getRequestCode();

    Context getContext();

    void startActivityForResult(Intent intent);
}
