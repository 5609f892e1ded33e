/*
 * Carries a dialog's title, message and two buttons as string resource ids and click listeners.
 * The nested Builder fills one event through chained calls, and build hands back that same
 * instance.
 */
package com.nd.sdp.nduc.base.ld.event;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

/**
 * A dialog for the screen to show: title, message and up to two buttons.
 */
public class DialogLdEvent {

    /**
     * Any field left unset stays 0, or null for the listeners; the builder never checks that a
     * field was set.
     */
    public int mTitle;
    public int mMsg;
    public int mNegativeText;
    public DialogInterface.OnClickListener mNegativeListener;
    public int mPositiveText;
    public DialogInterface.OnClickListener mPositiveListener;

    public static class Builder {

        /**
         * Each builder owns exactly one event, so repeated build calls return the same object, and
         * setter calls made after build still change it.
         */
        private final DialogLdEvent mEvent = new DialogLdEvent();

        public static Builder create() {
            return new Builder();
        }

        public Builder withTitle(@StringRes int title) {
            mEvent.mTitle = title;
            return this;
        }

        public Builder withMsg(@StringRes int msg) {
            mEvent.mMsg = msg;
            return this;
        }

        public Builder withNegativeButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            mEvent.mNegativeText = text;
            mEvent.mNegativeListener = listener;
            return this;
        }

        public Builder withPositiveButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            mEvent.mPositiveText = text;
            mEvent.mPositiveListener = listener;
            return this;
        }

        public DialogLdEvent build() {
            return mEvent;
        }
    }
}
