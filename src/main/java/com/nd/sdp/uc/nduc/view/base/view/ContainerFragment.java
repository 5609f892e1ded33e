package com.nd.sdp.uc.nduc.view.base.view;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.uc.nduc.helper.BundleHelper;
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.smartcan.appfactory.demo.BR;

/**
 * Shows the layout that the arguments name, bound to the view model as its "vm".
 */
public class ContainerFragment extends BaseMvvmFragment<BaseViewModel> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, getArguments().getInt(BundleHelper.KEY_LAYOUT_ID),
                container, false);
        binding.setVariable(BR.vm, mViewModel);
        return binding.getRoot();
    }
}
