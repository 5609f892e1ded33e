/*
 * Routes the DialogFragment's onCreateView to the abstract createView with the same arguments, so
 * each dialog subclass supplies its view there, and its return value becomes the dialog's content.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The base of the app's dialog fragments: the subclass makes the dialog's view in createView.
 */
public abstract class AbsRxHermesDialogFragment extends DialogFragment {

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }
}
