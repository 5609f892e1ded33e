/*
 * Collects a target page class and optional extras through chained setters, then builds an
 * explicit intent and starts it from the stored context; to must be called before go.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a page: {@code new Navigator(context).to(Page.class).with(extras).go()}.
 */
public class Navigator {
    private final Context mContext;
    private Class<?> mTarget;
    private Bundle mExtras;

    public Navigator(Context context) {
        mContext = context;
    }

    public Navigator to(Class<?> target) {
        mTarget = target;
        return this;
    }

    public Navigator with(Bundle extras) {
        mExtras = extras;
        return this;
    }

    public void go() {
        Intent intent = new Intent(mContext, mTarget);
        // Extras are optional: without a with call the intent carries none. The Bundle's entries
        // are copied into the intent when go runs.
        if (mExtras != null) {
            intent.putExtras(mExtras);
        }
        mContext.startActivity(intent);
    }
}
