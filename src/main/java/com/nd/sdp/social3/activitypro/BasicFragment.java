/*
 * Base fragment that takes the business context id from its arguments and remembers its context on
 * attach. It builds view models with the application's AndroidViewModelFactory, either scoped to
 * the host activity, where fragments of one screen share them, or to the fragment alone.
 */
package com.nd.sdp.social3.activitypro;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * The fragments of the activity screens: they take their business context id from their
 * arguments ("bizContextId"), and their view models from their activity (shared with the other
 * fragments of the screen) or from themselves.
 */
public class BasicFragment extends Fragment {

    protected String mBizContextId;
    protected Context mContext;

    @Override
    public void setArguments(@Nullable Bundle args) {
        // The id is read whenever arguments are set, so it is available before attach. Null
        // arguments leave any earlier id in place.
        super.setArguments(args);
        if (args != null) {
            mBizContextId = args.getString("bizContextId");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach. It stays null until the fragment is attached.
        mContext = context;
    }

    /** The view model of the activity that shows this fragment. */
    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // With the activity as owner, fragments of one activity asking for the same class get the
        // same instance. Both getters need getActivity, so call them only while the fragment is
        // attached.
        return new ViewModelProvider(getActivity(), factory()).get(modelClass);
    }

    /** The view model of this fragment alone. */
    protected <T extends ViewModel> T getFragmentViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this, factory()).get(modelClass);
    }

    private ViewModelProvider.Factory factory() {
        // The factory builds view models whose constructor takes an Application, as
        // BasicViewModel's does.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
    }
}
