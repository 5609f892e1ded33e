/*
 * Presenter with no state or methods of its own; it binds a CustomLemonView to the behavior
 * inherited from LemonRxPresenter.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.base.CustomLemonView;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

import javax.inject.Inject;

public class EmptyPresenter extends LemonRxPresenter<CustomLemonView> {

    @Inject
    public EmptyPresenter() {
    }

}
