/*
 * Shows a LoadingView as its whole content; the view is built in code from the inflater's context,
 * so no layout resource or container is used.
 */
package com.nd.hy.android.elearning.view.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page that only shows the loading view, until its list has content.
 */
public class CommonStateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new LoadingView(inflater.getContext());
    }
}
