/*
 * Shows a DialogFragment under a tag at most once. A visible fragment already holding that tag
 * ends the call. Otherwise a new or rebuilt fragment is added and committed with state loss
 * allowed, and any exception is logged.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {

    public static synchronized <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        T fragment = (T) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = builder.build();
        } else {
            if (fragment.isVisible()) {
                return;
            }
        }
        // A fragment that is added but not visible is dismissed and replaced with a fresh instance
        // from the builder before it is added again.
        if (fragment.isAdded()) {
            fragment.dismiss();
            fragment = builder.build();
        }
        try {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public interface IDialogBuilder<T extends DialogFragment> {

        T build();
    }
}
