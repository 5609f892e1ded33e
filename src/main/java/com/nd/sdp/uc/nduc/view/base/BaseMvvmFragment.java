package com.nd.sdp.uc.nduc.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.sdp.uc.nduc.helper.BundleHelper;

/**
 * A fragment with a view model: the model is made from the class that the fragment's arguments
 * name (BundleHelper), and its handlers run on the fragment's screen while the fragment is shown.
 */
public abstract class BaseMvvmFragment<VM extends BaseViewModel> extends Fragment {

    protected VM mViewModel;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> viewModelClass = (Class<?>) getArguments().getSerializable(BundleHelper.KEY_VIEW_MODEL_CLASS);
        try {
            mViewModel = (VM) viewModelClass.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("no view model " + viewModelClass, e);
        }
        mViewModel.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.getMldController().attach((NdUcBaseMvvmActivity) getActivity());
    }

    @Override
    public void onPause() {
        mViewModel.getMldController().detach();
        super.onPause();
    }
}
