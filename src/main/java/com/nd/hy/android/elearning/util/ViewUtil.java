/*
 * Small view helpers: adding a DialogFragment only when no fragment with its tag is present,
 * changing visibility only when it differs, and formatting a number with one decimal.
 */
package com.nd.hy.android.elearning.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.text.DecimalFormat;

/**
 * View helpers.
 */
public class ViewUtil {

    /** Makes the dialog to show. */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /** Shows the built dialog under the tag unless one with that tag is showing already. */
    public static void safeShowDialogFragment(FragmentManager fragmentManager, IDialogBuilder builder, String tag) {
        // A null manager or a fragment already found under the tag means nothing is shown, and
        // builder.build() is never called.
        if (fragmentManager == null || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        // commitAllowingStateLoss does not throw after the state has been saved, but the added
        // dialog may then be lost if the activity is recreated.
        fragmentManager.beginTransaction().add(builder.build(), tag).commitAllowingStateLoss();
    }

    public static void setViewVisibility(View view, int visibility) {
        // A null view is ignored, and a call that would not change anything makes no setVisibility
        // call.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** The number with at most one decimal, no trailing zero (90.0 gives "90"). */
    public static String getFloatString(double value) {
        // Uses the default locale's separator and half-even rounding, so 3.14 gives "3.1".
        return new DecimalFormat("0.#").format(value);
    }
}
