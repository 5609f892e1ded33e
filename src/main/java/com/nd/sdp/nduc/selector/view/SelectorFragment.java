/*
 * Inflates the selector layout and binds it. The binding gets a SelectorViewModel taken from the
 * fragment's ViewModelStore through the base class's factory, so the layout reads from a model
 * instance that survives configuration changes.
 */
package com.nd.sdp.nduc.selector.view;

import android.arch.lifecycle.ViewModelProvider;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.base.frame.BaseMvvmFragment;
import com.nd.sdp.nduc.selector.databinding.NducSelectorFragmentSelectorBinding;
import com.nd.sdp.nduc.selector.viewmodel.SelectorViewModel;

public class SelectorFragment extends BaseMvvmFragment<SelectorViewModel> {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.nduc_selector_fragment_selector, container, false);
        NducSelectorFragmentSelectorBinding binding = DataBindingUtil.bind(view);
        // When no binding is produced, the view is returned without a model and mViewModel is left
        // unset.
        if (binding != null) {
            //绑定模型视图
            ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), getViewModelFactory());
            mViewModel = viewModelProvider.get(SelectorViewModel.class);
            binding.setBinding(mViewModel);
        }
        return view;
    }
}
