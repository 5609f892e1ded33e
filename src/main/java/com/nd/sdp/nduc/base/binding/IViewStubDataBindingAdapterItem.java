/*
 * Describes a model shown through a view stub: the layout to inflate and an observable visibility
 * that the bound view follows.
 */
package com.nd.sdp.nduc.base.binding;

import android.databinding.ObservableInt;

/**
 * A model inflated into a view stub: its layout and whether it shows.
 */
public interface IViewStubDataBindingAdapterItem {

    int getItemLayoutId();

    ObservableInt getVisibility();
}
