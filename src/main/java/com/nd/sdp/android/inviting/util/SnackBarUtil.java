/*
 * Builds Snackbars whose message text is white. The show variants display the Snackbar at once,
 * while the make variants return it styled but hidden, so the caller can adjust it before calling
 * show(). The String and resource-id overloads differ only in how the text is given.
 */
package com.nd.sdp.android.inviting.util;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.inviting.R;
import com.nd.sdp.imapp.fix.Hack;

public class SnackBarUtil {
    public SnackBarUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void show(View view, String text) {
        // Duration 0 is Snackbar.LENGTH_LONG.
        Snackbar mSnackbar = Snackbar.make(view, text, 0);
        View snackbarView = mSnackbar.getView();
        // R.id.snackbar_text is the message TextView inside the design library's Snackbar layout.
        // Setting its colour here overrides the colour the theme would give it.
        TextView textView = (TextView)snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#ffffff"));
        mSnackbar.show();
    }

    /**
     * textId must be a string resource id, which Snackbar.make resolves through the view's
     * resources.
     */
    public static void show(View view, int textId) {
        Snackbar mSnackbar = Snackbar.make(view, textId, 0);
        View snackbarView = mSnackbar.getView();
        TextView textView = (TextView)snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#ffffff"));
        mSnackbar.show();
    }

    /**
     * The Snackbar is styled but not shown; the caller must call show() on it.
     */
    public static Snackbar make(View view, int textId) {
        Snackbar mSnackbar = Snackbar.make(view, textId, 0);
        View snackbarView = mSnackbar.getView();
        TextView textView = (TextView)snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#ffffff"));
        return mSnackbar;
    }

    public static Snackbar make(View view, String text) {
        Snackbar mSnackbar = Snackbar.make(view, text, 0);
        View snackbarView = mSnackbar.getView();
        TextView textView = (TextView)snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#ffffff"));
        return mSnackbar;
    }
}
