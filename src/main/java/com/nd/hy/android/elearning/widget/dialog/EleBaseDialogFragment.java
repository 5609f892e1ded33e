/*
 * Splits onCreateView into two steps for subclasses. onBaseCreateView makes the dialog's view;
 * bindView then receives that same view with the saved state to fill it, and the view is returned
 * to the framework.
 */
package com.nd.hy.android.elearning.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the e-learning dialogs: the subclass makes the dialog's view, then binds it.
 */
public abstract class EleBaseDialogFragment extends DialogFragment {

    protected abstract View onBaseCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void bindView(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onBaseCreateView(inflater, container, savedInstanceState);
        // bindView runs before onCreateView returns, so the view is not yet attached to the
        // dialog.
        bindView(view, savedInstanceState);
        return view;
    }
}
