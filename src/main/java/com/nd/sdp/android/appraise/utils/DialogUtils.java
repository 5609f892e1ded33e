/*
 * Guarded display of dialog fragments. The builder is called only after the checks pass, so no
 * fragment is created when showing is skipped.
 */
package com.nd.sdp.android.appraise.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows a dialog fragment at most once per tag, and only while the manager can take it.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        // isStateSaved stops a show after onSaveInstanceState, where committing would throw. The
        // tag lookup stops a second copy while one with that tag is already added.
        if (fm == null || fm.isStateSaved() || fm.findFragmentByTag(tag) != null) {
            return;
        }
        builder.build().show(fm, tag);
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
